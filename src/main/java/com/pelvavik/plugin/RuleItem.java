/*
 * Parses per-code delay rules from JSON and, as a side effect, registers each one in
 * AdCacheManager's shared strategies map keyed by code id.
 */
package com.pelvavik.plugin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告策略：按广告代码延迟回调
 */
public class RuleItem {
    public String codeId;
    public long delay;

    /**
     * 解析策略列表，并按广告代码交给 AdCacheManager
     */
    public static List<RuleItem> parseList(JSONArray array) {
        final List<RuleItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            final JSONObject jo = array.optJSONObject(i);
            // Entries that are not objects or lack a non-empty codeId are skipped; a missing delay
            // reads as 0.
            if (jo != null && !TextUtils.isEmpty(jo.optString("codeId"))) {
                final RuleItem item = new RuleItem();
                item.codeId = jo.optString("codeId");
                item.delay = jo.optLong("delay");
                list.add(item);
                // A later rule with the same codeId replaces the earlier one in the map, while the
                // returned list keeps both.
                AdCacheManager.INSTANCE.strategies.put(item.codeId, item);
            }
        }
        return list;
    }
}
