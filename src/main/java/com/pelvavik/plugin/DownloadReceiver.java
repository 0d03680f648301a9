/*
 * Listens for DownloadManager completion broadcasts. For its own download id only, it passes the
 * app name and the resolved local Uri to its AppDownloadTask.
 */
package com.pelvavik.plugin;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载完成广播接收器：本任务的下载完成时，把文件交给任务
 */
public class DownloadReceiver extends BroadcastReceiver {

    public long downloadId;
    public boolean unregistered;
    public final String appName;
    public final AppDownloadTask task;

    public DownloadReceiver(long downloadId, String appName, AppDownloadTask task) {
        this.downloadId = downloadId;
        this.appName = appName;
        this.task = task;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the id extra reads as -1; broadcasts for other downloads are
        // ignored.
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())
                && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
            // The Uri is null when the download has no local file recorded.
            task.onDownloadComplete(appName, DownloadUtils.getDownloadUri(context, downloadId));
        }
    }
}
