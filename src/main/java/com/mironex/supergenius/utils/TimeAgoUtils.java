/*
 * Turns a past millisecond timestamp into a localized "time ago" string. It divides the elapsed
 * seconds into minutes, hours, days, 30-day months or 360-day years and fills the count into the
 * matching string resource.
 */
package com.mironex.supergenius.utils;

import android.content.Context;

import com.mironex.supergenius.R;

/**
 * 返回多久以前
 */

public class TimeAgoUtils {

    /**
     * 将时间转化为多少天前
     * @param lastTime 最后一次时间戳
     * @return
     */
    public static String formatTimeAgo(Context context, long lastTime) {
        try {
            // Whole seconds by integer division; a future timestamp gives a negative value and
            // lands in the first branch.
            long differ = (System.currentTimeMillis() - lastTime) / 1000;//秒
            if (differ < 60L) {
                return context.getString(R.string.str_time_soon);
            } else if (differ < 3600L) {
                long min = differ / 60L;
                String temp = context.getString(R.string.str_time_min);
                // The singular form comes only from replacing the English word in the resource
                // text: 90 s gives min 1, so "minutes" becomes "minute". Text without that word is
                // used as is.
                temp = min > 1 ? temp : temp.replace("minutes", "minute");
                return String.format(temp, String.valueOf(min));
            } else if (differ < 86400L) {
                long hour = differ / 3600L;
                String temp = context.getString(R.string.str_time_hour);
                temp = hour > 1 ? temp : temp.replace("hours", "hour");
                return String.format(temp, String.valueOf(hour));
            } else if (differ < 2592000L) { //30天之内
                long day = differ / 86400L;
                String temp = context.getString(R.string.str_time_day);
                temp = day > 1 ? temp : temp.replace("days", "day");
                return String.format(temp, String.valueOf(day));
            } else if (differ < 31104000L) {  //12个月之内
                // Months count as 30 days: 45 days is 3,888,000 s, giving mon 1.
                long mon = differ / 2592000L;
                String temp = context.getString(R.string.str_time_mon);
                temp = mon > 1 ? temp : temp.replace("months", "month");
                return String.format(temp, String.valueOf(mon));
            } else if (differ >= 31104000L) {
                long year = differ / 31104000L;
                String temp = context.getString(R.string.str_time_year);
                temp = year > 1 ? temp : temp.replace("years", "year");
                return String.format(temp, String.valueOf(year));
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return "";
    }

}
