/*
 * Robolectric tests for the bridges that answer third-party SDK privacy questions from the app's
 * CustomController stored in SdkGlobals. allow installs a controller whose permission checks all
 * return one flag and whose device ids and location come back only when allowed; the After hook
 * removes it again. DeviceInfoProvider hands out QyLocation values and SdkCustomController hands
 * out JadLocation values.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.jd.ad.sdk.JadLocation;
import com.mcto.sspsdk.QyLocation;
import com.pelvavik.fusionsdk.controller.CustomController;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyControllerTest {

    private final DeviceInfoProvider qy = new DeviceInfoProvider();
    private final SdkCustomController jad = new SdkCustomController();

    private static void allow(boolean allowed, double latitude, double longitude) {
        SdkGlobals.customController = new CustomController() {
            @Override
            public boolean isCanUsePhoneState() {
                return allowed;
            }

            @Override
            public boolean isCanUseLocation() {
                return allowed;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return allowed;
            }

            @Override
            public String getDevImei() {
                return allowed ? "imei-1" : null;
            }

            @Override
            public String getDevOaid() {
                return allowed ? "oaid-1" : null;
            }

            @Override
            public Location getLocation() {
                Location location = new Location("test");
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                // The location is built even when refused, but it is returned only when allowed.
                return allowed ? location : null;
            }
        };
    }

    @After
    public void clear() {
        SdkGlobals.customController = null;
    }

    @Test
    public void sdkControllersAnswerFromTheAppsChoices() {
        // With everything allowed, both bridges pass on the controller's answers, device ids and
        // coordinates.
        allow(true, 31.2, 121.5);
        assertTrue(qy.isCanUsePhoneState() && qy.isCanUsePhoneIMEI() && qy.isCanUsePhoneAndroidId());
        assertTrue(jad.isCanUsePhoneState() && jad.isCanUseLocation());
        assertEquals("imei-1", qy.getDevImei());
        assertEquals("oaid-1", jad.getOaid());
        QyLocation qyLocation = qy.getQyLocation();
        assertEquals(31.2, qyLocation.latitude, 0);
        JadLocation jadLocation = jad.getJadLocation();
        assertEquals(121.5, jadLocation.longitude, 0);
    }

    @Test
    public void nothingAllowedNoControllerOrAZeroCoordinateGiveNothing() {
        // A zero latitude makes both location getters return null even when location use is
        // allowed.
        allow(true, 0, 121.5);
        assertNull(qy.getQyLocation());
        assertNull(jad.getJadLocation());
        allow(false, 31.2, 121.5);
        assertFalse(qy.isCanUsePhoneState() || jad.isCanUseLocation() || qy.isCanUsePhoneAndroidId());
        assertNull(jad.getDevImei());
        assertNull(qy.getQyLocation());
        // Calling clear directly drops the controller; with none set, the bridges refuse and
        // return null.
        clear();
        assertFalse(jad.isCanUsePhoneState());
        assertNull(qy.getOaid());
        assertNull(jad.getJadLocation());
    }

    @Test
    public void confirmBridgeHandsOnToTheCallback() {
        List<String> calls = new ArrayList<>();
        DownloadConfirmCallbackWrapper wrapper = new DownloadConfirmCallbackWrapper(new DownloadConfirmCallBack() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        wrapper.onConfirm();
        wrapper.onCancel();
        assertEquals("[confirm, cancel]", calls.toString());
        // A wrapper around a null callback must not throw when confirmed.
        new DownloadConfirmCallbackWrapper(null).onConfirm();
    }
}
