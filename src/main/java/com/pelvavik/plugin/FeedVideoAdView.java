/*
 * Feed video ad view; it is a distinct type with no added behaviour.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 信息流视频广告视图
 */
public class FeedVideoAdView extends AdView {

    public FeedVideoAdView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
        super(activity, adRequest, slotConfig);
    }
}
