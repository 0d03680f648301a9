/*
 * Parsed answer of an ad request: the server's code, its message and the ads.
 */
package com.pelvavik.plugin;

import java.util.List;

/**
 * 广告请求结果
 */
public class AdResult {
    public int code;
    public String message;
    public List<AdData> ads;
}
