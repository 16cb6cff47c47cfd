/*
 * Builds the persistent notification that shows battery temperature and memory use with four
 * shortcut areas, and restarts KeepService when the temperature changes. Creating the single
 * instance registers a receiver for battery-changed broadcasts; each broadcast recomputes temp and
 * tempText, and a changed value posts a message to a main-thread handler. That handler calls
 * onDestroy on the service supplied through setKeepService and starts the service again in the
 * foreground. buildNotification assembles the views from the values the receiver last stored and
 * returns the Notification without posting it.
 */
package com.mironex.supergenius.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.mironex.supergenius.R;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.service.KeepService;
import com.mironex.supergenius.ui.activity.BatteryActivity;
import com.mironex.supergenius.ui.activity.BoostActivity;
import com.mironex.supergenius.ui.activity.CPUActivity;
import com.mironex.supergenius.ui.activity.RubbishCleanActivity;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.BitmapUtils;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.Logger;

public class ResidentNotifier {

    private Context context;
    private NotificationManager notificationManager;
    private Notification notification;

    private final String channelId = "supergenius_channel_pro";
    private static volatile ResidentNotifier instance = null;
    /**
     * Reading from the previous broadcast; it starts at 0, so the first nonzero reading counts as
     * a change.
     */
    private float lastTemp;
    private RemoteViews remoteViews;
    /**
     * Latest reading after unit conversion and rounding, written by the receiver and read by
     * updateCpuIcon.
     */
    private float temp;
    /**
     * Stays null until the receiver first runs, so a build before that shows no temperature text.
     */
    private String tempText;
    private static final Object lock = new Object();
    private KeepService keepService;
    /**
     * Null until the first broadcast, which is why buildRemoteViews checks it before comparing.
     */
    private String unitSetting;
    // Restarts KeepService when the temperature has changed
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // msg.what is not checked, so any message sent here triggers the restart.
        public void handleMessage(Message msg) {
            try {
                if (keepService != null) {
                    keepService.onDestroy();
                    Intent intent = new Intent(context, KeepService.class);
                    // Context.startForegroundService exists only from Android O; below it,
                    // ContextCompat falls back to a plain startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent);
                    } else {
                        ContextCompat.startForegroundService(context, intent);
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    };

    private BatteryReceiver batteryReceiver;

    private ResidentNotifier(Context context) {
        this.context = context;

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state soon after registering instead of waiting for the next change.
        batteryReceiver = new BatteryReceiver();
        this.context.registerReceiver(batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    }

    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (!action.equals(Intent.ACTION_BATTERY_CHANGED)) return;

                // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and the int division drops
                // the fraction before widening to float: 367 becomes 36.0, and a missing extra
                // gives 0.
                temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
                Logger.logErrorText("notifi receiver temperature " + temp);

                String unit = ResidentNotifier.this.context
                        .getString(R.string.setting_tempera_unit_select);
                unitSetting = ConfigPrefs.getString(ResidentNotifier.this.context, AppConstants.tempUnitKey,
                        AppConstants.tempUnitDefault);
                if (unitSetting.equals(AppConstants.tempUnitFahrenheit)) {
                    // Example: 36 becomes 36 * 1.8 + 32 = 96.8.
                    temp = (float) (temp * 1.8 + 32);

                    unit = ResidentNotifier.this.context.getString(R.string.setting_tempera_unit_select_h);
                }

                temp = AppUtils.roundFloat(temp, 2);
                // Holds text such as "96.8" followed by the unit string.
                tempText = temp + unit;

                // Exact float comparison: any difference after rounding triggers a service
                // restart, and an unchanged reading does not.
                if (lastTemp != temp) {
                    handler.sendEmptyMessage(10);
                }
                lastTemp = temp;
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    private RemoteViews buildRemoteViews() {
        try {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.noti_own);

            Bitmap bitmap = BitmapUtils.toRoundCorner(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_launcher),30, BitmapUtils.HalfType.ALL);

            // Thresholds are in Celsius. Fahrenheit turns 35 into 95 and 40 into 104. Before the
            // first broadcast, unitSetting is null and Celsius is used.
            int warmTemp = 35;
            int hotTemp = 40;
            if (!TextUtils.isEmpty(unitSetting) && unitSetting.equals(AppConstants.tempUnitFahrenheit)) {
                warmTemp = (int) (warmTemp * 1.8 + 32);
                hotTemp = (int) (hotTemp * 1.8 + 32);
            }
            // Must run after remoteViews is assigned above, because updateCpuIcon writes into that
            // field.
            updateCpuIcon(warmTemp, hotTemp);

            remoteViews.setTextViewText(R.id.tv_current_cpu, tempText);

            updateMemoryText();

            remoteViews.setImageViewBitmap(R.id.iv_selfNotifi_icon, bitmap);

            // The view id is both the request code and the switch key in createActionIntent, which
            // picks the target activity.
            remoteViews.setOnClickPendingIntent(R.id.ll_notifi_battery, createPendingIntent(R.id.ll_notifi_battery));
            remoteViews.setOnClickPendingIntent(R.id.ll_notifi_memoryspeed, createPendingIntent(R.id.ll_notifi_memoryspeed));
            remoteViews.setOnClickPendingIntent(R.id.ll_notifi_rubbishclean, createPendingIntent(R.id.ll_notifi_rubbishclean));
            remoteViews.setOnClickPendingIntent(R.id.ll_notifi_cpu, createPendingIntent(R.id.ll_notifi_cpu));
            return remoteViews;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    private void updateMemoryText() {
        try {
            // If memory cannot be read, the catch only logs it and the layout's default text
            // stays.
            long availMemory = AppUtils.getAvailMemory(context);
            long totalMemory = AppUtils.getTotalMemory(context);
            double used = totalMemory - availMemory;
            // used is a double, so this is not integer division. A total of 4000 with 1000 available
            // gives 75%.
            double percent = used / totalMemory * 100;
            // The cast truncates, so 75.9 percent shows as "75%".
            remoteViews.setTextViewText(R.id.tv_current_memory, ((int) percent) + "%");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static ResidentNotifier getInstance(Context context) {
        // Every call takes the lock; the first context given is kept and also holds the battery
        // receiver registration.
        synchronized (lock) {
            if (instance == null) {
                instance = new ResidentNotifier(context);
            }
            return instance;
        }
    }

    /**
     * Relies on notificationManager, which buildNotification assigns before calling this.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelId, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private PendingIntent createPendingIntent(int id) {
        return createActionIntent(id);
    }

    public Notification buildNotification() {
        try {
            // Kept in the field so createChannel, called below, can use it.
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(R.drawable.ic_launcher);

            builder.setContent(buildRemoteViews());
            builder.setAutoCancel(false);
            builder.setOngoing(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) builder.setPriority(Notification.PRIORITY_LOW);

            createChannel();
            notification = builder.build();
        } catch (Exception e) {
            Logger.logException(e);
        }
        // After an exception this returns the previous notification, or null if none was built
        // yet.
        return notification;
    }

    /**
     * Until this is called, the handler ignores temperature changes.
     */
    public void setKeepService(KeepService keepService) {
        this.keepService = keepService;
    }

    private PendingIntent createActionIntent(int id) {
        PendingIntent pendingIntent = null;
        try {
            // Defaults used when the id matches no case: RubbishCleanActivity with type 2.
            Class cls = RubbishCleanActivity.class;
            int type = 2;
            switch (id) {
                case R.id.ll_notifi_rubbishclean:
                    cls = RubbishCleanActivity.class;
                    type = 2;
                    break;
                case R.id.ll_notifi_memoryspeed:
                    cls = BoostActivity.class;
                    type = 3;
                    break;
                case R.id.ll_notifi_cpu:
                    cls = CPUActivity.class;
                    type = 4;
                    break;
                case R.id.ll_notifi_battery:
                    cls = BatteryActivity.class;
                    type = 5;
                    break;
            }

            Intent intent = new Intent(context, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(AppConstants.extraType, type);
            // Each view id is its own request code, so the four PendingIntents coexist and
            // FLAG_CANCEL_CURRENT replaces only the one for the same id.
            pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return pendingIntent;
    }

    /**
     * Strictly between the two thresholds shows yellow, at or above the upper shows red. At or
     * below warmTemp, the layout's own image stays, since the views are rebuilt each time. In
     * Celsius, 37 is yellow, 40 is red and 35 keeps the default.
     */
    private void updateCpuIcon(int warmTemp, int hotTemp) {
        try {
            // temp is a float compared with int thresholds: in Fahrenheit, 96.8 is above 95 and
            // below 104, so the yellow icon is shown.
            if (temp > warmTemp && temp < hotTemp) {
                remoteViews.setImageViewResource(R.id.iv_notifi_cpu, R.drawable.ic_cpu_yellow);
            } else if (temp >= hotTemp) {
                remoteViews.setImageViewResource(R.id.iv_notifi_cpu, R.drawable.ic_cpu_red);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


}
