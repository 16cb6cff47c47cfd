// Stand-in for the keep-alive SDK: it keeps nothing alive.
package com.smartstone.keeplive;

import android.app.Application;

import com.smartstone.keeplive.config.ForegroundNotification;
import com.smartstone.keeplive.config.b_2;

public class KeepLive {
    public enum RunMode {
        ENERGY
    }

    public static void a(boolean debug) {
    }

    /** Start keeping alive. */
    public static void a(Application application, RunMode mode, ForegroundNotification notification, b_2 callback) {
    }
}
