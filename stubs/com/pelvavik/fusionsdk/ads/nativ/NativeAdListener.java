package com.pelvavik.fusionsdk.ads.nativ;

import java.util.List;

/**
 * Stand-in for the host SDK's native ad listener, which the app implements.
 */
public interface NativeAdListener {

    void onNativeAdLoad(List<NativeAd> ads);

}
