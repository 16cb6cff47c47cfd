/*
 * Posts one of two standard notifications, a boost prompt or a rubbish clean prompt, each opening
 * the matching activity. showNotification picks title, text and target from the request id,
 * creates the channel on Android O and later, and posts under id 100 for clean or 101 for boost.
 * Because the ids differ, both can be visible at once, while a repeat of either replaces itself.
 * Instances are plain objects that keep the context given to the constructor.
 */
package com.mironex.supergenius.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.mironex.supergenius.R;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.ui.activity.BoostActivity;
import com.mironex.supergenius.ui.activity.RubbishCleanActivity;
import com.mironex.supergenius.utils.Logger;

public class SystemNotifier {

    private Context context;
    private final String channelId = "supergenius_channel_sys";

    public SystemNotifier(Context context) {
        this.context = context;
    }

    /**
     * Request id 20 maps to RubbishCleanActivity with type 100 and any other id to BoostActivity
     * with type 110; the id is also the PendingIntent request code.
     */
    private PendingIntent createPendingIntent(int id) {
        PendingIntent pendingIntent = null;
        try {
            Class cls = BoostActivity.class;
            int type = 110;
            if (id == 20) {
                cls = RubbishCleanActivity.class;
                type = 100;
            }

            Intent intent = new Intent(context, cls);
            intent.putExtra(AppConstants.extraType, type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK alongside it
            // clears that task's existing activities before the target starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return pendingIntent;
    }

    // reqId 20 shows the rubbish clean notification, anything else the boost one
    public void showNotification(int reqId) {
        try {
            String title = context.getString(R.string.boost);
            String content = context.getString(R.string.app_memory_clean_content);
            // Built before the title branch; it derives its own target from reqId, so the text and
            // the tap target match.
            PendingIntent pendingIntent = createPendingIntent(reqId);

            if (reqId == 20) {
                title = context.getString(R.string.app_rublish_clean);
                content = context.getString(R.string.app_rublish_clean_content);
            }

            NotificationManager manager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            // The launcher icon is decoded on every call and used as the large icon.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_launcher);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            // Auto-cancel removes the notification when tapped, and DEFAULT_VIBRATE uses the
            // device's default vibration.
            builder.setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setTicker(title)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setLargeIcon(bitmap)
                    .setSmallIcon(R.drawable.ic_launcher);
            // Default priority on older versions pairs with the channel's IMPORTANCE_DEFAULT from
            // Android O on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) builder.setPriority(Notification.PRIORITY_DEFAULT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        channelId, NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }
            Notification notification = builder.build();
            if (reqId == 20) {
                manager.notify(100, notification);
            } else {
                manager.notify(101, notification);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
