/*
 * Draw ad view; it has no behaviour of its own beyond AdView.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * Draw广告视图
 */
public class DrawAdView extends AdView {

    public DrawAdView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
        super(activity, adRequest, slotConfig);
    }
}
