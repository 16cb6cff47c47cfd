package app.util;

import com.mironex.supergenius.utils.Logger;

/**
 * The ad SDK's log calls, joined to the app's Logger: one switch (Logger.enabled) serves both.
 */
public class DebugLog {

    public static void logIfEnabled(String message) {
        Logger.logDebug(message);
    }

    public static void logException(Exception e) {
        Logger.logException(e);
    }

    /**
     * The flag lives in Logger, where the app sets it at start; there is nothing more to load.
     */
    public static void loadFlags() {
    }

    public static boolean isAnyEnabled() {
        return Logger.enabled;
    }
}
