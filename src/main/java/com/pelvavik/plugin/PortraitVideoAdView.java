/*
 * Portrait video view that only forwards its arguments to AdView; AdCreator picks it for type 18
 * with subtype 6 in portrait orientation.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 竖屏视频广告视图
 */
public class PortraitVideoAdView extends AdView {

    public PortraitVideoAdView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
        super(activity, adRequest, slotConfig);
    }
}
