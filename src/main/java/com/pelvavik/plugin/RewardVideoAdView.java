/*
 * Reward video view that only forwards its arguments to AdView; AdCreator picks it for type 10
 * with subtype 6.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 激励视频广告视图
 */
public class RewardVideoAdView extends AdView {

    public RewardVideoAdView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
        super(activity, adRequest, slotConfig);
    }
}
