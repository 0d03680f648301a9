package com.pelvavik.plugin;

import android.content.Context;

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
            Context context = SdkGlobals.getContext();
            double[] lag = DeviceHelper.getLocation();
            if (lag.length != 2) {
                return null;
            }
            double latitude = lag[0];
            double longitude = lag[1];
            if (!(latitude > 0D && longitude > 0D)) {
                return null;
            }
            JadLocation object = null;
            // 有些容易异常报错，提前处理
            try {
                object = JadLocation.class.getDeclaredConstructor(double.class, double.class).newInstance(latitude, longitude);
            } catch (Throwable ignored) {
            }
            if (object == null) {
                object = new JadLocation(latitude, longitude, 0D);
            }
            return object;
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public String getOaid() {
        return DeviceHelper.getOaid(SdkGlobals.getContext());
    }

}
