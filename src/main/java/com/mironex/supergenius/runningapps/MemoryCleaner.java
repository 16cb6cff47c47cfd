package com.mironex.supergenius.runningapps;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.Logger;

import java.util.List;

/**
 * Singleton. The context from the first getInstance call is kept.
 */
public class MemoryCleaner {

    private Context context;
    private ActivityManager activityManager;

    private static MemoryCleaner instance;
    private static final Object lock = new Object();

    private MemoryCleaner(Context context) {

        this.context = context;
        this.initActivityManager();
    }

    /**
     * Returns availMem after the kill minus availMem before it, in bytes. For example,
     * 1,200,000,000 before and 1,350,000,000 after gives 150,000,000. The result can be zero or
     * negative, and it is 0 if the first read fails.
     */
    private long measureFreedMemory() {

        long oldAvailMemory = 0, newAvailMemory = 0;

        try {

            // wait a moment before measuring
            Thread.sleep(2000);

            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            oldAvailMemory = memInfo.availMem;

            this.killBackgroundProcesses();

            // The same MemoryInfo object is refilled, so availMem now holds the new value.
            activityManager.getMemoryInfo(memInfo);
            newAvailMemory = memInfo.availMem;

        } catch (Exception ex) {
            Logger.logException(ex);
        }

        // calculate the freed memory
        return newAvailMemory - oldAvailMemory;
    }

    private void initActivityManager() {

        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static MemoryCleaner getInstance(Context context) {

        synchronized (lock) {

            if (instance == null) {
                instance = new MemoryCleaner(context);
            }

            return instance;
        }
    }

    AsyncTask<Void, Void, Long> cleanTask;

    /**
     * Measures on the AsyncTask worker thread and passes the result to the callback on the main
     * thread. Each call builds a new task, and cleanTask holds only the latest.
     */
    public void cleanMemory(final MemoryCleanCallback callback) {

        cleanTask = new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... voids) {
                return measureFreedMemory();
            }

            @Override
            protected void onPostExecute(Long freedMemory) {
                if (callback != null) {
                    callback.onMemoryFreed(freedMemory);
                }
            }
        };

        cleanTask.execute();
    }

    /**
     * Passes every running process name reported by the ActivityManager to killProcess.
     */
    private void killBackgroundProcesses() {

        // get the current running processes
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();

        // kill background processes for each of them
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            killProcess(process.processName);
        }
    }

    /**
     * Names are handled in order on a background thread. A null list ends as a logged exception.
     */
    public void cleanProcesses(final List<String> processNames) {

        // execute this action in background
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                killListedProcesses(processNames);
            }
        });
    }

    private void killListedProcesses(List<String> list) {

        try {

            for (int i = 0; i < list.size(); i++) {

                // this is the process, where we want
                // to kill this if it was possible
                String process = list.get(i);

                this.killProcess(process);
            }

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Empty names are skipped. The name goes to ActivityManager.killBackgroundProcesses, which
     * takes a package name.
     */
    private void killProcess(String process) {

        try {

            // just check if the given parameters are valid
            if(TextUtils.isEmpty(process))
            {
                return;
            }

            // kill the given process
            activityManager.killBackgroundProcesses(process);

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * freedMemory is a byte count and can be zero or negative.
     */
    public interface MemoryCleanCallback {
        void onMemoryFreed(long freedMemory);
    }
}
