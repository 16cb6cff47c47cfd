/*
 * Starts app-lock monitoring when the screen turns on and stops it when it turns off, then runs
 * the scheduled tasks for every broadcast it gets.
 */
package com.mironex.supergenius.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mironex.supergenius.runningapps.AppLockManager;
import com.mironex.supergenius.runningapps.PeriodicTaskScheduler;
import com.mironex.supergenius.utils.Logger;

public class ScreenReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            String action = intent.getAction();

            //灭屏停止、亮屏进入应用锁应用监测
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                Logger.logErrorText("SCREEN_OFF");
                AppLockManager.getInstance(context).stopMonitor();
            } else if(Intent.ACTION_SCREEN_ON.equals(action)){
                Logger.logErrorText("SCREEN_ON");
                AppLockManager.getInstance(context).startMonitor();
            }

            //计时器处理
            PeriodicTaskScheduler.getInstance(context).runScheduledTasks();
        } catch (Exception e) {
            Logger.logException(e);
        }

    }
}
