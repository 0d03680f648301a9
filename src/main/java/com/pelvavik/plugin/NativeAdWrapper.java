/*
 * Wraps one AdData as a NativeAd, so a NativeAdListener can receive it and callers can read the
 * data back through getAdData.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

/**
 * 包装单条广告数据的信息流广告
 */
public class NativeAdWrapper implements NativeAd {

    private final AdData adData;

    public NativeAdWrapper(AdData adData) {
        this.adData = adData;
    }

    public AdData getAdData() {
        return adData;
    }
}
