/*
 * Adds delivery of a loaded ad view to the failure callback it extends.
 */
package com.pelvavik.plugin;

/**
 * 广告视图加载监听器
 */
public interface AdLoadListener extends AdListener {

    void onAdLoaded(AdView adView);

}
