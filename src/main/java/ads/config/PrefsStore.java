/*
 * Static wrapper around the one SharedPreferences file, ads_sdk, that holds the fetch time,
 * interval and cached config. The first usable context opens and caches the preferences. Every
 * getter returns its default, and every setter does nothing, when the context is null or the file
 * could not be opened. Writes use apply, so reads in the same process see them at once while the
 * disk write finishes later.
 */
package ads.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.DebugLog;

public class PrefsStore {

    /**
     * Cached after the first successful lookup; later calls ignore their context argument.
     */
    private static SharedPreferences prefs;

    /**
     * The one preferences file of the ad SDK.
     */
    public static String getPrefsName() {
        return "ads_sdk";
    }

    /**
     * If getSharedPreferences throws, the exception is logged and null is returned, so the next
     * call tries again.
     */
    protected static SharedPreferences getPrefs(Context context) {
        try {
            if (prefs != null) {
                return prefs;
            }
            prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return prefs;
    }
    
    public static void putLong(Context context, String key, long value) {
        if (context != null) {
            SharedPreferences prefs = getPrefs(context);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong(key, value);
                editor.apply();
            }
        }
    }
    
    public static void putString(Context context, String key, String value){
        if (context != null) {
            SharedPreferences prefs = getPrefs(context);
            if (prefs != null) {
            	 SharedPreferences.Editor editor = prefs.edit();
                 editor.putString(key, value);
                 editor.apply();
            }
        }
    }
    
    public static long getLong(Context context, String key, long defValue) {
        if (context != null) {
            SharedPreferences prefs = getPrefs(context);
            if (prefs != null) {
                return prefs.getLong(key, defValue);
            }
        }
        return defValue;
    }
    
    public static int getInt(Context context, String key, int defValue) {
        if (context != null) {
            SharedPreferences prefs = getPrefs(context);
            if (prefs != null) {
                return prefs.getInt(key, defValue);
            }
        }
        return defValue;
    }

    public static void putInt(Context context, String key, int value) {
        // Same null rules as putLong, written as one chained call.
        SharedPreferences prefs = context == null ? null : getPrefs(context);
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences prefs = context == null ? null : getPrefs(context);
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }
}
