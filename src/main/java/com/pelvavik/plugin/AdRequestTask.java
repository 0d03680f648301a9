/*
 * Performs one ad request. call posts the code, count and params as JSON to the server's /ad path
 * and turns the answer into an AdResult of AdData. post is the shared HTTP helper, and it reads
 * the base URL from SdkGlobals on every call. Any failure inside call ends as a null result
 * instead of an exception.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告请求任务：向广告服务器（地址由宿主设置于 SdkGlobals.serverUrl）请求广告
 */
public class AdRequestTask implements Callable<AdResult> {

    /**
     * Applied to both connecting and reading, in milliseconds.
     */
    private static final int TIMEOUT = 10 * 1000;

    public final Context context;
    public final String key;
    public final Map<String, Object> params;
    /**
     * Must be set before call, which reads config.count. If it is null, the exception is swallowed
     * and call returns null.
     */
    public AdConfig config;

    public AdRequestTask(Context context, String key, Map<String, Object> params) {
        this.context = context;
        this.key = key;
        this.params = params;
    }

    /**
     * 请求广告
     *
     * @return 请求结果，网络失败或应答无法读取时为空
     */
    @Override
    public AdResult call() {
        try {
            final JSONObject body = new JSONObject();
            body.put("codeId", key);
            body.put("count", config.count);
            body.put("params", new JSONObject(params));
            final JSONObject answer = new JSONObject(post("/ad", body));
            final AdResult result = new AdResult();
            // code is required, while message and ads are optional; an absent ads array yields an
            // empty list, never null.
            result.code = answer.getInt("code");
            result.message = answer.optString("message");
            result.ads = new ArrayList<>();
            final JSONArray ads = answer.optJSONArray("ads");
            for (int i = 0; ads != null && i < ads.length(); i++) {
                final JSONObject jo = ads.getJSONObject(i);
                final AdData data = new AdData();
                // An ad without an id throws, so the whole result is dropped rather than just that
                // ad; price defaults to 0.
                data.id = jo.getString("id");
                // codeId comes from the requested key, not from the answer.
                data.codeId = key;
                data.adType = jo.optInt("adType");
                data.subType = jo.optInt("subType");
                data.price = jo.optDouble("price", 0);
                result.ads.add(data);
            }
            return result;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 向广告服务器发送 JSON 请求
     *
     * @param path 路径
     * @param body 请求内容
     * @return 应答内容
     */
    public static String post(String path, JSONObject body) throws IOException {
        final HttpURLConnection conn = (HttpURLConnection) new URL(SdkGlobals.serverUrl + path).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Enabling output makes HttpURLConnection send a POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for HTTP error statuses, so error answers reach the caller as
            // an IOException.
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success and on failure alike, releasing the connection.
            conn.disconnect();
        }
    }
}
