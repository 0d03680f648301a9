/*
 * Static helpers that convert SDK types into plug-in types, read cached ad codes and screen
 * orientation, and resolve and install downloaded APKs through DeviceHelper and the system
 * installer.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import com.pelvavik.fusionsdk.model.AdCode;

import org.json.JSONArray;

/**
 * 转换、下载与安装的工具方法
 */
public class DownloadUtils {

    /**
     * adSlotType and requestState are not copied and stay 0.
     */
    public static AdConfig convert(AdCode adCode) {
        final AdConfig config = new AdConfig();
        config.key = adCode.getCodeId();
        config.count = adCode.getCount();
        config.isMute = adCode.isMute();
        config.type = adCode.getType();
        config.userId = adCode.getUserId();
        config.extra = adCode.getExtra();
        config.imgAcceptedWidth = adCode.getImgAcceptedWidth();
        config.imgAcceptedHeight = adCode.getImgAcceptedHeight();
        config.expressViewAcceptedWidth = adCode.getExpressViewAcceptedWidth();
        config.expressViewAcceptedHeight = adCode.getExpressViewAcceptedHeight();
        config.refreshDuration = adCode.getRefreshDuration();
        return config;
    }

    /**
     * Copies a server ad field by field into a request used for view creation.
     */
    public static AdRequest convert(AdData data) {
        final AdRequest request = new AdRequest();
        request.id = data.id;
        request.codeId = data.codeId;
        request.adType = data.adType;
        request.subType = data.subType;
        request.price = data.price;
        return request;
    }

    /**
     * @return 已缓存配置的广告代码
     */
    public static JSONArray getConfigArray() {
        // A snapshot of the cached codes; later changes to the cache do not alter the returned
        // array.
        return new JSONArray(AdCacheManager.INSTANCE.configs.keySet());
    }

    /**
     * 应用屏幕为竖屏时使用竖屏视频
     */
    public static boolean shouldUsePortraitVideo() {
        final Context context = SdkGlobals.context;
        // False when SdkGlobals.context is null and in any non-portrait orientation, including
        // undefined.
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static Uri getDownloadUri(Context context, long downloadId) {
        return DeviceHelper.getDownloadedUri(context, downloadId);
    }

    /**
     * 调起系统安装器安装应用
     */
    public static void installApk(Context context, Uri uri) {
        // Failures such as no activity handling the intent are swallowed.
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets a non-Activity context start the installer, and the read grant lets
            // the installer open a content Uri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
