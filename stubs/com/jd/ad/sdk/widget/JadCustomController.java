package com.jd.ad.sdk.widget;

import com.jd.ad.sdk.JadLocation;

/**
 * Stand-in for the JD ad SDK's privacy controller, which the app extends.
 */
public abstract class JadCustomController {

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public JadLocation getJadLocation() {
        return null;
    }
}
