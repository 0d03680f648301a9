/*
 * Full-screen video ad view; it is a distinct type with no added behaviour.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 全屏视频广告视图
 */
public class FullScreenVideoAdView extends AdView {

    public FullScreenVideoAdView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
        super(activity, adRequest, slotConfig);
    }
}
