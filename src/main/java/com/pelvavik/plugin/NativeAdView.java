/*
 * Native-ad view that adds nothing to AdView; its constructor only forwards its arguments.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 原生广告视图
 */
public class NativeAdView extends AdView {

    public NativeAdView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
        super(activity, adRequest, slotConfig);
    }
}
