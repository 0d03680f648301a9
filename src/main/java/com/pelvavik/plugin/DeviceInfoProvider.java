/*
 * Answers the ad SDK's device and permission queries by delegating each one to DeviceHelper,
 * reading identifiers through the shared SdkGlobals.context.
 */
package com.pelvavik.plugin;

import com.mcto.sspsdk.QyCustomMade;
import com.mcto.sspsdk.QyLocation;

public final class DeviceInfoProvider extends QyCustomMade {

    @Override
    public String getOaid() {
        return DeviceHelper.getOaid(SdkGlobals.context);
    }

    @Override
    public String getDevImei() {
        return DeviceHelper.getImei(SdkGlobals.context);
    }

    @Override
    public boolean isCanUsePhoneState() {
        return DeviceHelper.canUsePhoneState();
    }

    @Override
    public boolean isCanUsePhoneIMEI() {
        // Reuses the phone-state check, so both permission answers always match.
        return DeviceHelper.canUsePhoneState();
    }

    @Override
    public boolean isCanUsePhoneAndroidId() {
        return DeviceHelper.canUseAndroidId();
    }

    @Override
    public QyLocation getQyLocation() {
        final double[] val = DeviceHelper.getLocation();
        // A location is returned only for exactly two values that are both above zero. For
        // example, 0.0 or any negative latitude or longitude gives null.
        if (val.length == 2) {
            final double lat = val[0];
            final double lng = val[1];
            if (lat > 0 && lng > 0) {
                return new QyLocation(lat, lng);
            }
        }
        return null;
    }

}
