/*
 * Cache state of one native ad code. status and ads are volatile so results written by callback
 * threads are seen by readers, and the listener is held only weakly.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 信息流广告缓存项
 */
public class NativeAdCacheItem {
    // 1 请求中，2 已加载，3 失败，4 无广告，5 超时
    public volatile int status;
    public long createdTime;
    public WeakReference<NativeAdListener> listenerRef;
    public boolean reported;
    public volatile List<NativeAd> ads;
}
