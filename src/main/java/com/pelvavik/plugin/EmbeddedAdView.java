/*
 * Embedded ad view; it only distinguishes the type from AdView.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 嵌入式广告视图
 */
public class EmbeddedAdView extends AdView {

    public EmbeddedAdView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
        super(activity, adRequest, slotConfig);
    }
}
