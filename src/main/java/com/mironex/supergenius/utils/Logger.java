/*
 * Writes messages and exception stack traces to Android's logcat, every method gated by the static
 * enabled flag. That flag starts false, so nothing is logged until setEnabled(true) is called.
 */
package com.mironex.supergenius.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 系统自带的log工具
 */

public class Logger {

    /**
     * Not volatile, so a change made on one thread may be seen late by others.
     */
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void logError(String message) {
        if (enabled) {
            android.util.Log.e("Log", message);
        }
    }

    /**
     * Same output as logError, under the same "Log" tag.
     */
    public static void logErrorText(String message) {
        if (enabled) {
            android.util.Log.e("Log", message);
        }
    }

    public static void logDebug(String message) {
        if (enabled) {
            android.util.Log.d("Log", message);
        }
    }

    /**
     * Null exceptions are ignored; the text includes the full stack trace and any causes.
     */
    public static void logException(Exception e) {
        if (enabled) {
            if (e != null) {
                try {
                    android.util.Log.e("Log", getStackTraceString(e));
                } catch (Exception e1) {
                    android.util.Log.e("Log", getStackTraceString(e1));
                }
            }
        }
    }

    /**
     * Same as logException(Exception) but with a caller-chosen tag.
     */
    public static void logException(String name, Exception e) {
        if (enabled) {
            if (e != null) {
                try {
                    android.util.Log.e(name, getStackTraceString(e));
                } catch (Exception e1) {
                    android.util.Log.e(name, getStackTraceString(e));
                }
            }
        }
    }

    /**
     * Prints the trace into an in-memory writer and returns it as one string; null gives the empty
     * string.
     */
    private static String getStackTraceString(Throwable tr) {
        if (tr != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            tr.printStackTrace(printWriter);
            return stringWriter.toString();
        }
        return "";
    }
}
