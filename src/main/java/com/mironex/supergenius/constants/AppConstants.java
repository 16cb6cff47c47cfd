package com.mironex.supergenius.constants;

import android.Manifest;

import com.mironex.supergenius.R;
import com.mironex.supergenius.utils.FileUtils;

/**
 * Keys, extras and tables shared by the app. Names that one place writes and another reads hold
 * the same value, so each writer meets its readers.
 */
public class AppConstants {

    // "recently used" times (long, ConfigPrefs): one key per feature, whatever the name
    public static final String SHARE_LAST_BOOST_TIME = "share_l_c_b_time";
    public static final String BOOST_LAST_USED = SHARE_LAST_BOOST_TIME;
    public static final String BOOST_AD_TIME = SHARE_LAST_BOOST_TIME;
    public static final String LAST_CLEAN_TIME = SHARE_LAST_BOOST_TIME;
    public static final String KEY_JUNK_AD_TIME = "share_l_c_j_time";
    public static final String RUBBISH_LAST_USED = KEY_JUNK_AD_TIME;
    public static final String JUNK_AD_TIME = KEY_JUNK_AD_TIME;
    public static final String PREF_LAST_CPU_COOL_TIME = "share_l_c_c_time";
    public static final String CPU_LAST_USED = PREF_LAST_CPU_COOL_TIME;
    public static final String CPU_AD_TIME = PREF_LAST_CPU_COOL_TIME;
    public static final String SHARE_LAST_BATTERY_TIME = "share_l_c_bat_time";
    public static final String BATTERY_LAST_USED = SHARE_LAST_BATTERY_TIME;
    public static final String BATTERY_AD_TIME = SHARE_LAST_BATTERY_TIME;

    public static final String LAST_RUN_HOURLY = "share_run_hourly";
    public static final String LAST_RUN_FOUR_HOUR = "share_run_four_hour";
    public static final String LAST_RUN_TWELVE_HOUR = "share_run_twelve_hour";
    public static final String APPS_SCANNED = "share_apps_scanned";

    // temperature unit (String, ConfigPrefs): SetTempActivity writes PREFS_NAME with KEY_TEMP_UNIT / UNIT_HUASHI
    public static final String PREFS_NAME = "sha_temp_unit";
    public static final String KEY_TEMP_UNIT = "celsius";
    public static final String UNIT_HUASHI = "fahrenheit";
    public static final String TEMP_UNIT_KEY = PREFS_NAME;
    public static final String TEMP_UNIT_DEFAULT = KEY_TEMP_UNIT;
    public static final String TEMP_UNIT_FAHRENHEIT = UNIT_HUASHI;
    public static final String PREF_KEY_UNIT = PREFS_NAME;
    public static final String PREF_DEFAULT_UNIT = KEY_TEMP_UNIT;
    public static final String UNIT_FAHRENHEIT = UNIT_HUASHI;
    public static final String tempUnitKey = PREFS_NAME;
    public static final String tempUnitDefault = KEY_TEMP_UNIT;
    public static final String tempUnitFahrenheit = UNIT_HUASHI;
    public static final String EXTRA_TEMP_UNIT = "extra_temp_unit";

    // install / uninstall pop-up switches (boolean): Settings writes, Receiver reads
    public static final String APK_CLEAN_KEY = "sha_pkg_add";
    public static final String PKG_ADD_SWITCH = APK_CLEAN_KEY;
    public static final String UNINSTALL_KEY = "sha_pkg_remove";
    public static final String PKG_REMOVE_SWITCH = UNINSTALL_KEY;

    // extras of the package pages
    public static final String EXTRA_PKG_NAME = "extra_pkg_name";
    public static final String EXTRA_PACKAGE_NAME = EXTRA_PKG_NAME;
    public static final String EXTRA_REMOVED_PKG_NAME = EXTRA_PKG_NAME;
    public static final String EXTRA_PKG_TYPES = "extra_pkg_types";
    public static final String EXTRA_PERMISSIONS = EXTRA_PKG_TYPES;
    public static final String extraType = "extra_type";
    public static final String EXTRA_TYPE = extraType;
    public static final String EXTRA_APP_SIZE = "extra_app_size";
    public static final String EXTRA_AD_SIZE = "extra_ad_size";
    public static final String EXTRA_MEMORY_SIZE = "extra_memory_size";

    public static final String EXTRA_SMS_NAME = "extra_sms_name";
    public static final String EXTRA_SMS_CONTENT = "extra_sms_content";
    public static final String EXTRA_SMS_PKG = "extra_sms_pkg";
    public static final String KEY_BOOKMARK_URL = "key_bookmark_url";
    public static final String TX_BYTES_KEY = "tx_bytes";
    public static final String RX_BYTES_KEY = "rx_bytes";

    public static final String NOTIFY_SETTINGS_ACTION = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    public static final String SCAN_ROOT_PATH = FileUtils.getExternalStoragePath();
    // thermal zone files, values in thousandths of a degree
    public static final String[] TEMPERATURE_PATHS = {
            "/sys/class/thermal/thermal_zone0/temp",
            "/sys/devices/virtual/thermal/thermal_zone0/temp",
            "/sys/class/thermal/thermal_zone1/temp"};

    // permission groups of a new package (the six groups AppScanner tells apart); index i names PERMISSION_NAME_RES[i]
    public static final String[][] PKG_TYPE_KEYWORDS = {
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
            {Manifest.permission.READ_SMS},
            {Manifest.permission.READ_CONTACTS},
            {Manifest.permission.RECORD_AUDIO},
            {Manifest.permission.ACCESS_FINE_LOCATION},
            {Manifest.permission.CALL_PHONE}};
    public static final int[] PERMISSION_NAME_RES = {
            R.string.permission_storage, R.string.permission_sms, R.string.permission_contact,
            R.string.permission_record, R.string.permission_location, R.string.permission_phone};

    // seed of the notification ignore list
    public static final String[] ignorePackages = new String[0];

    public static class PrefKeys {
        // app-lock pattern (String): the one saved pattern is the lock password
        public static final String LOCK_PATTERN = "share_lock_pwd";
        public static final String LOCK_PASSWORD = LOCK_PATTERN;
        public static final String KEY_LOCK_PASSWORD = LOCK_PATTERN;
        public static final String APP_LOCK_PASSWORD = LOCK_PATTERN;
        public static final String PASSWORD_KEY = LOCK_PATTERN;
        // extras of the app-lock screens
        public static final String PACKAGE_NAME = "extra_lock_package";
        public static final String PWD_MODE = "extra_pwd_mode";

        // hidden-string tables: content not in the code
        public static final char[][] LOCK_HINT_PACKAGES = new char[0][];
        public static final char[][] LOCK_HINT_TEXTS = new char[0][];
        public static final char[][] CHARGE_ITEMS = new char[0][];
        public static final char[][] packageNameChars = new char[0][];
    }

    public static class IntentExtras {
        // auth dialog type (int: 20 app-lock usage access, 30 notification access)
        public static final String EXTRA_AUTH_TYPE = "extra_auth_type";
        public static final String KEY_TYPE = EXTRA_AUTH_TYPE;
    }
}
