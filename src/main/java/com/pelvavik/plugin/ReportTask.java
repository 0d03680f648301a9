/*
 * Runnable that builds one JSON report body from the caller's params plus the request's
 * identifiers, and posts it to the /report path through AdRequestTask. Its fields are final and
 * set once in the constructor, so each task carries exactly one report.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * 上报任务：向广告服务器发送一次上报
 */
public class ReportTask implements Runnable {

    public final Context context;
    public final int type;
    public final AdRequest request;
    public final Map<String, Object> params;

    public ReportTask(Context context, int type, AdRequest request, Map<String, Object> params) {
        this.context = context;
        this.type = type;
        this.request = request;
        this.params = params;
    }

    @Override
    public void run() {
        // Any failure while building or posting is swallowed, so a failed report is lost with no
        // retry and no error reaching the caller.
        try {
            // A null params map gives an empty body; the fixed keys written next overwrite any
            // params entries with the same names.
            final JSONObject body = params != null ? new JSONObject(params) : new JSONObject();
            body.put("type", type);
            body.put("adId", request.id);
            body.put("codeId", request.codeId);
            body.put("adType", request.adType);
            // Price is sent only when positive, so a zero or negative price leaves the key out.
            if (request.price > 0) {
                body.put("price", request.price);
            }
            AdRequestTask.post("/report", body);
        } catch (Exception ignored) {
        }
    }
}
