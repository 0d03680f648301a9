/*
 * Interstitial video ad view; it is a distinct type with no added behaviour.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 插屏视频广告视图
 */
public class InterstitialVideoAdView extends AdView {

    public InterstitialVideoAdView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
        super(activity, adRequest, slotConfig);
    }
}
