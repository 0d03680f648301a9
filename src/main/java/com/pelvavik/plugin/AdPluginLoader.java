/*
 * Lets the host register one AdView subclass per ad type in a shared loader, then builds that view
 * reflectively for a request.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.util.SparseArray;

/**
 * 扩展视图加载器：宿主按广告类型登记扩展视图类
 */
public class AdPluginLoader {

    public static final AdPluginLoader loader = new AdPluginLoader();

    public final SparseArray<Class<? extends AdView>> extensions = new SparseArray<>();

    /**
     * 创建为该广告类型登记的扩展视图
     *
     * @return 扩展视图，未登记或无法创建时为空
     */
    public <T> T load(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig, Class<T> acceptedType) {
        final Class<? extends AdView> viewClass = extensions.get(adRequest.adType);
        // Returns null when nothing is registered for adRequest.adType, or when the registered
        // class is not an acceptedType (for example, a CardAdView asked for as BannerAdView).
        if (viewClass == null || !acceptedType.isAssignableFrom(viewClass)) {
            return null;
        }
        try {
            // Needs a public constructor taking (Activity, AdRequest, AdSlotConfig); any
            // reflective failure returns null.
            return acceptedType.cast(viewClass.getConstructor(Activity.class, AdRequest.class, AdSlotConfig.class)
                    .newInstance(activity, adRequest, slotConfig));
        } catch (Exception ignored) {
        }
        return null;
    }
}
