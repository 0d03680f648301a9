package com.pelvavik.fusionsdk.ads.nativ;

/**
 * Stand-in for the host SDK's native ad type, which the program that loads the plug-in hands in.
 */
public interface NativeAd {
}
