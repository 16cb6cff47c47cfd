package com.mironex.supergenius.config;

import com.mironex.supergenius.constants.AppConstants;

/**
 * 旧版页面用的键名，与 AppConstants 中同一用途的键取相同的值
 */
public class AppLockConfig {

    // 电池优化时间，与电池页"最近使用"的时间同一个键
    public static final String BATTERY_OPTIMIZE_TIME = AppConstants.BATTERY_AD_TIME;

    public static class Keys {
        public static final String KEY_PASSWORD = AppConstants.PrefKeys.LOCK_PASSWORD;
        public static final char[][] WARNING_PACKAGES = AppConstants.PrefKeys.LOCK_HINT_PACKAGES;
        public static final char[][] WARNING_TEXTS = AppConstants.PrefKeys.LOCK_HINT_TEXTS;
        // 设置密码页返回的结果（boolean）
        public static final String EXTRA_PWD_RESULT = "extra_pwd_result";
    }
}
