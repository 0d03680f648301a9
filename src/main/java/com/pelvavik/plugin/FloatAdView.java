/*
 * Floating ad view; it adds nothing beyond AdView but its type.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 悬浮广告视图
 */
public class FloatAdView extends AdView {

    public FloatAdView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
        super(activity, adRequest, slotConfig);
    }
}
