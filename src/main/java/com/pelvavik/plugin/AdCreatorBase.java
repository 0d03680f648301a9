/*
 * Base for creators that turn an AdRequest into ad content. load asks the subclass to create the
 * content and dispatches it when present; otherwise it reports the subclass's no-ad code to the
 * listener.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

/**
 * 广告创建器基类
 */
public abstract class AdCreatorBase {

    public final Activity activity;
    /**
     * Stored as AdListener although the constructor takes an AdLoadListener, so only onAdFailed is
     * visible through this field.
     */
    public final AdListener listener;
    public final int posId;

    public AdCreatorBase(Activity activity, AdLoadListener listener, int posId) {
        this.activity = activity;
        this.listener = listener;
        this.posId = posId;
    }

    public abstract AdContent createAd(Context context, AdRequest adRequest, int width, int height);

    public abstract void dispatchResult(AdContent adContent);

    public abstract int getErrorCodeNoAd();

    public abstract int getErrorCodeTimeout();

    /**
     * 设备受限时屏蔽扩展
     */
    public boolean isPluginBlocked() {
        return SdkGlobals.isLimited();
    }

    /**
     * 创建后的补充处理，子类可覆盖
     */
    public void postProcess(AdView adView, AdRequest adRequest, AdSlotConfig slotConfig, int posId) {
    }

    /**
     * 创建广告视图并交给监听器，无视图时回调无广告错误码
     */
    public void load(AdRequest adRequest, int width, int height) {
        final AdContent content = createAd(activity, adRequest, width, height);
        if (content != null) {
            dispatchResult(content);
        } else if (listener != null) {
            listener.onAdFailed(getErrorCodeNoAd(), "no ad");
        }
    }
}
