/*
 * Follows one app download: its start, the local file once it is done, and the installation.
 */
package com.pelvavik.plugin;

import android.net.Uri;

/**
 * 应用下载监听器
 */
public interface DownloadListener {

    void onStart(String appName);

    void onDownloadComplete(String appName, Uri localUri);

    void onInstalled(String pkgName);

}
