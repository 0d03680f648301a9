/*
 * Robolectric tests for AdRequestHelper's ad loading, request limiting and report calls against a
 * local AdServer that records every report body. Loads and reports run on SdkGlobals.executor, so
 * each test drains it before asserting. Outcomes are recorded as key:ids or key:code strings, so a
 * single list comparison checks all of them.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.SystemClock;

import com.pelvavik.server.AdServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AdRequestHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private AdServer server;

    @Before
    public void startServer() throws Exception {
        // req-a returns two ads, req-b one ad with price 2.5, and req-limit an empty list, which
        // lets requests be counted without any ads coming back.
        server = new AdServer(new JSONObject("{\"req-a\":[{\"id\":\"a1\",\"adType\":8},{\"id\":\"a2\",\"adType\":8}],"
                + "\"req-b\":[{\"id\":\"b1\",\"adType\":1,\"price\":2.5}],\"req-limit\":[]}"));
        SdkGlobals.serverUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Waits for an empty task submitted after earlier work; the tests rely on this to see that
     * work's results, and AdCacheManagerTest shares it.
     */
    static void drain() throws Exception {
        SdkGlobals.executor.submit(() -> { }).get();
    }

    private void load(String codeId) throws Exception {
        AdConfig config = new AdConfig();
        config.key = codeId;
        config.adSlotType = 6;
        AdRequestHelper.loadAd(context, config, new AdCallback() {
            @Override
            public void onSuccess(String key, AdResult result) {
                // Each success becomes the key, a colon, then every ad id followed by a comma,
                // e.g. req-a:a1,a2, for two ads.
                StringBuilder ids = new StringBuilder(key + ":");
                for (AdData data : result.ads) {
                    ids.append(data.id).append(',');
                }
                results.add(ids.toString());
            }

            @Override
            public void onError(String key, int code, String message) {
                results.add(key + ":" + code);
            }
        });
        drain();
    }

    private static AdRequest ad(String id, int type) {
        AdRequest request = new AdRequest();
        request.id = id;
        request.adType = type;
        return request;
    }

    /**
     * Builds an AdContent with a fixed type and price to drive the price rules.
     */
    private static AdContent content(int type, double price) {
        return new AdContent() {
            @Override
            public int getType() {
                return type;
            }

            @Override
            public double getPrice() {
                return price;
            }
        };
    }

    @Test
    public void loadsAdsFromTheServerAndErrorsForAnUnknownCode() throws Exception {
        load("req-a");
        // The padded key still finds req-b's ad and comes back to the callback trimmed, as
        // req-b:b1,.
        load(" req-b ");
        load("req-x");
        assertEquals(Arrays.asList("req-a:a1,a2,", "req-b:b1,", "req-x:" + AdServer.CODE_UNKNOWN_CODE_ID), results);
    }

    @Test
    public void failedRequestGivesEmptyCode() throws Exception {
        // With the server stopped the request fails, and the callback gets HTTP_SDK_EMPTY's code.
        server.stop();
        load("req-a");
        assertEquals(Arrays.asList("req-a:" + AdErrorCode.HTTP_SDK_EMPTY.code), results);
    }

    @Test
    public void limiterRefusesACodeAskedTooOftenUntilTheWindowPasses() throws Exception {
        // MAX_REQUESTS + 1 loads: the last allowed one succeeds with no ads, recorded as
        // req-limit:, and the one after it is refused with HTTP_LIMIT_REQUEST.
        for (int i = 0; i <= LimitChecker.MAX_REQUESTS; i++) {
            load("req-limit");
        }
        assertEquals("req-limit:", results.get(LimitChecker.MAX_REQUESTS - 1));
        assertEquals("req-limit:" + AdErrorCode.HTTP_LIMIT_REQUEST.code, results.get(LimitChecker.MAX_REQUESTS));
        // Advancing the clock by WINDOW_MS lifts the limit for that key.
        ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(LimitChecker.WINDOW_MS));
        assertFalse(LimitChecker.Holder.INSTANCE.isLimited("req-limit"));
    }

    @Test
    public void eachFlagIsReportedOncePerStateAndPerType() throws Exception {
        RequestState state = new RequestState();
        AdRequest request = ad("r1", 8);
        // The repeated reportFirst on the same state sends nothing, and the doubled reportCounted
        // for type 2 sends once; type 1 and type 2 still each send their own 2000 report because
        // flags are kept per type.
        AdRequestHelper.reportFirst(context, request, state, null);
        AdRequestHelper.reportFirst(context, request, state, null);
        AdRequestHelper.reportSecond(context, request, state, null);
        AdRequestHelper.reportCounted(context, request, 1, 1, 2000, state, null);
        AdRequestHelper.reportCounted(context, request, 2, 1, 2000, state, null);
        AdRequestHelper.reportCounted(context, request, 2, 1, 2000, state, null);
        drain();
        List<Integer> types = new ArrayList<>();
        for (JSONObject report : server.reports) {
            types.add(report.getInt("type"));
        }
        assertEquals(Arrays.asList(2000, 3000, 2000, 2000), types);
        assertEquals("r1", server.reports.get(0).getString("adId"));
    }

    @Test
    public void priceIsTakenOnlyFromType18OrAPriceProvider() throws Exception {
        AdRequest priced = ad("p18", 18);
        // Type 18 content puts its price into the report, while the type 8 content's 3.5 is not
        // sent.
        AdRequestHelper.reportFirst(context, priced, new RequestState(), content(18, 3.5));
        AdRequest unpriced = ad("p8", 8);
        AdRequestHelper.reportFirst(context, unpriced, new RequestState(), content(8, 3.5));
        drain();
        assertEquals(3.5, server.reports.get(0).getDouble("price"), 0);
        assertFalse(server.reports.get(1).has("price"));

        // buildPriceMap keeps a positive price under ConfigKeys.keyUpperQ, and returns null for a
        // zero price or a type of -1.
        Map<String, Object> params = AdRequestHelper.buildPriceMap(8, content(8, 1.5));
        assertEquals(1.5, params.get(ConfigKeys.keyUpperQ));
        assertNull(AdRequestHelper.buildPriceMap(8, content(8, 0)));
        assertNull(AdRequestHelper.buildPriceMap(-1, content(8, 1.5)));
    }

    @Test
    public void firstOfAListIsReportedWhenAvailable() throws Exception {
        // A list whose first request has a null id is skipped; with id l1 one report of type 12000
        // is sent.
        AdRequestHelper.reportFirstList(context, Arrays.asList(Arrays.asList(ad(null, 8))), null);
        AdRequestHelper.reportFirstList(context, Arrays.asList(Arrays.asList(ad("l1", 8))), null);
        drain();
        assertEquals(1, server.reports.size());
        assertEquals(12000, server.reports.get(0).getInt("type"));
        assertEquals("l1", server.reports.get(0).getString("adId"));
    }
}
