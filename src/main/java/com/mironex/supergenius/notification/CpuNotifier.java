/*
 * Posts a one-off custom notification that shows a temperature value and has two tap areas, both
 * opening CPUActivity. getInstance hands out a single shared object, and show() builds the
 * RemoteViews, creates the channel on Android O and later, then posts under notification id 11, so
 * each call replaces the previous one. The number is converted to Fahrenheit when the saved unit
 * preference asks for it. Any exception is logged; a failure while building the views leaves the
 * builder's content null.
 */
package com.mironex.supergenius.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.mironex.supergenius.R;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.ui.activity.CPUActivity;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.Logger;

/**
 * CPU温度通知栏通知
 */
public class CpuNotifier {

    private Context context;
    private NotificationManager notificationManager;
    private Notification notification;

    private final String channelId = "supergenius_channel_cpu";
    private static volatile CpuNotifier instance = null;
    private RemoteViews remoteViews;

    private CpuNotifier(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field creates the object once; the context from the
     * first call is kept and later arguments are ignored.
     */
    public static CpuNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (CpuNotifier.class) {
                if (instance == null) {
                    instance = new CpuNotifier(context);
                }
            }
        }
        return instance;
    }

    private RemoteViews buildRemoteViews() {
        try {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.noti_own_cpu);

            // The value comes from AppUtils.randomInt(40, 65). In Fahrenheit, 40 shows as 104.0
            // and 65 as 149.0.
            float temp = AppUtils.randomInt(40, 65);
            String temUnit = context.getString(R.string.setting_tempera_unit_select);

            String unitSetting = ConfigPrefs.getString(context, AppConstants.tempUnitKey, AppConstants.tempUnitDefault);
            if (unitSetting.equals(AppConstants.tempUnitFahrenheit)) {
                // Example: a value of 50 becomes 50 * 1.8 + 32 = 122.0, and the label switches to
                // the Fahrenheit unit string.
                temp = (float) (temp * 1.8 + 32);
                temUnit = context.getString(R.string.setting_tempera_unit_select_h);
            }


            // Float concatenation always prints a decimal part, so a whole value reads like "52.0"
            // followed by the unit.
            remoteViews.setTextViewText(R.id.tv_notifi_cpu_temp, temp + temUnit);
            // The view id serves as the request code, so each clickable area keeps its own
            // PendingIntent; with a shared code, FLAG_CANCEL_CURRENT would cancel the first one
            // when the second is made.
            remoteViews.setOnClickPendingIntent(R.id.ll_notifi_cpu_action, createPendingIntent(R.id.ll_notifi_cpu_action));

            remoteViews.setOnClickPendingIntent(R.id.ll_self_cpu, createPendingIntent(R.id.ll_self_cpu));

            return remoteViews;
        } catch (Exception e) {
            Logger.logException(e);
        }
        // Reached only after an exception; show() then passes this null to setContent.
        return null;
    }

    public void show() {
        try {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

            builder.setSmallIcon(R.drawable.ic_launcher);

            builder.setContent(buildRemoteViews());
            builder.setAutoCancel(true);

            builder.setOngoing(false);

            builder.setVibrate(new long[]{0});

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) builder.setPriority(Notification.PRIORITY_LOW);
            // Channels exist only from Android O on; creating one whose id already exists does not
            // add a second, so repeating this on every show is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        channelId, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }

            notification = builder.build();
            notificationManager.notify(11, notification);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private PendingIntent createPendingIntent(int id) {
        Intent intent = new Intent(context, CPUActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(AppConstants.extraType, 120);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code and
        // intent, so a tap delivers the freshly built extras.
        return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

}
