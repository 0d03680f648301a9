/*
 * Gathers small static device utilities. Values are persisted as strings in one private
 * SharedPreferences file. It checks the background-data restriction and runs request tasks on
 * SdkGlobals.executor. It reads privacy-gated identifiers and location from
 * SdkGlobals.customController. It also downloads and inspects APKs through DownloadManager and
 * PackageManager. Callers pass the Context where one is needed.
 */
package com.pelvavik.plugin;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;

import com.pelvavik.fusionsdk.controller.CustomController;

/**
 * 设备辅助类：本地存储、设备信息、后台请求与下载
 */
public class DeviceHelper {

    /**
     * Name of the single private preferences file; renaming it orphans the values already stored.
     */
    private static final String PREFS_NAME = "pelvavik_plugin";

    /**
     * 读取本地存储的值
     *
     * @param context 上下文，为空时返回空
     * @param key     键
     * @return 值
     */
    public static String get(Context context, String key) {
        if (context == null) {
            return null;
        }
        // Absent keys read as null.
        return prefs(context).getString(key, null);
    }

    public static String getString(Context context, String key) {
        return get(context, key);
    }

    public static void put(Context context, String key, Object value) {
        if (context != null) {
            // Every value is stored as text: saveValue with 1500L stores "1500", and a null value
            // stores "null". apply writes in the background.
            prefs(context).edit().putString(key, String.valueOf(value)).apply();
        }
    }

    public static void saveValue(Context context, String key, long value) {
        put(context, key, value);
    }

    private static SharedPreferences prefs(Context context) {
        // Going through the application context gives the same file whichever context is passed.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 设备的流量节省模式是否限制本应用的后台数据
     */
    public static boolean isLimited(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when Data Saver is on and this app is not exempted; a missing service counts
        // as unrestricted.
        return cm != null && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    /**
     * 在后台执行请求任务，并将结果交给回调
     */
    public static void execute(final ResultCallback callback, final AdRequestTask task) {
        SdkGlobals.executor.execute(new Runnable() {
            @Override
            public void run() {
                // The task and the callback both run on the executor thread, and the callback
                // receives null when the request failed.
                callback.onResult(task.call());
            }
        });
    }

    // 以下设备信息均取自宿主传入的应用隐私控制器，未设置时不允许、无值

    public static boolean canUsePhoneState() {
        final CustomController controller = SdkGlobals.customController;
        return controller != null && controller.isCanUsePhoneState();
    }

    public static boolean canUseLocation() {
        final CustomController controller = SdkGlobals.customController;
        return controller != null && controller.isCanUseLocation();
    }

    public static boolean canUseAndroidId() {
        final CustomController controller = SdkGlobals.customController;
        return controller != null && controller.isCanUseAndroidId();
    }

    public static String getImei(Context context) {
        final CustomController controller = SdkGlobals.customController;
        // context is unused; the value comes only from the controller.
        return controller != null ? controller.getDevImei() : null;
    }

    public static String getOaid(Context context) {
        final CustomController controller = SdkGlobals.customController;
        return controller != null ? controller.getDevOaid() : null;
    }

    /**
     * @return 纬度、经度；未知时为空数组
     */
    public static double[] getLocation() {
        final CustomController controller = SdkGlobals.customController;
        final Location location = controller != null ? controller.getLocation() : null;
        // Callers must check the length: either two entries with latitude first, or none.
        return location == null ? new double[0] : new double[]{location.getLatitude(), location.getLongitude()};
    }

    /**
     * 通过系统下载管理器下载应用
     *
     * @return 下载ID
     */
    public static long enqueueDownload(Context context, String url, String tag, String id) {
        final DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(tag);
        // The file is named from the id plus .apk (id 42 gives 42.apk) and saved in this app's
        // external files Downloads folder.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, id + ".apk");
        // The returned id is what getDownloadedUri and DownloadReceiver match on.
        return dm.enqueue(request);
    }

    /**
     * @return 已下载文件的本地Uri，未知时为空
     */
    public static Uri getDownloadedUri(Context context, long downloadId) {
        final DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // try-with-resources allows a null cursor and closes a real one on every path.
        try (Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                // The local Uri column is null until the file has been stored.
                final String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                if (localUri != null) {
                    return Uri.parse(localUri);
                }
            }
        }
        return null;
    }

    public static String getApkPackageName(Context context, String path) {
        // Null when the file at path cannot be parsed as a package.
        final PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info != null ? info.packageName : null;
    }
}
