/*
 * Hands tasks to a shared fixed pool of ten threads, separate from BackgroundExecutor's; null
 * tasks are skipped and rejected submissions are logged.
 */
package com.mironex.supergenius.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHelper {

    private static ExecutorService executor = Executors.newFixedThreadPool(10);

    /**
     * 线程池执行
     */
    public static void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        try {
            // The catch sees only submission errors, not failures inside the task.
            executor.execute(runnable);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

}
