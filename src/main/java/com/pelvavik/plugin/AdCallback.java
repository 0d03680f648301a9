/*
 * Callback for an ad request: either a result, or an error code and message.
 */
package com.pelvavik.plugin;

public interface AdCallback {

    void onSuccess(String key, AdResult result);

    void onError(String key, int code, String message);

}
