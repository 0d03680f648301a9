/*
 * Robolectric tests of the static state kept by SdkGlobals. init stores the context, records a
 * positive openTime, exposes FusionNative's temporary app id and sets the limited flag from the
 * data-saver status. The install time is saved to storage, loaded lazily only once and then
 * cached. The channel changes only when unset or forced, and an empty value never replaces it.
 * Every field is static and shared between tests, so the @Before method clears them all first.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.pelvavik.fusionsdk.FusionNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkGlobalsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Without this reset a context, channel or loaded flag left by an earlier test would leak
        // in, and init and the lazy load would not run again.
        SdkGlobals.context = null;
        SdkGlobals.channel = null;
        SdkGlobals.initDone = false;
        SdkGlobals.openTime = 0;
        resetInstallTime();
        SdkGlobals.installTimeSaved = false;
    }

    /**
     * Only the in-memory cache and its loaded flag are cleared, not storage, so the next
     * getInstallTime must read storage again.
     */
    private static void resetInstallTime() {
        SdkGlobals.installTime = 0;
        SdkGlobals.installTimeLoaded = false;
    }

    @Test
    public void initThenInstallTimeIsSavedAndReadBackInAFreshState() {
        FusionNative.sTempAppId = "app-1";
        SdkGlobals.init(context);
        assertEquals(context, SdkGlobals.getContext());
        assertFalse(SdkGlobals.isLimited());
        assertTrue(SdkGlobals.openTime > 0);
        assertEquals("app-1", SdkGlobals.getTempAppId());

        SdkGlobals.saveInstallTime(1234L);
        // After the cache is dropped, 1234 can only come from storage, which proves the save was
        // persisted and not just cached.
        resetInstallTime();
        assertEquals(1234L, SdkGlobals.getInstallTime());
    }

    @Test
    public void installTimeIsReadFromStorageOnce() {
        SdkGlobals.context = context;
        DeviceHelper.put(context, "", "77");
        assertEquals(77L, SdkGlobals.getInstallTime());
        // The first read set the loaded flag. Zeroing the cache and storing 88 still yields 0,
        // because storage is not read a second time.
        SdkGlobals.installTime = 0;
        DeviceHelper.put(context, "", "88");
        assertEquals(0L, SdkGlobals.getInstallTime());
    }

    @Test
    public void channelIsSetWhenUnsetOrForcedAndNeverEmpty() {
        // Trace: an unforced "" leaves null, "a" fills the unset channel, an unforced "b" is
        // ignored, a forced "b" replaces it, and a forced "" is ignored.
        SdkGlobals.setChannel("", false);
        assertNull(SdkGlobals.channel);
        SdkGlobals.setChannel("a", false);
        SdkGlobals.setChannel("b", false);
        assertEquals("a", SdkGlobals.channel);
        SdkGlobals.setChannel("b", true);
        assertEquals("b", SdkGlobals.channel);
        SdkGlobals.setChannel("", true);
        assertEquals("b", SdkGlobals.channel);
    }

    @Test
    public void dataSaverLimitsThePlugin() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports Data Saver as enabled, and init reads that status, so the plug-in
        // counts as limited.
        shadowOf(cm).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
        SdkGlobals.init(context);
        assertTrue(SdkGlobals.isLimited());
    }
}
