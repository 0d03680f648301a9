/*
 * Builds ad load requests and sends one-time result reports in the background. loadAd turns an
 * AdConfig into a parameter map, applies the request limiter and runs an AdRequestTask through
 * DeviceHelper.execute, routing the AdResult to an AdCallback. The report methods set bits in a
 * RequestState before calling sendRequest, so each kind of report goes out once per state, tracked
 * either in state.flags or in per-type flags. sendRequest hands every report to TaskExecutor as a
 * ReportTask, and the price helpers attach a positive price when one can be read.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 广告请求辅助类
 */
public class AdRequestHelper {

    public static final String TAG = Constants.TAG;

    /**
     * 加载广告
     *
     * @param context  上下文
     * @param config   广告配置
     * @param callback 广告回调监听器
     */
    public static void loadAd(Context context, AdConfig config, final AdCallback callback) {
        // 创建所需参数
        Map<String, Object> params = new HashMap<>();
        // 添加额外信息
        if (!TextUtils.isEmpty(config.extra)) {
            params.put("", config.extra);
        }
        // 添加用户ID
        if (!TextUtils.isEmpty(config.userId)) {
            params.put("userId", config.userId);
        }
        // 添加类型
        if (config.adSlotType > 0) {
            // Maps slot types to names, e.g. 6 gives FEED; a positive type with no case, such as
            // 3, is sent as the literal text null.
            String type = "null";
            switch (config.adSlotType) {
                case 1:
                    type = "BANNER";
                    break;
                case 4:
                    type = "VIDEO";
                    break;
                case 2:
                    type = "INTERSTITIAL";
                    break;
                case 8:
                    type = "FULL_SCREEN_VIDEO";
                    break;
                case 6:
                    type = "FEED";
                    break;
                case 5:
                    type = "OPEN_SCREEN";
                    break;
                case 7:
                    type = "DRAW_VIDEO";
                    break;
                case 10:
                    type = "VIDEO_CONTENT";
                    break;
                case 12:
                    type = "NOTICE";
                    break;
            }
            params.put(ConfigKeys.keyI, type);
        }
        // 添加广告平台
        if (config.type > 0) {
            params.put(ConfigKeyConstants.textKeyU, config.type);
        }
        // 添加其他需要验证的代码信息
        JSONArray jsonArray = DownloadUtils.getConfigArray();
        if (jsonArray != null && jsonArray.length() > 0) {
            params.put(ConfigKeys.keyUpperB, jsonArray);
        }
        // 移除空格
        final String key = TextUtils.isEmpty(config.key) ? config.key : config.key.trim();
        // 限制器限制时，直接返回
        if (LimitChecker.Holder.INSTANCE.isLimited(key)) {
            // A limited key fails through the callback with HTTP_LIMIT_REQUEST and no task is
            // created; with a null callback the request is dropped silently. The key was trimmed
            // first, while a null or empty key passes through unchanged.
            if (callback != null) {
                callback.onError(key, AdErrorCode.HTTP_LIMIT_REQUEST.code, AdErrorCode.HTTP_LIMIT_REQUEST.message);
            }
            return;
        }
        // 处理
        AdRequestTask task = new AdRequestTask(context, key, params);
        task.config = config.copy();
        DeviceHelper.execute(new ResultCallback() {
            @Override
            public void onResult(Object object) {
                AdResult result = (AdResult) object;
                // A null result throws on the code read and is reported as HTTP_SDK_EMPTY; an
                // exception thrown by onSuccess or onError also reaches the catch and causes a
                // further onError call.
                try {
                    // 调用回调
                    if (callback != null) {
                        final int code = result.code;
                        final String message = result.message;
                        if (code == 0) {
                            callback.onSuccess(key, result);
                        } else {
                            callback.onError(key, code, message);
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(key, AdErrorCode.HTTP_SDK_EMPTY.code, AdErrorCode.HTTP_SDK_EMPTY.message);
                    }
                }
            }
        }, task);
    }

    /**
     * 上报结果（首次）
     *
     * @param context      上下文
     * @param request      请求
     * @param state        请求状态
     * @param ad           广告
     */
    public static void reportFirst(Context context, AdRequest request, RequestState state, AdContent ad) {
        // 设置价格
        applyPrice(request, ad);
        // 上报
        reportFlag(context, request, 1, 2000, state);
    }

    /**
     * 上报结果（首次）并明确指定类型
     *
     * @param context      上下文
     * @param request      请求
     * @param type         广告类型
     * @param state        请求状态
     * @param ad           广告
     */
    public static void reportFirstWith(Context context, AdRequest request, int type, RequestState state, Object ad) {
        // The price, when present, travels in params rather than on the request, and the sent-once
        // bit is kept per type: flag 1, report type 2000.
        Map<String, Object> params = buildPriceMap(type, ad);
        reportCounted(context, request, type, 1, 2000, state, params);
    }

    /**
     * 上报结果（第二次）
     *
     * @param context      上下文
     * @param request      请求
     * @param state        请求状态
     * @param ad           广告
     */
    public static void reportSecond(Context context, AdRequest request, RequestState state, AdContent ad) {
        // 设置价格
        applyPrice(request, ad);
        // 上报
        reportFlag(context, request, 2, 3000, state);
    }

    /**
     * 上报结果（第二次）并明确指定类型
     *
     * @param context      上下文
     * @param request      请求
     * @param type         广告类型
     * @param state        请求状态
     * @param ad           广告
     */
    public static void reportSecondWith(Context context, AdRequest request, int type, RequestState state, Object ad) {
        // Same flag 2 and report type 3000 as reportSecond, but tracked per type and with the
        // price in params.
        Map<String, Object> params = buildPriceMap(type, ad);
        reportCounted(context, request, type, 2, 3000, state, params);
    }

    /**
     * 上报结果（精细）
     *
     * @param context 上下文
     * @param request 请求
     * @param flag    请求类型标识
     * @param reportType 上报类型
     * @param state   请求状态
     */
    public static void reportFlag(Context context, AdRequest request, int flag, int reportType, RequestState state) {
        // Every argument must be present and both numbers positive; otherwise nothing is sent and
        // no bit is set.
        if (context != null && request != null && state != null && flag > 0 && reportType > 0) {
            // Bitmask check: with flags 0, reportFirst sets bit 1 and sends 2000; repeating it
            // sends nothing; reportSecond then sets bit 2, giving flags 3, and sends 3000.
            if ((state.flags & flag) == 0) {
                state.flags = (state.flags | flag);
                sendRequest(context, reportType, request);
            }
        }
    }

    /**
     * 上报结果
     *
     * @param context 上下文
     * @param request 请求
     * @param reqType 请求类型
     * @param flag    请求类型标识
     * @param reportType 上报类型
     * @param state   请求状态
     * @param params  参数
     */
    public static void reportCounted(Context context, AdRequest request, int reqType, int flag, int reportType, RequestState state, Map<String, Object> params) {
        if (context == null || request == null || state == null) {
            return;
        }
        // 至少大于0、有效
        if (reqType < 0 || flag <= 0 || reportType <= 0) {
            // Reached when reqType is negative or flag or reportType is not positive; reqType 0 is
            // a valid key.
            return;
        }
        // 未上报
        if ((state.getFlags(reqType) & flag) == 0) {
            // 添加标志
            if (state.flagsByType == null) {
                // Double-checked creation, so concurrent first reports on one state end up with a
                // single SparseArray; the lock is the RequestState class, which all states share.
                synchronized (RequestState.class) {
                    if (state.flagsByType == null) {
                        state.flagsByType = new SparseArray<>();
                    }
                }
            }
            // getFlags(reqType) is read again so earlier bits are kept, e.g. bits 1 then 2 for
            // type 5 store 3.
            state.flagsByType.put(reqType, (state.getFlags(reqType) | flag));
            // 远程请求
            sendRequest(context, reportType, request, params);
        }
    }

    /**
     * 发送远程请求
     *
     * @param context  上下文
     * @param reportType 上报类型
     * @param request  请求
     */
    public static void sendRequest(Context context, int reportType, AdRequest request) {
        if (context != null && request != null) {
            // Delegates with null params, so no extra fields are attached.
            sendRequest(context, reportType, request, null);
        }
    }

    /**
     * 上报首次结果列表
     *
     * @param context   上下文
     * @param requests  请求
     * @param params    额外参数
     */
    public static void reportFirstList(Context context, List<List<AdRequest>> requests, Map<String, Object> params) {
        try {
            if (context != null && requests != null && requests.size() > 0) {
                // Only the first request of the first group is reported, with type 12000 and only
                // when isAvailable; an empty inner list or a null element throws and is swallowed.
                AdRequest request = requests.get(0).get(0);
                if (request.isAvailable()) {
                    sendRequest(context, 12000, request, params);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 发送远程请求
     *
     * @param context  上下文
     * @param reportType 上报类型
     * @param request  请求
     * @param params   额外参数
     */
    public static void sendRequest(Context context, int reportType, AdRequest request, Map<String, Object> params) {
        if (context != null && request != null) {
            // The report runs on TaskExecutor, and no result or failure comes back to the caller.
            TaskExecutor.getInstance().execute(new ReportTask(context, reportType, request, params));
        }
    }

    /**
     * 构建附加字段值
     *
     * @param type  广告类型
     * @param ad    广告
     * @return 构建版的附加字段值
     */
    public static Map<String, Object> buildPriceMap(int type, Object ad) {
        if (type < 0 || ad == null) {
            return null;
        }
        // -1 means no price; a provider that throws, or returns 0 or less, yields null, so the
        // report carries no extra params.
        double price = -1;
        try {
            if (ad instanceof PriceProvider) {
                price = ((PriceProvider) ad).getPrice();
            }
        } catch (Throwable ignored) {
        }
        if (price > 0) {
            Map<String, Object> params = new HashMap<>();
            params.put(ConfigKeys.keyUpperQ, price);
            return params;
        }
        return null;
    }

    // 仅在类型为18时读取价格
    public static void applyPrice(AdRequest request, AdContent ad) {
        if (ad == null || request == null) return;
        double price = -1;
        try {
            if (ad.getType() == 18) {
                price = ad.getPrice();
            }
        } catch (Throwable ignored) {
        }
        // A price of 0 or below, or a failed read, leaves any earlier request.price in place.
        if (price > 0) {
            request.price = price;
        }
    }
}
