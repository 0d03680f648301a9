package com.mcto.sspsdk;

/**
 * Stand-in for the iQiyi ad SDK's privacy controller, which the app extends.
 */
public abstract class QyCustomMade {

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUsePhoneIMEI() {
        return true;
    }

    public boolean isCanUsePhoneAndroidId() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public QyLocation getQyLocation() {
        return null;
    }
}
