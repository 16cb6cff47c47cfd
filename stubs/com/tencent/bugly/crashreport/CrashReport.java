// Stand-in for Bugly crash reporting: nothing is reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean upload) {
        }
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }

    public static void setAppChannel(Context context, String channel) {
    }
}
