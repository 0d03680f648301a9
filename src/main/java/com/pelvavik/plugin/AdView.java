/*
 * Base ad view: a FrameLayout that carries the request and slot it was built for. Its type and
 * price both come straight from the request.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 广告视图
 */
public class AdView extends BaseView implements AdContent {

    public final AdRequest adRequest;
    public final AdSlotConfig slotConfig;

    public AdView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
        super(activity);
        this.adRequest = adRequest;
        this.slotConfig = slotConfig;
    }

    @Override
    public int getType() {
        return adRequest.adType;
    }

    @Override
    public double getPrice() {
        return adRequest.price;
    }
}
