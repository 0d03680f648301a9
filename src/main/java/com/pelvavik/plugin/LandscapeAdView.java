/*
 * Landscape ad view; it has no behaviour beyond AdView.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 横屏广告视图
 */
public class LandscapeAdView extends AdView {

    public LandscapeAdView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
        super(activity, adRequest, slotConfig);
    }
}
