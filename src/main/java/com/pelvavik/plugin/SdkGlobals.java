/*
 * Holds process-wide static state for the plugin: the application context, feature flags,
 * identifiers, install and launch times, and the flush config. init captures the application
 * context, refreshes limited, and loads or seeds the stored open and start times once per process,
 * so the time fields hold their loaded values only after it has run. The install time and
 * temporary ids are loaded lazily on first read and cached in the static fields.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.pelvavik.fusionsdk.FusionNative;
import com.pelvavik.fusionsdk.controller.CustomController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 全局变量持有类
 */
public class SdkGlobals {
    public static boolean inited;
    public static boolean enabled;
    public static String token;
    public static String version;
    public static String channel;
    public static String tempAppId; // 临时虚拟APP ID
    public static String tempUserId; // 临时虚拟用户ID

    public static boolean limited;
    public static boolean supported;

    public static CustomController customController;
    public static Context context;
    public static int[] sdkIds;
    public static long installTime;
    public static boolean installTimeLoaded;
    public static boolean installTimeSaved;

    public static AppConfig.FlushConfig flushConfig;
    /**
     * Single worker thread, so tasks submitted here run one after another in submission order.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static long startTime;
    public static long sessionId = -1L;
    public static long tempTime;
    public static long openTime;
    public static long prevOpenTime;
    public static long lastOpenTime;
    public static boolean initDone;
    public static boolean ready;

    public static boolean reportEnabled;
    public static boolean producerUploadEnabled;
    public static long lastUpdateTime;
    public static long cacheTime;
    public static String serverUrl; // 广告服务器地址，由宿主设置

    /**
     * 保存安装时间
     *
     * @param onInstallTime 安装时间
     */
    public static void saveInstallTime(long onInstallTime) {
        // Persists at most once per process and only a non-zero time; the in-memory value is set
        // only while it is still 0, so a time loaded earlier wins.
        if (context != null && !installTimeSaved && 0 != onInstallTime) {
            installTimeSaved = true;
            DeviceHelper.put(context, "", String.valueOf(onInstallTime));
        }

        if (installTime == 0 && 0 != onInstallTime) {
            installTime = onInstallTime;
        }
    }

    /**
     * 获取安装时间（首次调用时从存储中读取）
     *
     * @return 安装时间
     */
    public static long getInstallTime() {
        // Reads storage at most once; an unreadable or non-numeric value leaves 0, and
        // installTimeLoaded blocks another attempt, so only saveInstallTime can change it
        // afterwards.
        if (context != null && installTime == 0 && !installTimeLoaded) {
            installTimeLoaded = true;
            long saveTime = 0;
            try {
                String string = DeviceHelper.getString(context, "");
                if (!TextUtils.isEmpty(string)) {
                    saveTime = Long.parseLong(string);
                }
            } catch (Exception ignored) {
            }
            installTime = saveTime;
        }
        return installTime;
    }

    /**
     * 获取临时虚拟APP ID
     *
     * @return 临时虚拟APP ID
     */
    public static String getTempAppId() {
        // A null or empty cached id is read again from FusionNative on every call, so it is picked
        // up once a value is available there.
        if (TextUtils.isEmpty(tempAppId)) {
            String appId = null;
            try {
                appId = FusionNative.sTempAppId;
            } catch (Throwable ignored) {
            }
            tempAppId = appId;
        }
        return tempAppId;
    }

    /**
     * 获取临时虚拟用户ID
     *
     * @return 临时虚拟用户ID
     */
    public static String getTempUserId() {
        if (TextUtils.isEmpty(tempUserId)) {
            String userId = null;
            try {
                userId = FusionNative.sTempUserId;
            } catch (Throwable ignored) {
            }
            tempUserId = userId;
        }
        return tempUserId;
    }

    public static Context getContext() {
        return context;
    }

    public static String getToken() {
        return token;
    }

    public static AppConfig.FlushConfig getFlushConfig() {
        // Created lazily with default settings when none was assigned.
        if (flushConfig == null) {
            flushConfig = new AppConfig.FlushConfig();
        }
        return flushConfig;
    }

    public static void init(Context context) {
        // Only the first non-null context is kept, as its application context; limited is
        // recomputed on every call.
        if (SdkGlobals.context == null && context != null) {
            SdkGlobals.context = context.getApplicationContext();
        }
        if (SdkGlobals.context != null) {
            limited = DeviceHelper.isLimited(SdkGlobals.context);
        } else {
            limited = false;
        }
        getInstallTime();
        // Runs once per process; initDone is set even when storage access or JSON parsing fails,
        // so a failure is not retried.
        if (!initDone) {
            try {
                long time = System.currentTimeMillis();
                String string = DeviceHelper.get(SdkGlobals.context, "");
                if (string != null) {
                    JSONObject jsonObject = new JSONObject(string);
                    openTime = jsonObject.optLong(ConfigKeys.keyF0);
                    prevOpenTime = jsonObject.optLong(ConfigKeys.keyG0);
                    lastOpenTime = jsonObject.optLong(ConfigKeys.keyH0);
                    startTime = jsonObject.optLong(ConfigKeys.keyI0);
                }
                // Missing values are seeded from the current time and stored, except startTime,
                // which is kept in memory only.
                if (openTime == 0) {
                    openTime = time;
                    DeviceHelper.put(SdkGlobals.context, ConfigKeys.keyF0, openTime);
                }
                if (lastOpenTime == 0) {
                    lastOpenTime = openTime;
                    DeviceHelper.put(SdkGlobals.context, ConfigKeys.keyH0, lastOpenTime);
                }
                if (startTime == 0) {
                    startTime = time;
                }
                // keyI0 is overwritten with this launch's time, so the next init reads it as
                // startTime; e.g. stored 1000 with now 5000 gives startTime 1000 and stores 5000.
                DeviceHelper.put(SdkGlobals.context, ConfigKeys.keyI0, time);
            } catch (Exception ignored) {
            }
            initDone = true;
        }
    }

    public static String getVersion() {
        return version;
    }

    public static void setChannel(String channel, boolean forced) {
        // 1.当前没有值且新值不为空
        // 2.强制且新值不为空
        boolean hasNoValue = SdkGlobals.channel == null && !TextUtils.isEmpty(channel);
        boolean forceAndHasValue = forced && !TextUtils.isEmpty(channel);
        if (hasNoValue || forceAndHasValue) {
            SdkGlobals.channel = channel;
        }
    }

    public static void setCacheTime(long time) {
        cacheTime = time;
    }

    public static boolean isLimited() {
        return limited;
    }
}
