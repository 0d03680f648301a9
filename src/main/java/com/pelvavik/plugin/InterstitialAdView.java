/*
 * Interstitial ad view; it adds nothing to AdView except a distinct type.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 插屏广告视图
 */
public class InterstitialAdView extends AdView {

    public InterstitialAdView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
        super(activity, adRequest, slotConfig);
    }
}
