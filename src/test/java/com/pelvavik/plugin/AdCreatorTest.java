/*
 * Robolectric tests for AdCreator's choice of view class from a request's adType and subType.
 * setUp builds a real activity and a listener that records either the created view or the failure
 * code into results, with slot position 7. create clears results, loads one request and returns
 * the view's class, or null when the listener got a failure code instead.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdCreatorTest {

    private final List<Object> results = new ArrayList<>();
    private AdCreator creator;

    /**
     * Minimal AdView subclass registered as an extension for type 8, to show the extension map
     * takes precedence over the built-in native view.
     */
    public static class ExtensionView extends AdView {
        public ExtensionView(Activity activity, AdRequest adRequest, AdSlotConfig slotConfig) {
            super(activity, adRequest, slotConfig);
        }
    }

    @Before
    public void setUp() {
        SdkGlobals.context = RuntimeEnvironment.getApplication();
        SdkGlobals.limited = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        creator = new AdCreator(activity, new AdLoadListener() {
            @Override
            public void onAdLoaded(AdView adView) {
                results.add(adView);
            }

            @Override
            public void onAdFailed(int code, String message) {
                results.add(code);
            }
        }, 7);
    }

    @After
    public void tearDown() {
        // Clears registered extensions and limited mode so one test's setup cannot change another
        // test's view choice.
        AdPluginLoader.loader.extensions.clear();
        SdkGlobals.limited = false;
    }

    private Class<?> create(int adType, int subType) {
        AdRequest request = new AdRequest();
        request.adType = adType;
        request.subType = subType;
        results.clear();
        creator.load(request, 0, 0);
        Object result = results.get(0);
        if (result instanceof AdView) {
            // Every created view must carry the exact request object and a slot config built from
            // posId 7.
            assertSame(request, ((AdView) result).adRequest);
            assertEquals(7, ((AdView) result).slotConfig.posId);
            return result.getClass();
        }
        return null;
    }

    @Test
    public void createsTheViewForEachTypeAndNoAdForAnUnknownOne() {
        // Subtype 6 selects the video variant for types 2, 3 and 10; type 99 has no view, so the
        // listener gets error code -2002001 instead.
        assertEquals(BannerAdView.class, create(1, 0));
        assertEquals(InterstitialVideoAdView.class, create(3, 6));
        assertEquals(InterstitialAdView.class, create(3, 0));
        assertEquals(FullScreenVideoAdView.class, create(2, 6));
        assertEquals(FeedVideoAdView.class, create(2, 0));
        assertEquals(RewardVideoAdView.class, create(10, 6));
        assertEquals(CardAdView.class, create(19, 0));
        assertEquals(null, create(99, 0));
        assertEquals(-2002001, results.get(0));
    }

    @Test
    public void type18FollowsTheScreenOrientation() {
        assertEquals(PortraitVideoAdView.class, create(18, 6));
        // Type 18 picks portrait or landscape from the current configuration, so switching the
        // qualifiers to land changes the class while the request stays the same.
        RuntimeEnvironment.setQualifiers("land");
        assertEquals(LandscapeVideoAdView.class, create(18, 6));
        assertEquals(LandscapeAdView.class, create(18, 0));
    }

    @Test
    public void registeredExtensionIsUsedUnlessLimited() {
        AdPluginLoader.loader.extensions.put(8, ExtensionView.class);
        assertEquals(ExtensionView.class, create(8, 0));
        // Limited mode ignores the registered extension and falls back to NativeAdView for type 8.
        SdkGlobals.limited = true;
        assertEquals(NativeAdView.class, create(8, 0));
    }
}
