package com.pelvavik.fusionsdk.model;

/**
 * Stand-in for the host SDK's ad code: what the app asks for, filled in by the app.
 */
public class AdCode {

    public String codeId;
    public int count;
    public boolean mute;
    public int type;
    public String userId;
    public String extra;
    public int imgAcceptedWidth;
    public int imgAcceptedHeight;
    public float expressViewAcceptedWidth;
    public float expressViewAcceptedHeight;
    public int refreshDuration;

    public AdCode(String codeId, int count) {
        this.codeId = codeId;
        this.count = count;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getCount() {
        return count;
    }

    public boolean isMute() {
        return mute;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getExtra() {
        return extra;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public int getRefreshDuration() {
        return refreshDuration;
    }
}
