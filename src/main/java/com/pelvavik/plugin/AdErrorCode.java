/*
 * Pairs negative numeric error codes with short messages, one for a limited request and one for an
 * empty response.
 */
package com.pelvavik.plugin;

/**
 * 广告错误码
 */
public enum AdErrorCode {

    HTTP_LIMIT_REQUEST(-2001001, "request limited"),
    HTTP_SDK_EMPTY(-2001002, "empty response");

    public final int code;
    public final String message;

    AdErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
