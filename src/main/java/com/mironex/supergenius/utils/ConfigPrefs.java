/*
 * Stores and reads single long, boolean and string values in the app's private preferences file
 * named CONFIG. Every accessor opens that same file on each call, so values written by one method
 * are visible to every other caller under the same key. Writes use apply(), so the in-memory value
 * changes at once and the disk write happens later in the background.
 */
package com.mironex.supergenius.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {


    //配置名
    private static final String CONFIG = "CONFIG";

    /**
     * apply() returns before the value reaches disk; a read right after still sees the new value
     * from the in-memory copy.
     */
    public static void saveLong(Context context, String key, long value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as 0, which callers such as ScanFreshness treat as "never recorded".
     */
    public static long getLong(Context context, String key) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, 0);
    }


    public static void saveString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Unlike getLong, the caller chooses the fallback for a missing key.
     */
    public static boolean getBoolean(Context context, String key, boolean def) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, def);
    }


    public static String getString(Context context, String key, String def) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, def);
    }
}
