/*
 * Native ad cache keyed by ad code. put records an entry in the requesting state and asks
 * AdRequestHelper for ads; the callback then fills in the wrapped ads and the final status.
 */
package com.pelvavik.plugin;

import android.text.TextUtils;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 信息流广告容器
 */
public class NativeAdContainer extends AdContainer {

    public final Map<String, NativeAdCacheItem> entries = new ConcurrentHashMap<>();

    /**
     * 请求广告代码的广告，并按请求结果更新缓存项
     */
    public void put(AdConfig config) {
        if (TextUtils.isEmpty(config.key)) {
            return;
        }
        final NativeAdCacheItem item = new NativeAdCacheItem();
        item.status = 1;
        item.createdTime = System.currentTimeMillis();
        // Stored before the request so lookups see status 1 in the meantime; a repeat put for the
        // same key replaces the entry.
        entries.put(config.key, item);
        AdRequestHelper.loadAd(SdkGlobals.context, config, new AdCallback() {
            @Override
            public void onSuccess(String key, AdResult result) {
                final List<NativeAd> ads = new ArrayList<>();
                for (AdData data : result.ads) {
                    ads.add(new NativeAdWrapper(data));
                }
                item.ads = ads;
                // Status 2 when ads arrived, 4 when the list was empty; an error sets 3.
                item.status = ads.isEmpty() ? 4 : 2;
            }

            @Override
            public void onError(String key, int code, String message) {
                item.status = 3;
            }
        });
    }
}
