/*
 * Mirrors the fields of AdData; isAvailable is true only for a non-null, non-empty id.
 */
package com.pelvavik.plugin;

import android.text.TextUtils;

/**
 * 广告请求：标识一条广告，用于创建视图与上报
 */
public class AdRequest {
    public String id;
    public String codeId;
    public int adType;
    public int subType;
    public double price;

    public boolean isAvailable() {
        return !TextUtils.isEmpty(id);
    }
}
