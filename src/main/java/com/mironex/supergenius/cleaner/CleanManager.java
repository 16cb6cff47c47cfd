package com.mironex.supergenius.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

/**
 * Drives the battery-saving steps of BatteryNewActivity through its handler: a 3 s scan, then
 * cooling (10), then finished (40) after another 5 s.
 */
public class CleanManager {

    private static final int MSG_COOLING = 10;
    private static final int MSG_FINISH = 40;

    private static final CleanManager instance = new CleanManager();
    private Handler handler;

    public static CleanManager getInstance() {
        return instance;
    }

    public void startScan(Activity activity, Handler uiHandler) {
        release();
        handler = uiHandler;
        handler.sendEmptyMessageDelayed(MSG_COOLING, 3000);
        handler.sendEmptyMessageDelayed(MSG_FINISH, 8000);
    }

    public void release() {
        if (handler != null) {
            handler.removeMessages(MSG_COOLING);
            handler.removeMessages(MSG_FINISH);
            handler = null;
        }
    }

    // No screen is opened for a result, so there is nothing to resume.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRestart() {
    }
}
