/*
 * Drives one app download and install through a state field. startDownload enqueues a download and
 * registers a receiver for the system download-complete broadcast, onDownloadComplete starts the
 * APK install, and onInstalled unregisters the receiver and removes the task from
 * DownloadTaskRegistry. state moves from 0 to 1 on enqueue, to 2 on completion and to 3 on
 * install. Repeat calls to startDownload act on that state instead of downloading again. Each
 * stage records the task in the shared DownloadTaskInfo holder or forwards the event to an
 * optional listener.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用下载任务
 */
@Deprecated
public class AppDownloadTask implements DownloadListener {

    /**
     * 0 means not started, 1 enqueued, 2 downloaded, 3 installed, as set by the methods below.
     */
    public int state;
    /**
     * Holds -1 until enqueueDownload returns; only values above 0 count as a started download.
     */
    public long downloadId;
    public final long createdTime;
    public Context appContext;
    public String appName;
    public String sourceId;
    public String sourceTag;
    public String taskKey;
    public DownloadListener listener;
    public DownloadReceiver receiver;
    public WeakReference<Object> holderRef;

    public AppDownloadTask(Context context) {
        this.state = 0;
        this.downloadId = -1;
        this.createdTime = System.currentTimeMillis();
        // With a null context, appContext stays null and startDownload returns without doing
        // anything.
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
    }

    @Override
    public void onStart(String appName) {

    }

    @Override
    public void onDownloadComplete(String appName, Uri localUri) {
        state = 2;
        // The shared holder is updated before the install so the install can later be tied back to
        // this task, timed on the elapsed-realtime clock.
        final DownloadTaskInfo taskInfo = DownloadTaskInfo.Holder.INSTANCE;
        taskInfo.task = this;
        taskInfo.timestamp = SystemClock.elapsedRealtime();
        taskInfo.appName = appName;
        DownloadUtils.installApk(appContext, localUri);
        if (listener != null) {
            listener.onDownloadComplete(appName, localUri);
        }
    }

    @Override
    public void onInstalled(String pkgName) {
        state = 3;
        if (receiver != null) {
            try {
                // The flag is set before unregistering and restored if unregisterReceiver throws,
                // so a later call in release can try again.
                if (!receiver.unregistered) {
                    receiver.unregistered = true;
                    appContext.unregisterReceiver(receiver);
                }
            } catch (Exception ignored) {
                receiver.unregistered = false;
            }
        }
        if (listener != null) {
            listener.onInstalled(pkgName);
        }
        // 安装完成，移除下载任务
        final DownloadTaskRegistry registry = DownloadTaskRegistry.getInstance();
        final String key = taskKey;
        // ensureTasks runs before tasks is read. The removed entry is released, and since it can
        // be this same task, its receiver and listener are dropped.
        registry.ensureTasks();
        if (!TextUtils.isEmpty(key)) {
            final ConcurrentHashMap<String, AppDownloadTask> tasks = registry.tasks;
            if (tasks != null && tasks.containsKey(key)) {
                final AppDownloadTask task = registry.tasks.remove(key);
                if (task != null) {
                    task.release();
                }
            }
        }
    }

    /**
     * 开始下载当前的应用
     */
    public void startDownload(String taskKey) {
        try {
            // 保存任务标志
            this.taskKey = taskKey;
            if (appContext == null || TextUtils.isEmpty(taskKey)) {
                return;
            }
            // Once past state 0, the method never enqueues directly: it shows a message,
            // reinstalls or opens the app, then returns.
            if (state == 1 || state == 2 || state == 3) {
                if (appContext != null) {
                    switch (state) {
                        case 1:
                            Toast.makeText(appContext, "正在下载", Toast.LENGTH_LONG).show();
                            break;
                        case 2:
                            final Uri uri = DownloadUtils.getDownloadUri(appContext, downloadId);
                            if (uri != null) {
                                final DownloadTaskInfo taskInfo = DownloadTaskInfo.Holder.INSTANCE;
                                taskInfo.task = this;
                                taskInfo.timestamp = SystemClock.elapsedRealtime();
                                taskInfo.appName = appName;
                                DownloadUtils.installApk(appContext, uri);
                            } else {
                                // The downloaded file's URI is gone, so state resets to 0 and the
                                // recursive call falls through to a fresh enqueue.
                                state = 0;
                                startDownload(taskKey);
                            }
                            break;
                        case 3:
                            String pkgName = null;
                            try {
                                // The package name is read from the downloaded APK; if that fails
                                // or yields nothing, no app is launched.
                                final Uri uri2 = DeviceHelper.getDownloadedUri(appContext, downloadId);
                                if (uri2 != null && uri2.getPath() != null) {
                                    pkgName = DeviceHelper.getApkPackageName(appContext, uri2.getPath());
                                }
                            } catch (Exception ignored) {
                            }
                            if (appContext != null && pkgName != null) {
                                try {
                                    final PackageManager pm = appContext.getPackageManager();
                                    final Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.setPackage(pkgName);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    final ResolveInfo info = pm.resolveActivity(intent, 0);
                                    if (info != null) {
                                        final Intent intent2 = new Intent();
                                        intent2.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                                        // NEW_TASK is required because the activity is started
                                        // from the application context rather than from an
                                        // Activity.
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        appContext.startActivity(intent2);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                            break;
                    }
                }
                return;
            }
            downloadId = DeviceHelper.enqueueDownload(appContext, taskKey, sourceTag, sourceId);
            if (downloadId > 0) {
                // The receiver is created and registered only once; later downloads reuse it and
                // only its downloadId is updated below.
                if (receiver == null) {
                    receiver = new DownloadReceiver(downloadId, appName, this);
                    try {
                        final IntentFilter filter = new IntentFilter();
                        filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
                        appContext.registerReceiver(receiver, filter);
                    } catch (Exception ignored) {
                    }
                    final DownloadTaskInfo taskInfo = DownloadTaskInfo.Holder.INSTANCE;
                    taskInfo.timestamp = SystemClock.elapsedRealtime();
                    taskInfo.appName = appName;
                    taskInfo.task = this;
                }
                if (receiver != null) {
                    receiver.downloadId = downloadId;
                }
                if (listener != null) {
                    listener.onStart(appName);
                }
                Toast.makeText(appContext, "开始下载", Toast.LENGTH_LONG).show();
                // state becomes 1 only after a positive id and after every step above. An id of 0
                // or less, or any Throwable caught below, leaves state unchanged.
                state = 1;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Unregisters the receiver and drops the receiver, listener and holder references; state,
     * downloadId and taskKey are kept.
     */
    public void release() {
        try {
            if (receiver != null) {
                try {
                    if (!receiver.unregistered) {
                        receiver.unregistered = true;
                        appContext.unregisterReceiver(receiver);
                    }
                } catch (Exception ignored) {
                    receiver.unregistered = false;
                }
            }
            receiver = null;
            listener = null;
            holderRef = null;
        } catch (Exception ignored) {
        }
    }

}
