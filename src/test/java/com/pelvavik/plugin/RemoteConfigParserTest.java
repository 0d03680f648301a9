/*
 * Robolectric tests for RemoteConfigParser and the list helpers it uses, checking both the
 * returned AppConfig and the SdkGlobals and AdCacheManager state that parsing sets as a side
 * effect.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigParserTest {

    private final RemoteConfigParser parser = new RemoteConfigParser(RuntimeEnvironment.getApplication(), null);

    @Test
    public void fullConfigIsParsedAndSetsTheGlobals() {
        // The apps list holds this app's own package, another package and an empty entry; events
        // include one without a type; confirm contains a 0.
        AppConfig config = parser.parse(new ConfigResponse("{\"enabled\":true,\"reportEnabled\":true,\"pu\":1,"
                + "\"cacheTime\":30,\"apps\":[{\"pn\":\"" + RuntimeEnvironment.getApplication().getPackageName()
                + "\"},{\"pn\":\"com.example.other\"},{}],"
                + "\"events\":[{\"name\":\"open\",\"type\":1,\"extra\":\"x\"},{\"name\":\"close\",\"type\":2},{\"name\":\"bad\"}],"
                + "\"rules\":[{\"codeId\":\"r-1\",\"delay\":100},{\"codeId\":\"r-2\"}],\"confirm\":[3,0,5],"
                + "\"flush\":{\"flushBulkSize\":10,\"flushInterval\":15,\"forceGzip\":1,\"maxCacheSize\":2048}}"));
        assertTrue(config.enabled);
        assertTrue(SdkGlobals.reportEnabled);
        assertTrue(SdkGlobals.producerUploadEnabled);
        assertEquals(30, SdkGlobals.cacheTime);
        // The empty app entry and the typeless event are dropped, only this app's own package
        // reads as installed, and the 0 is left out of the confirm channels.
        assertEquals(2, config.appItems.size());
        assertTrue(config.appItems.get(0).installed);
        assertFalse(config.appItems.get(1).installed);
        assertEquals(2, config.eventItems.size());
        assertEquals("x", config.eventItems.get(0).extra);
        assertEquals(2, config.eventItems.get(1).type);
        assertEquals(2, config.rules.size());
        // Parsing rules also registers them in AdCacheManager, so rule r-1's delay is readable
        // there.
        assertEquals(100, AdCacheManager.INSTANCE.strategies.get("r-1").delay);
        assertEquals(Arrays.asList(3, 5), config.confirmChannels);
        assertEquals(2048, config.flushConfig.maxCacheSize);
        // The parsed flush config becomes the global one as the very same object.
        assertSame(config.flushConfig, SdkGlobals.getFlushConfig());
    }

    @Test
    public void noTextOrNoJsonGivesNull() {
        // Empty, null and non-JSON text all give null rather than throwing.
        assertNull(parser.parse(new ConfigResponse("")));
        assertNull(parser.parse(new ConfigResponse(null)));
        assertNull(parser.parse(new ConfigResponse("not json")));
    }

    @Test
    public void itemsAndPackagesSkipIncompleteEntries() throws Exception {
        // Item 2 lacks a value and is skipped; the 7 passed in becomes every item's type, and
        // items are keyed by their id.
        SparseArray<ConfigItem> items = ConfigItem.parseItems(new JSONArray(
                "[{\"id\":1,\"name\":\"a\",\"value\":\"v\"},{\"id\":2,\"name\":\"b\"},{\"id\":3,\"name\":\"c\",\"value\":\"w\"}]"), 7);
        assertEquals(2, items.size());
        assertEquals("w", items.get(3).value);
        assertEquals(7, items.get(3).type);

        // Entries with a negative i or an empty package name are skipped, which keeps i 0 and 3;
        // unparsable text gives null.
        PackageInfoList list = PackageInfoList.fromJson(
                "[{\"i\":0,\"pn\":\"a.b\"},{\"i\":-1,\"pn\":\"c.d\"},{\"i\":2,\"pn\":\"\"},{\"i\":3,\"pn\":\"e.f\"}]");
        assertEquals(2, list.items.size());
        assertEquals("e.f", list.items.get(1).packageName);
        assertNull(PackageInfoList.fromJson("oops"));
    }
}
