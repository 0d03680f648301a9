/*
 * Card ad view; it has no behaviour beyond AdView and serves as a distinct type.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 卡片广告视图
 */
public class CardAdView extends AdView {

    public CardAdView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
        super(activity, adRequest, slotConfig);
    }
}
