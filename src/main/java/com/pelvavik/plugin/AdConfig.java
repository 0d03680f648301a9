/*
 * Holds the request settings for one ad code. DownloadUtils.convert fills one from an AdCode,
 * fromJson rebuilds one from saved JSON, and copy yields an independent instance.
 */
package com.pelvavik.plugin;

import org.json.JSONObject;

/**
 * 广告代码配置
 */
public class AdConfig implements Cloneable {
    public String key;
    public int count;
    public boolean isMute;
    public int type;
    public String userId;
    public String extra;
    public int imgAcceptedWidth;
    public int imgAcceptedHeight;
    public float expressViewAcceptedWidth;
    public float expressViewAcceptedHeight;
    public int refreshDuration;
    public int adSlotType;
    public int requestState;

    /**
     * 读取 AdCacheManager 保存的配置
     */
    public static AdConfig fromJson(JSONObject json) {
        // Absent keys leave defaults: 0, false, or null for the string fields. requestState is
        // never set here.
        final AdConfig config = new AdConfig();
        config.count = json.optInt("count");
        config.isMute = json.optBoolean("isMute");
        config.imgAcceptedWidth = json.optInt("imgAcceptedWidth");
        config.imgAcceptedHeight = json.optInt("imgAcceptedHeight");
        // optDouble falls back to 0, and the double is narrowed to float.
        config.expressViewAcceptedWidth = (float) json.optDouble("expressViewAcceptedWidth", 0);
        config.expressViewAcceptedHeight = (float) json.optDouble("expressViewAcceptedHeight", 0);
        config.refreshDuration = json.optInt("refreshDuration");
        config.adSlotType = json.optInt(ConfigKeys.keyI);
        config.type = json.optInt(ConfigKeyConstants.textKeyUpperP);
        config.userId = json.optString(ConfigKeys.keyH, null);
        config.extra = json.optString(ConfigKeys.keyUpperT, null);
        config.key = json.optString(ConfigKeys.keyE, null);
        return config;
    }

    public AdConfig copy() {
        try {
            // A shallow clone suffices because every field is a primitive or an immutable String.
            // The class is Cloneable, so the catch is not expected to run.
            return (AdConfig) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
