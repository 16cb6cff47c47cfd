package com.mironex.supergenius.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.TextView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.model.NotifiIngoreModel;
import com.mironex.supergenius.model.NotifiInterModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotifiServiceTest {
    private Application app;
    private NotifiService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LitePal.deleteAll(NotifiInterModel.class);
        LitePal.deleteAll(NotifiIngoreModel.class);
        com.mironex.supergenius.ui.activity.NotificationScreensTest.resetStatics();
        service = Robolectric.setupService(NotifiService.class);
    }

    /** Posts a notification of pkg through the listener, as the system does; returns the active count after. */
    public static int post(NotifiService service, String pkg, String title, String text, boolean ongoing) {
        Notification n = new NotificationCompat.Builder(RuntimeEnvironment.getApplication(), "c")
                .setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setContentText(text)
                .setOngoing(ongoing).build();
        int before = service.getActiveNotifications().length;
        shadowOf(service).addActiveNotification(pkg, 7, n);
        service.onNotificationPosted(service.getActiveNotifications()[before]);
        return service.getActiveNotifications().length;
    }

    @Test
    public void storesHidesAndSummarisesANotification() {
        assertEquals(0, post(service, "com.example.chat", "Anna", "Lunch at 1?", false));

        List<NotifiInterModel> rows = LitePal.findAll(NotifiInterModel.class);
        assertEquals(1, rows.size());
        assertEquals("com.example.chat", rows.get(0).getPname());
        assertEquals("Anna", rows.get(0).getTitle());
        assertEquals("Lunch at 1?", rows.get(0).getContent());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View summary = shadowOf(nm).getNotification(12).contentView.apply(app, null);
        assertEquals("1 notifications hidden",
                ((TextView) summary.findViewById(R.id.tv_notifi_hidecontent)).getText().toString());
    }

    @Test
    public void leavesIgnoredOwnAndOngoingNotifications() {
        NotifiIngoreModel ignored = new NotifiIngoreModel();
        ignored.setPname("com.example.news");
        ignored.save();

        assertEquals(1, post(service, "com.example.news", "Headline", "Text", false));
        assertEquals(2, post(service, app.getPackageName(), "Own", "Text", false));
        assertEquals(3, post(service, "com.example.music", "Playing", "Song", true));
        assertEquals(0, LitePal.findAll(NotifiInterModel.class).size());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(12));
    }
}
