package com.pelvavik.fusionsdk.controller;

import android.location.Location;

/**
 * Stand-in for the host SDK's privacy controller: the app overrides it with its privacy choices.
 */
public abstract class CustomController {

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public Location getLocation() {
        return null;
    }
}
