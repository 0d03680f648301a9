/*
 * Template ad view; its behaviour is AdView's alone.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 模板广告视图
 */
public class ExpressAdView extends AdView {

    public ExpressAdView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
        super(activity, adRequest, slotConfig);
    }
}
