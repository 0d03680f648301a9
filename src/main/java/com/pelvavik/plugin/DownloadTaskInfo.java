/*
 * One process-wide record of the current download task, its timestamp and app name; Holder creates
 * it lazily on first access.
 */
package com.pelvavik.plugin;

/**
 * 当前下载任务信息
 */
public class DownloadTaskInfo {
    public AppDownloadTask task;
    public long timestamp;
    public String appName;

    public static class Holder {
        public static final DownloadTaskInfo INSTANCE = new DownloadTaskInfo();
    }
}
