package com.mironex.supergenius.adhelper;

/**
 * Each constant picks one ad table in AdFactory; only SPLASH serves splash ads.
 */
public enum AdValues$PAGES {
    HOME,
    ADVANCED,
    PERSONAL,
    JUNK,
    BOOST,
    BATTERY,
    CPU,
    NOTIFI,
    EXTRA_INS,
    EXTRA_UNINS,
    APPLOCK,
    BROWSER,
    CLIPBOARD,
    UNLOCK,
    APP_MANAGER,
    CHARGE,
    SETTING,
    SMS,
    NET,
    TEMP,
    SPLASH,
    LOCK,
}
