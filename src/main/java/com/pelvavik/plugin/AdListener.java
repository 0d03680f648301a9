/*
 * The failure side of ad callbacks, carrying a numeric code and a message.
 */
package com.pelvavik.plugin;

/**
 * 广告监听器
 */
public interface AdListener {

    void onAdFailed(int code, String message);

}
