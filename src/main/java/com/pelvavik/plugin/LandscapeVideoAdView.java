/*
 * Landscape video ad view; it is a distinct type with nothing added.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 横屏视频广告视图
 */
public class LandscapeVideoAdView extends AdView {

    public LandscapeVideoAdView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
        super(activity, adRequest, slotConfig);
    }
}
