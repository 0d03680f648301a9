/*
 * Drives the plug-in end to end from the host side. It reads one JSON input, serves its inventory
 * over HTTP and points SdkGlobals at that server. It then parses the remote config, runs two
 * rounds of native ad loads and creates ad views, printing each outcome. Shared state lives in
 * SdkGlobals and AdCacheManager.INSTANCE, so the second round of loads sees what the first left
 * behind. The server is stopped in finally whatever fails.
 */
package com.pelvavik.plugin.example;

import android.app.Activity;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.model.AdCode;
import com.pelvavik.plugin.AdCacheManager;
import com.pelvavik.plugin.AdCreator;
import com.pelvavik.plugin.AdLoadListener;
import com.pelvavik.plugin.AdRequest;
import com.pelvavik.plugin.AdView;
import com.pelvavik.plugin.AppConfig;
import com.pelvavik.plugin.ConfigResponse;
import com.pelvavik.plugin.NativeAdWrapper;
import com.pelvavik.plugin.RemoteConfigParser;
import com.pelvavik.plugin.SdkGlobals;
import com.pelvavik.server.AdServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part, and no more, under Robolectric: starts the ad-server stand-in on 127.0.0.1 with the
 * inventory of the input file (-Dexample.input), points the plug-in at it, parses the remote config, loads
 * native ads for the ad codes, creates ad views for the ad types, and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // The input path comes from -Dexample.input, else a path relative to the working
        // directory. The file must hold inventory, config, adCodes and adTypes, since
        // getJSONObject and getJSONArray throw when a key is missing.
        String path = System.getProperty("example.input", "example/sample.json");
        JSONObject input = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
        AdServer server = new AdServer(input.getJSONObject("inventory"));
        try {
            // This must come before any request, because AdRequestTask.post builds every URL from
            // SdkGlobals.serverUrl at call time.
            SdkGlobals.serverUrl = server.url();
            SdkGlobals.init(RuntimeEnvironment.getApplication());
            System.out.println("input: " + path);

            // The config object is passed as its JSON text, with no config map. A null result
            // prints "config: none", and size counts absent lists as 0.
            AppConfig config = new RemoteConfigParser(SdkGlobals.context, null)
                    .parse(new ConfigResponse(input.getJSONObject("config").toString()));
            System.out.println(config == null ? "config: none" : "config: enabled=" + config.enabled
                    + " apps=" + size(config.appItems) + " events=" + size(config.eventItems)
                    + " rules=" + size(config.rules) + " confirm=" + config.confirmChannels
                    + " reportEnabled=" + SdkGlobals.reportEnabled);

            JSONArray codes = input.getJSONArray("adCodes");
            // Each code is requested twice, so the cache flag printed in round 2 shows whether
            // round 1 left ads behind.
            for (int round = 1; round <= 2; round++) {
                for (int i = 0; i < codes.length(); i++) {
                    final String code = codes.getString(i);
                    boolean cached = AdCacheManager.INSTANCE.loadNativeAd(new AdCode(code, 3), ads -> {
                        List<String> ids = new ArrayList<>();
                        for (NativeAd ad : ads) {
                            // Assumes every delivered ad is a NativeAdWrapper; the printed id is
                            // the one the server sent for that ad.
                            ids.add(((NativeAdWrapper) ad).getAdData().id);
                        }
                        System.out.println("native " + code + ": ads " + ids);
                    });
                    System.out.println("native " + code + ": call " + round + " served from cache=" + cached);
                }
                // Waits for an empty task submitted after this round's loads, then runs pending
                // and delayed main-looper tasks, so work the loads queued has run before the next
                // round.
                SdkGlobals.executor.submit(() -> { }).get();
                ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            }

            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            JSONArray types = input.getJSONArray("adTypes");
            for (int i = 0; i < types.length(); i++) {
                final AdRequest request = new AdRequest();
                request.adType = types.getJSONObject(i).getInt("adType");
                // subType is optional and defaults to 0, so an entry with only adType 2 prints as
                // "view 2/0".
                request.subType = types.getJSONObject(i).optInt("subType");
                final String name = "view " + request.adType + "/" + request.subType + ": ";
                // Each creator gets the entry index as posId, and load is called with width and
                // height 0.
                new AdCreator(activity, new AdLoadListener() {
                    @Override
                    public void onAdLoaded(AdView adView) {
                        System.out.println(name + adView.getClass().getSimpleName());
                    }

                    @Override
                    public void onAdFailed(int code, String message) {
                        System.out.println(name + "no view, code " + code);
                    }
                }, i).load(request, 0, 0);
            }

            // Waits again for executor work queued before this point, and only then reads the
            // reports the server received.
            SdkGlobals.executor.submit(() -> { }).get();
            System.out.println("reports received by the ad server: " + server.reports);
        } finally {
            server.stop();
        }
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
