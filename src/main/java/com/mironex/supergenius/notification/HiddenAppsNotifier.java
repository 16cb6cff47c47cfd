/*
 * Keeps an ongoing custom notification that reports how many NotifiInterModel entries a list holds
 * and shows icons of their apps, opening NotificationActivity on tap. show(list) stores the list
 * in a field first, because buildRemoteViews and setAppIcons read it from there rather than taking
 * it as a parameter; a null or empty list posts nothing. The notification uses id 12 and is not
 * auto-cancelled; cancel() removes it. The single shared object keeps the context from the first
 * getInstance call.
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
import com.mironex.supergenius.model.NotifiInterModel;
import com.mironex.supergenius.ui.activity.NotificationActivity;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class HiddenAppsNotifier {

    private Context context;
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * Assigned on every show() call, even when the list turns out empty, and read by the
     * view-building methods.
     */
    private List<NotifiInterModel> hiddenApps;

    private final String channelId = "supergenius_channel_hide";
    private static volatile HiddenAppsNotifier instance = null;
    private RemoteViews remoteViews;

    private HiddenAppsNotifier(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking; contexts passed after the first call are ignored.
     */
    public static HiddenAppsNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (HiddenAppsNotifier.class) {
                if (instance == null) {
                    instance = new HiddenAppsNotifier(context);
                }
            }
        }
        return instance;
    }

    private RemoteViews buildRemoteViews() {
        try {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.noti_own_hide);

            // The count is the raw list size, duplicates included, while the icons come from
            // distinct package names: two entries for one app show "2" with a single icon.
            String count = String.valueOf(hiddenApps.size());
            remoteViews.setTextViewText(R.id.tv_hide_count, count);
            // The same count string is the format argument of the content text resource.
            remoteViews.setTextViewText(R.id.tv_notifi_hidecontent,
                    context.getString(R.string.str_noti_own_hiddencontent, count));
            remoteViews.setOnClickPendingIntent(R.id.ll_notifi_hidden_action,
                    createPendingIntent(R.id.ll_notifi_hidden_action));

            remoteViews.setOnClickPendingIntent(R.id.ll_notifi_hide,
                    createPendingIntent(R.id.ll_notifi_hide));

            // Icons are set last; if this throws, the catch logs it and null is returned instead
            // of the views.
            setAppIcons(remoteViews);
            return remoteViews;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    public void show(List<NotifiInterModel> hiddenApps) {
        try {
            this.hiddenApps = hiddenApps;
            // Returning here leaves any notification already posted under id 12 unchanged.
            if (hiddenApps == null || hiddenApps.size() == 0) return;

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(R.drawable.ic_launcher);

            builder.setContent(buildRemoteViews());
            builder.setAutoCancel(false);
            builder.setOngoing(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) builder.setPriority(Notification.PRIORITY_LOW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        channelId, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }

            notification = builder.build();
            // Reusing id 12 replaces the earlier notification in place with the new count and
            // icons.
            notificationManager.notify(12, notification);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private PendingIntent createPendingIntent(int id) {
        PendingIntent pendingIntent = null;
        try {
            Class cls = NotificationActivity.class;
            // Both click areas open the same activity with the same type; only the request code
            // differs.
            int type = 1;

            Intent intent = new Intent(context, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(AppConstants.extraType, type);
            // The view id as request code keeps the two areas' PendingIntents apart; null is
            // returned if creation throws.
            pendingIntent = PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return pendingIntent;
    }

    public void cancel() {
        // The manager is fetched only in show(), so calling this before any show() does nothing.
        if (notificationManager != null) notificationManager.cancel(12);
    }

    // Shows the icons of up to three distinct hidden apps
    private void setAppIcons(RemoteViews remoteViews) {
        List<String> pkgs = new ArrayList<>();
        // List.contains keeps first-seen order while skipping repeats: package names a, b, a give
        // [a, b].
        for (int i = 0; i < hiddenApps.size(); i++) {
            String pkg = hiddenApps.get(i).getPname();
            if (!pkgs.contains(pkg)) pkgs.add(pkg);
        }

        // With three or more distinct packages, the first three fill the slots and the rest are
        // not shown.
        if (pkgs.size() >= 3) {
            String pkg = pkgs.get(0);
            remoteViews.setImageViewBitmap(R.id.iv_icon1,
                    AppUtils.getAppIcon(context, pkg));
            pkg = pkgs.get(1);
            remoteViews.setImageViewBitmap(R.id.iv_icon2,
                    AppUtils.getAppIcon(context, pkg));
            pkg = pkgs.get(2);
            remoteViews.setImageViewBitmap(R.id.iv_icon3,
                    AppUtils.getAppIcon(context, pkg));
        } else if (pkgs.size() == 2) {
            String pkg = pkgs.get(0);
            remoteViews.setImageViewBitmap(R.id.iv_icon1,
                    AppUtils.getAppIcon(context, pkg));
            pkg = pkgs.get(1);
            remoteViews.setImageViewBitmap(R.id.iv_icon2,
                    AppUtils.getAppIcon(context, pkg));
        } else {
            String pkg = pkgs.get(0);
            remoteViews.setImageViewBitmap(R.id.iv_icon1,
                    AppUtils.getAppIcon(context, pkg));
        }
    }

}
