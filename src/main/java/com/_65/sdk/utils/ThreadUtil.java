/*
 * Holds one shared cached thread pool: each runnable reuses an idle thread or gets a new one, so a
 * task that blocks does not hold up the others.
 */
package com._65.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池：每个任务可以占用自己的线程（激活任务会一直阻塞在 Looper.loop 中）
 */
public enum ThreadUtil {
    INST;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void excute(Runnable runnable) {
        executor.execute(runnable);
    }
}
