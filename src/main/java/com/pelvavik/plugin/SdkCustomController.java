/*
 * Answers the JadCustomController privacy hooks by delegating permission checks, IMEI, OAID and
 * location to DeviceHelper, using the context held in SdkGlobals.
 */
package com.pelvavik.plugin;

import com.jd.ad.sdk.JadLocation;
import com.jd.ad.sdk.widget.JadCustomController;

public final class SdkCustomController extends JadCustomController {

    @Override
    public boolean isCanUsePhoneState() {
        return DeviceHelper.canUsePhoneState();
    }

    @Override
    public String getDevImei() {
        return DeviceHelper.getImei(SdkGlobals.getContext());
    }

    @Override
    public boolean isCanUseLocation() {
        return DeviceHelper.canUseLocation();
    }

    @Override
    public JadLocation getJadLocation() {
        try {
            double[] latLng = DeviceHelper.getLocation();
            // A location is returned only for a two-element array with both values above zero,
            // e.g. {-33.9, 151.2} gives null; any exception also yields null.
            if (latLng.length != 2) {
                return null;
            }
            double latitude = latLng[0];
            double longitude = latLng[1];
            if (!(latitude > 0D && longitude > 0D)) {
                return null;
            }
            JadLocation location = null;
            // 有些容易异常报错，提前处理
            try {
                // The two-double constructor is tried reflectively first; if it is absent or
                // fails, the three-argument constructor is used with 0 as the third value.
                location = JadLocation.class.getDeclaredConstructor(double.class, double.class).newInstance(latitude, longitude);
            } catch (Throwable ignored) {
            }
            if (location == null) {
                location = new JadLocation(latitude, longitude, 0D);
            }
            return location;
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public String getOaid() {
        return DeviceHelper.getOaid(SdkGlobals.getContext());
    }

}
