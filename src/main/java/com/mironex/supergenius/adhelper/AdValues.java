package com.mironex.supergenius.adhelper;

public class AdValues {
/**
 * Each constant picks one ad table in AdFactory; only SPLASH serves splash ads.
 */
public enum PAGES {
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
}
