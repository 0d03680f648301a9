package com.pelvavik.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the ad server: a small HTTP server on 127.0.0.1 that answers ad requests (POST /ad) from the
 * inventory it is given (code id -> array of ads) and keeps the reports (POST /report) that it receives.
 */
public class AdServer {

    public static final int CODE_UNKNOWN_CODE_ID = 40001;

    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    private final JSONObject inventory;
    private final HttpServer server;

    public AdServer(JSONObject inventory) throws IOException {
        this.inventory = inventory;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ad", this::handle);
        server.createContext("/report", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject result = new JSONObject();
            if ("/report".equals(exchange.getRequestURI().getPath())) {
                reports.add(request);
                result.put("code", 0);
            } else {
                JSONArray ads = inventory.optJSONArray(request.optString("codeId"));
                if (ads == null) {
                    result.put("code", CODE_UNKNOWN_CODE_ID).put("message", "unknown code id");
                } else {
                    int count = request.optInt("count");
                    JSONArray answered = new JSONArray();
                    for (int i = 0; i < ads.length() && (count <= 0 || i < count); i++) {
                        answered.put(ads.get(i));
                    }
                    result.put("code", 0).put("message", "ok").put("ads", answered);
                }
            }
            answer = result.toString();
        } catch (Exception e) {
            status = 400;
            answer = String.valueOf(e.getMessage());
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
