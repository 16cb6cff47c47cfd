/*
 * Runs tasks off the caller's thread on one shared ten-thread pool, dropping null tasks and
 * logging rejected submissions.
 */
package com.mironex.supergenius.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    /**
     * Tasks beyond ten wait in the pool's queue until a thread frees.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(10);

    /**
     * 后台执行
     */
    public static void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        try {
            executor.execute(runnable);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

}
