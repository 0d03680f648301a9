/*
 * Turns the JSON text of a config response into an AppConfig holding flags, app items, events,
 * rules, confirm channel ids and flush settings. Along the way, parseText writes several values
 * straight into SdkGlobals and may persist a timestamp through DeviceHelper. These side effects
 * stay in place even when the parse later fails and null is returned. Each list is assigned only
 * when it ends up non-empty, so otherwise that field is left unset.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RegisteredParser
public class RemoteConfigParser extends BaseConfigParser<AppConfig> {

    public RemoteConfigParser(Context context, Map<String, Object> configMap) {
        super(context, configMap);
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public String getConfigKey() {
        return Constants.CONFIG_KEY;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public AppConfig parse(ConfigResponse response) {
        if (response != null && response.getData() != null) {
            // The cast sits outside parseText's try, so non-String data throws ClassCastException
            // to the caller instead of giving null.
            final String text = (String) response.getData();
            if (!TextUtils.isEmpty(text)) {
                return parseText(text);
            }
        }
        return null;
    }

    private AppConfig parseText(String text) {
        try {
            // 解析配置值
            final JSONObject jo = new JSONObject(text);
            final AppConfig config = new AppConfig();
            SdkGlobals.reportEnabled = jo.optBoolean(ConfigKeys.KEY_REPORT_ENABLED);
            // Only the integer 1 under "pu" enables it; a missing key defaults to 0.
            SdkGlobals.producerUploadEnabled = jo.optInt("pu", 0) == 1;
            final long nonHitCacheExpired = jo.optLong(ConfigKeys.KEY_CACHE_EXPIRE_HOURS);
            if (nonHitCacheExpired > 0) {
                // 超过以小时计的有效期后记录当前时间
                final long ms = System.currentTimeMillis();
                if (SdkGlobals.lastUpdateTime > 0) {
                    // Hours are converted to milliseconds; with 24, the threshold is 24*60*60*1000
                    // = 86,400,000 ms. The current time is saved only when a previous time is
                    // known and has aged past that threshold; SdkGlobals.lastUpdateTime itself is
                    // not changed here.
                    if (ms - SdkGlobals.lastUpdateTime > nonHitCacheExpired * 60 * 60 * 1000) {
                        DeviceHelper.saveValue(
                                SdkGlobals.context, ConfigKeys.KEY_LAST_UPDATE_TIME, ms);
                    }
                }
            }
            config.enabled = jo.optBoolean(ConfigKeys.KEY_ENABLED);
            final JSONArray apArray = jo.optJSONArray("apps");
            SdkGlobals.setCacheTime(jo.optLong(ConfigKeys.KEY_CACHE_TIME));
            if (apArray != null && apArray.length() > 0) {
                List<AppConfig.AppItem> apList = new ArrayList<>();
                for (int i = 0; i < apArray.length(); i++) {
                    // getJSONObject throws for a non-object element, which aborts the whole parse
                    // and returns null. Items that AppItem.parse returns as null are just dropped.
                    final AppConfig.AppItem ap = AppConfig.AppItem.parse(context, apArray.getJSONObject(i));
                    if (ap != null) {
                        apList.add(ap);
                    }
                }
                if (!apList.isEmpty()) {
                    config.appItems = apList;
                }
            }
            // 事件集合
            final JSONArray ebArray = jo.optJSONArray(ConfigKeys.KEY_EVENTS);
            if (ebArray != null && ebArray.length() > 0) {
                List<AppConfig.EventItem> ebList = new ArrayList<>();
                for (int i = 0; i < ebArray.length(); i++) {
                    final JSONObject eo = ebArray.getJSONObject(i);
                    AppConfig.EventItem ev;
                    // A missing name or type drops only this event, while extra is optional. A
                    // non-object element still aborts everything, since it is read outside this
                    // try.
                    try {
                        ev = new AppConfig.EventItem();
                        final String name = eo.getString(ConfigKeys.KEY_EVENT_NAME);
                        final int type = eo.getInt(ConfigKeys.KEY_EVENT_TYPE);
                        final String extra = eo.optString(ConfigKeys.KEY_EVENT_EXTRA);
                        ev.name = name;
                        ev.extra = extra;
                        ev.type = type;
                    } catch (Exception ignored) {
                        // 字段不完整的事件跳过
                        ev = null;
                    }
                    if (ev != null) {
                        ebList.add(ev);
                    }
                }
                if (!ebList.isEmpty()) {
                    config.eventItems = ebList;
                }
            }
            // 规则集合
            final JSONArray rlArray = jo.optJSONArray(ConfigKeys.KEY_RULES);
            if (rlArray != null && rlArray.length() > 0) {
                final List<RuleItem> rules = RuleItem.parseList(rlArray);
                if (rules != null && !rules.isEmpty()) {
                    config.rules = rules;
                }
            }
            // 解析确认渠道
            final JSONArray chArray = jo.optJSONArray("confirm");
            if (chArray != null && chArray.length() > 0) {
                List<Integer> chList = new ArrayList<>();
                for (int i = 0; i < chArray.length(); i++) {
                    // Non-numeric entries fall back to -1 and are dropped along with zero or
                    // negative ids; for example, [3, "x", 0, 5] keeps 3 and 5.
                    final int id = chArray.optInt(i, -1);
                    if (id > 0) {
                        chList.add(id);
                    }
                }
                if (chList.size() > 0) {
                    config.confirmChannels = chList;
                }
            }
            final JSONObject flushJo = jo.optJSONObject(ConfigKeys.KEY_FLUSH);
            if (flushJo != null) {
                final AppConfig.FlushConfig flush = new AppConfig.FlushConfig();
                try {
                    // Fields are read in order, so a missing or bad key leaves that field and the
                    // later ones unassigned. The partly filled object is still stored in both
                    // config and SdkGlobals.
                    flush.bulkSize = flushJo.getInt("flushBulkSize");
                    flush.interval = flushJo.getInt("flushInterval");
                    flush.forceGzip = flushJo.getInt("forceGzip");
                    flush.maxCacheSize = flushJo.getLong("maxCacheSize");
                } catch (JSONException ignored) {}
                config.flushConfig = flush;
                SdkGlobals.flushConfig = flush;
            }
            return config;
        } catch (Exception ignored) {}
        return null;
    }

}
