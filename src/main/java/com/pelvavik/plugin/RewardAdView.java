/*
 * Reward-ad view that adds nothing to AdView; its constructor only forwards its arguments.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 激励广告视图
 */
public class RewardAdView extends AdView {

    public RewardAdView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
        super(activity, adRequest, slotConfig);
    }
}
