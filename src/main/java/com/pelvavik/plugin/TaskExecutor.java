/*
 * Singleton that hands each Runnable to the shared SdkGlobals.executor, so tests can wait for its
 * work by draining that executor.
 */
package com.pelvavik.plugin;

/**
 * 后台任务执行器
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        SdkGlobals.executor.execute(task);
    }
}
