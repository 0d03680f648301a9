/*
 * Keeps one process-wide cache of ad configurations and per-slot ad containers, and decides for
 * each feed ad request whether to hand back cached ads or pass the config on for loading.
 * loadConfigs fills configs from a stored JSON string. loadNativeAd compares the incoming config
 * with that map and persists it when it differs. It then looks up the entry for the code id in the
 * slot-6 container returned by getContainer. An entry in status 2 is delivered to the listener, at
 * once or after a delay taken from strategies, and the other listed statuses send the config to
 * container.put.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;
import com.pelvavik.fusionsdk.model.AdCode;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告缓存管理类
 */
public class AdCacheManager {
    /**
     * Shared instance; loadNativeAd reaches its container through it, so every caller works on the
     * same maps.
     */
    public static final AdCacheManager INSTANCE = new AdCacheManager();

    /**
     * Bound to the main looper, so delayed cached-ad callbacks from loadNativeAd run on the main
     * thread whichever thread made the request.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean initialized = false;
    /**
     * Keyed by slot type; getContainer only ever creates an entry for type 6, so any other type
     * must already be present.
     */
    public final SparseArray<AdContainer> containers = new SparseArray<>(); // 广告容器，按广告位类型保存
    /**
     * Keyed by AdConfig.key, not by the JSON property name; filled by loadConfigs and replaced in
     * loadNativeAd when a config differs.
     */
    public final Map<String, AdConfig> configs = new HashMap<>(); // 广告配置Map
    /**
     * Read only for its delay: a RuleItem with delay above zero postpones delivery of a cached
     * feed ad by that many milliseconds.
     */
    public final Map<String, RuleItem> strategies = new HashMap<>(); // 广告策略Map

    // 2分钟
    private static final int EXPIRATION_TIME = 2 * 60 * 1000;

    /**
     * 加载广告代码配置
     *
     * @param context 上下文
     */
    public void loadConfigs(Context context) {
        // Any parse failure ends the loop silently, and configs put before the failing entry stay
        // in the map.
        try {
            // 读取广告代码配置
            String string = DeviceHelper.get(context, "");
            if (!TextUtils.isEmpty(string)) {
                // 解析为JSONObject并逐项读取
                JSONObject json = new JSONObject(string);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!TextUtils.isEmpty(key)) {
                        // Entries without a non-empty key, or with adSlotType 0 or below, are
                        // dropped; loadNativeAd applies the same test before it persists a config.
                        AdConfig config = AdConfig.fromJson(json.getJSONObject(key));
                        if (config != null && !TextUtils.isEmpty(config.key) && config.adSlotType > 0) {
                            configs.put(config.key, config);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 广告容器获取
     *
     * @param slotType     广告位类型
     * @param acceptedType 接收的类型
     */
    public final <T extends AdContainer> T getContainer(int slotType, Class<T> acceptedType) {
        AdContainer container;
        try {
            container = containers.get(slotType);
            // 如果类型不匹配，移除已保存的类型并置空
            if (container != null && !container.getClass().isAssignableFrom(acceptedType)) {
                containers.remove(slotType);
                container = null;
            }
            // 仅信息流（类型6）在容器为空时创建容器并保存
            if (container == null && slotType == 6) {
                container = new NativeAdContainer();
                containers.put(slotType, container);
            }
        } catch (Exception ignored) {
            container = null;
        }
        return (T) container;
    }

    /**
     * 加载信息流广告
     *
     * @param adCode   广告代码
     * @param listener 信息流广告监听器
     */
    public final synchronized boolean loadNativeAd(AdCode adCode, NativeAdListener listener) {
        // Stays false unless cached ads were handed to the listener.
        boolean requestAd = false;
        NativeAdContainer container = AdCacheManager.INSTANCE.getContainer(6, NativeAdContainer.class);
        if (container != null) {
            String key = adCode.getCodeId();
            // The converted config is forced to slot type 6 and requestState 1 before the
            // comparison, so a stored config with another slot type always counts as changed.
            AdConfig newConfig = DownloadUtils.convert(adCode);
            // 配置类型为信息流
            newConfig.adSlotType = 6;
            newConfig.requestState = 1;
            // 更新缓存配置
            if (newConfig.key != null) {
                AdConfig config = configs.get(newConfig.key);
                // Field-by-field equality with the cached config; any difference, or no cached
                // config at all, leads to replacing and persisting it below.
                boolean isSame = config != null
                        && config.count == newConfig.count
                        && config.isMute == newConfig.isMute
                        && config.type == newConfig.type
                        && TextHelper.isSame(config.userId, newConfig.userId)
                        && TextHelper.isSame(config.extra, newConfig.extra)
                        && TextHelper.isSame(config.key, newConfig.key)
                        && config.imgAcceptedWidth == newConfig.imgAcceptedWidth
                        && config.imgAcceptedHeight == newConfig.imgAcceptedHeight
                        && config.expressViewAcceptedWidth == newConfig.expressViewAcceptedWidth
                        && config.expressViewAcceptedHeight == newConfig.expressViewAcceptedHeight
                        && config.refreshDuration == newConfig.refreshDuration
                        && config.adSlotType == newConfig.adSlotType;
                if (!isSame) {
                    // The map receives this copy, while the later steps keep using newConfig.
                    final AdConfig cacheConfig = newConfig.copy();
                    // 检查是否支持广告配置缓存
                    boolean support = !TextUtils.isEmpty(cacheConfig.key) && cacheConfig.adSlotType > 0;
                    if (support) {
                        configs.remove(newConfig.key);
                        configs.put(newConfig.key, cacheConfig);
                        Context context = SdkGlobals.context;
                        DeviceHelper.get(context, "");
                        // 转换为JSONObject
                        JSONObject json;
                        // putOpt leaves out a null userId, extra or key instead of throwing.
                        try {
                            json = new JSONObject();
                            json.put("count", cacheConfig.count);
                            json.put("isMute", cacheConfig.isMute);
                            json.put("imgAcceptedWidth", cacheConfig.imgAcceptedWidth);
                            json.put("imgAcceptedHeight", cacheConfig.imgAcceptedHeight);
                            json.put("expressViewAcceptedWidth", cacheConfig.expressViewAcceptedWidth);
                            json.put("expressViewAcceptedHeight", cacheConfig.expressViewAcceptedHeight);
                            json.put("refreshDuration", cacheConfig.refreshDuration);
                            json.put(ConfigKeys.keyI, cacheConfig.adSlotType);
                            json.put(ConfigKeyConstants.textKeyUpperP, cacheConfig.type);
                            json.putOpt(ConfigKeys.keyH, cacheConfig.userId);
                            json.putOpt(ConfigKeys.keyUpperT, cacheConfig.extra);
                            json.putOpt(ConfigKeys.keyE, cacheConfig.key);
                        } catch (Exception ignored) {
                            json = null;
                        }
                        if (json != null) {
                            // 保存到已存储的JSONObject
                            try {
                                // Read-modify-write of the stored JSON: the old entry for this key
                                // is removed and the new object written back, and other keys stay
                                // as they were; an unparsable stored string skips the save while
                                // the map is already updated.
                                String string = DeviceHelper.get(context, "");
                                JSONObject jsonObject;
                                if (!TextUtils.isEmpty(string)) {
                                    jsonObject = new JSONObject(string);
                                    jsonObject.remove(newConfig.key);
                                } else {
                                    jsonObject = new JSONObject();
                                }
                                jsonObject.putOpt(newConfig.key, json);
                                DeviceHelper.put(context, "", jsonObject.toString());
                            } catch (Exception ignored) {
                            }
                        }
                        DeviceHelper.get(context, "");
                    }
                }
            }
            // 加载广告缓存项（广告代码为空或不存在时为空）
            NativeAdCacheItem item = !TextUtils.isEmpty(key) && container.entries.containsKey(key)
                    ? container.entries.get(key)
                    : null;
            // 验证加载状态
            int requestState = -1;
            // Only status 1 ages out; with createdTime 0 or less the age check is skipped and the
            // item keeps status 1.
            if (item != null) {
                // 检查广告是否超时
                if (item.status == 1 && item.createdTime > 0 && System.currentTimeMillis() - item.createdTime > EXPIRATION_TIME) {
                    item.status = 5;
                }
                requestState = item.status;
            }
            // Status 1 within its lifetime reaches default, so nothing is requested and false is
            // returned; statuses -1, 0, 3, 4 and 5 pass the config to container.put; only status 2
            // delivers cached ads.
            switch (requestState) {
                // 无缓存项或其他需重新请求的状态
                case -1:
                case 0:
                case 3:
                case 4:
                case 5:
                    container.put(newConfig);
                    break;
                // 使用缓存中的广告回调
                case 2:
                    // 创建回调时执行的动作
                    final NativeAdCacheItem entry = item;
                    final AdConfig config = newConfig;
                    final String codeId = key;
                    // Runs either right here or later on the main looper; the listener is kept
                    // weakly in the entry, and the 1006 report goes out at most once per entry
                    // because of the reported flag.
                    final Runnable loadRunnable = new Runnable() {
                        @Override
                        public synchronized void run() {
                            try {
                                // 更新监听
                                entry.listenerRef = new WeakReference<>(listener);
                                // 未上报时进行上报
                                if (!entry.reported && entry.ads != null && entry.ads.size() > 0) {
                                    NativeAd nativeAd = entry.ads.get(0);
                                    if (nativeAd instanceof NativeAdWrapper) {
                                        AdData data = ((NativeAdWrapper) nativeAd).getAdData();
                                        if (data != null) {
                                            entry.reported = true;
                                            AdRequestHelper.sendRequest(SdkGlobals.context, 1006, DownloadUtils.convert(data));
                                        }
                                    }
                                }
                                // 预加载
                                AdConfig requestConfig = config.copy();
                                // This copy, with requestState 0, goes to AdRequestHelper.loadAd
                                // without a callback, and the cached list is then passed to the
                                // listener.
                                requestConfig.requestState = 0;
                                AdRequestHelper.loadAd(SdkGlobals.context, requestConfig, null);
                                // 触发广告回调
                                listener.onNativeAdLoad(entry.ads);
                            } catch (Throwable ignored) {
                            }
                        }
                    };
                    // 若找到策略且有延迟，则延迟执行，否则直接执行
                    if (strategies.containsKey(codeId)) {
                        RuleItem rule = strategies.get(codeId);
                        if (rule != null && rule.delay > 0) {
                            handler.postDelayed(loadRunnable, rule.delay);
                        } else {
                            loadRunnable.run();
                        }
                    } else {
                        loadRunnable.run();
                    }
                    // 更新广告缓存状态
                    container.put(newConfig);
                    requestAd = true;
                    break;
                default:
                    break;
            }
        }
        return requestAd;
    }
}
