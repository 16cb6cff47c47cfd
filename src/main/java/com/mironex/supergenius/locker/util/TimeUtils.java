package com.mironex.supergenius.locker.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public class TimeUtils {

    // 时钟文字，按系统的12/24小时制
    public static String formatTime(Context context, long millis) {
        return DateFormat.getTimeFormat(context).format(new Date(millis));
    }
}
