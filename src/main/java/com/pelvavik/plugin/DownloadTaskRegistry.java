/*
 * Process-wide map of download tasks by key. tasks stays null until ensureTasks runs, and
 * synchronization keeps concurrent first calls from creating two maps.
 */
package com.pelvavik.plugin;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载任务登记表，按任务标志保存
 */
public class DownloadTaskRegistry {

    private static final DownloadTaskRegistry INSTANCE = new DownloadTaskRegistry();

    public ConcurrentHashMap<String, AppDownloadTask> tasks;

    public static DownloadTaskRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void ensureTasks() {
        if (tasks == null) {
            tasks = new ConcurrentHashMap<>();
        }
    }
}
