/*
 * Builds an ad view for one placement. When given an Activity, it first asks the plugin loader for
 * an AdView unless plugins are blocked. Otherwise it falls back to a built-in view class chosen
 * from the request's adType and subType, then passes the result, possibly null, through
 * postProcess. dispatchResult hands a finished view to the listener as an AdView, and the two
 * error-code getters supply fixed codes for the no-ad and timeout outcomes.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

/**
 * 广告创建器
 */
public class AdCreator extends AdCreatorBase {

    /**
     * Arguments go straight to the base class, which holds the posId and listener fields read
     * below.
     */
    public AdCreator(Activity context, AdLoadListener listener, int posId) {
        super(context, listener, posId);
    }

    @Override
    public AdContent createAd(Context context, AdRequest adRequest, int width, int height) {
        // Stays null and is returned as null when context is not an Activity, or when the loader
        // yields nothing and adType matches no case.
        AdView adView = null;
        if (context != null && context instanceof Activity) {
            final Activity activity = (Activity) context;
            // One slot config is built per call and shared by the plugin attempt, the fallback
            // view and postProcess.
            final AdSlotConfig slotConfig = new AdSlotConfig(posId);
            // 尝试从扩展创建
            if(!isPluginBlocked()) {
                // A null result from the loader sends the code on to the built-in views below.
                adView = AdPluginLoader.loader.load(activity, adRequest, slotConfig, AdView.class);
            }
            // 从默认渠道创建
            if(adView == null) {
                // subType 6 selects the video variant in cases 3, 2 and 10. For example, adType 3
                // with subType 6 gives InterstitialVideoAdView, and any other subType gives
                // InterstitialAdView.
                switch (adRequest.adType) {
                    case 1:
                        adView = new BannerAdView(activity, adRequest, slotConfig);
                        break;
                    case 3:
                        if (adRequest.subType == 6) {
                            adView = new InterstitialVideoAdView(activity, adRequest, slotConfig);
                        } else {
                            adView = new InterstitialAdView(activity, adRequest, slotConfig);
                        }
                        break;
                    case 2:
                        if (adRequest.subType == 6) {
                            adView = new FullScreenVideoAdView(activity, adRequest, slotConfig);
                        } else {
                            adView = new FeedVideoAdView(activity, adRequest, slotConfig);
                        }
                        break;
                    case 8:
                        adView = new NativeAdView(activity, adRequest, slotConfig);
                        break;
                    case 10:
                        if (adRequest.subType == 6) {
                            adView = new RewardVideoAdView(activity, adRequest, slotConfig);
                        } else {
                            adView = new RewardAdView(activity, adRequest, slotConfig);
                        }
                        break;
                    case 12:
                        adView = new DrawAdView(activity, adRequest, slotConfig);
                        break;
                    case 14:
                        adView = new ExpressAdView(activity, adRequest, slotConfig);
                        break;
                    case 15:
                        adView = new EmbeddedAdView(activity, adRequest, slotConfig);
                        break;
                    case 17:
                        adView = new FloatAdView(activity, adRequest, slotConfig);
                        break;
                    case 18:
                        // The portrait check runs before subType is looked at, so when it is true
                        // every subType gets PortraitVideoAdView.
                        final int subType = adRequest.subType;
                        if (DownloadUtils.shouldUsePortraitVideo()) {
                            adView = new PortraitVideoAdView(activity, adRequest, slotConfig);
                        } else {
                            if (subType == 6) {
                                adView = new LandscapeVideoAdView(activity, adRequest, slotConfig);
                            } else {
                                adView = new LandscapeAdView(activity, adRequest, slotConfig);
                            }
                        }
                        break;
                    case 19:
                        adView = new CardAdView(activity, adRequest, slotConfig);
                        break;
                }
            }
            // 补充动作
            postProcess(adView, adRequest, slotConfig, posId);
        }
        return adView;
    }

    @Override
    public void dispatchResult(AdContent rawAdView) {
        // The cast throws ClassCastException for any AdContent that is not an AdView. The loaded
        // callback fires only when a listener is set.
        AdView adView = (AdView)rawAdView;
        if (listener != null) {
            ((AdLoadListener) listener).onAdLoaded(adView);
        }
    }

    @Override
    public int getErrorCodeNoAd() {
        // Fixed code reported for the no-ad outcome; the timeout getter below returns its own
        // fixed code.
        return -2002001;
    }

    @Override
    public int getErrorCodeTimeout() {
        return -2002002;
    }

}
