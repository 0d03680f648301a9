/*
 * Robolectric tests for AdCacheManager's native-ad cache, driving loadNativeAd against a local
 * AdServer whose JSON maps code ids to ad lists. Each load waits for the background executor
 * before asserting, and every ad list the manager delivers lands in loaded in arrival order. Each
 * test works on its own code ids.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;
import com.pelvavik.fusionsdk.model.AdCode;
import com.pelvavik.server.AdServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdCacheManagerTest {

    private final AdCacheManager manager = AdCacheManager.INSTANCE;
    private final List<List<NativeAd>> loaded = new ArrayList<>();
    private final NativeAdListener listener = loaded::add;
    private AdServer server;

    @Before
    public void startServer() throws Exception {
        // Codes c-1 and c-2 return native ads of adType 8; a code absent from this JSON, such as
        // c-unknown, makes the request fail.
        server = new AdServer(new JSONObject("{\"c-1\":[{\"id\":\"n1\",\"adType\":8},{\"id\":\"n2\",\"adType\":8}],"
                + "\"c-2\":[{\"id\":\"m1\",\"adType\":8}],\"c-delay\":[{\"id\":\"d1\"}],\"c-old\":[{\"id\":\"o1\"}],"
                + "\"4321\":[{\"id\":\"s1\"}]}"));
        // Points the plugin's requests at this server and gives it an application context before
        // any load.
        SdkGlobals.serverUrl = server.url();
        SdkGlobals.context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns whether the manager served the load from its cache; false means it started a request
     * instead. Draining afterwards lets the request finish so the cache entry is settled before
     * assertions.
     */
    private boolean load(String codeId) throws Exception {
        boolean used = manager.loadNativeAd(new AdCode(codeId, 2), listener);
        AdRequestHelperTest.drain();
        return used;
    }

    private NativeAdCacheItem item(String codeId) {
        // Reads a code's cache entry from container 6, typed as NativeAdContainer.
        return manager.getContainer(6, NativeAdContainer.class).entries.get(codeId);
    }

    private static String id(NativeAd ad) {
        return ((NativeAdWrapper) ad).getAdData().id;
    }

    @Test
    public void firstLoadRequestsAndTheNextHandsTheServersAdsOver() throws Exception {
        // Both first loads miss and request; the second load for each code is served from what the
        // server returned, giving one listener call per served load in the same order.
        assertFalse(load("c-1"));
        assertFalse(load("c-2"));
        assertTrue(load("c-1"));
        assertTrue(load("c-2"));
        assertEquals(2, loaded.size());
        assertEquals("n1", id(loaded.get(0).get(0)));
        assertEquals("n2", id(loaded.get(0).get(1)));
        assertEquals("m1", id(loaded.get(1).get(0)));
        assertEquals(2, server.reports.size());
        assertEquals(1006, server.reports.get(0).getInt("type"));
        assertEquals(2, item("c-1").status);
    }

    @Test
    public void unknownCodeFailsAndIsAskedAgain() throws Exception {
        assertFalse(load("c-unknown"));
        // A failed request leaves the entry at status 3; the next load builds a new entry instead
        // of serving the failed one, and the listener is never called.
        assertEquals(3, item("c-unknown").status);
        NativeAdCacheItem failed = item("c-unknown");
        assertFalse(load("c-unknown"));
        assertTrue(failed != item("c-unknown"));
        assertTrue(loaded.isEmpty());
    }

    @Test
    public void requestingEntryExpiresAfterTwoMinutes() throws Exception {
        load("c-old");
        NativeAdCacheItem item = item("c-old");
        // Forcing status 1 makes the entry look in flight: a load inside the time limit keeps the
        // same object and still returns false.
        item.status = 1;
        assertFalse(load("c-old"));
        assertTrue(item == item("c-old"));
        // Backdating by three minutes passes the two-minute limit named in the test, so the next
        // load replaces the entry and its fresh request ends at status 2.
        item.createdTime -= 3 * 60 * 1000;
        assertFalse(load("c-old"));
        assertEquals(2, item("c-old").status);
    }

    @Test
    public void ruleDelaysTheListener() throws Exception {
        // Parsing a rules config registers a 500 ms delay for c-delay through RuleItem.parseList.
        new RemoteConfigParser(SdkGlobals.context, null).parse(
                new ConfigResponse("{\"rules\":[{\"codeId\":\"c-delay\",\"delay\":500}]}"));
        load("c-delay");
        // The cached ad is handed over, so load returns true, but the listener call waits on the
        // main looper until 500 ms of idle time pass.
        assertTrue(load("c-delay"));
        assertTrue(loaded.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, loaded.size());
    }

    @Test
    public void savedConfigsComeBackWhereTheHiddenKeysLeaveThem() throws Exception {
        load("c-2");
        load("4321");
        // Clearing the in-memory map and reloading from storage shows what was persisted: c-2 does
        // not come back while 4321 does, with its code id as slot type and the count 2 that was
        // passed to AdCode.
        manager.configs.clear();
        manager.loadConfigs(SdkGlobals.context);
        // the hidden keys are all "", so only the code id is kept under them: a numeric one comes back
        assertNull(manager.configs.get("c-2"));
        AdConfig config = manager.configs.get("4321");
        assertEquals(4321, config.adSlotType);
        assertEquals(2, config.count);
    }
}
