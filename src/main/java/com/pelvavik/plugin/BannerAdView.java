/*
 * Banner ad view; it adds nothing to AdView beyond its type.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 横幅广告视图
 */
public class BannerAdView extends AdView {

    public BannerAdView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
        super(activity, adRequest, slotConfig);
    }
}
