package com.mironex.supergenius.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.appdata.AppModelStore;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.model.AppModel;
import com.mironex.supergenius.model.NotifiIngoreModel;
import com.mironex.supergenius.model.NotifiInterModel;
import com.mironex.supergenius.notification.HiddenAppsNotifier;
import com.mironex.supergenius.service.NotifiService;
import com.mironex.supergenius.service.NotifiServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LitePal.deleteAll(NotifiInterModel.class);
        LitePal.deleteAll(NotifiIngoreModel.class);
        LitePal.deleteAll(AppModel.class);
        resetStatics();
    }

    /** Static state that outlives a test: the summary notifier's context, ButterKnife's click debounce. */
    public static void resetStatics() throws Exception {
        java.lang.reflect.Field f = HiddenAppsNotifier.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    static View row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void withoutAccessTheGuideOpensSettingsThenTheNotificationAccessText() {
        final NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class)).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_act_noti_moni).getVisibility());

        a.findViewById(R.id.btn_ok_act_noti_monitor).performClick();
        assertEquals(AppConstants.NOTIFY_SETTINGS_ACTION, shadowOf(a).getNextStartedActivity().getAction());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent guide = shadowOf(a).getNextStartedActivity();
        Activity dialog = Robolectric.buildActivity(AuthDialogActivity.class, guide).setup().get();
        assertEquals("Find Phone Cleaner in the list and turn on notification access",
                ((TextView) dialog.findViewById(R.id.auth_usage_guide_text_title)).getText().toString());
    }

    @Test
    public void withAccessListsOpensAndCleansHiddenNotifications() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotifiService.class).flattenToString());
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        shadowOf(app.getPackageManager()).installPackage(chat);
        ComponentName main = new ComponentName("com.example.chat", "com.example.chat.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        NotifiServiceTest.post(Robolectric.setupService(NotifiService.class), "com.example.chat", "Anna", "Lunch at 1?", false);

        final NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class)).setup().get();
        waitUntil(() -> a.findViewById(R.id.btn_notilist).getVisibility() == View.VISIBLE);
        View row = row(a, R.id.rcv_include_notilist, 0);
        assertEquals("Anna", ((TextView) row.findViewById(R.id.tv_name_noti)).getText().toString());
        assertEquals("Lunch at 1?", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.performClick();
        assertEquals(main, shadowOf(a).getNextStartedActivity().getComponent());
        TextView apps = a.findViewById(R.id.titlebtn); // the way to the app choice
        assertTrue(apps.isShown() && apps.getWidth() > 0 && apps.getText().length() > 0);
        apps.performClick();
        assertEquals(NotificationAppActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();

        a.findViewById(R.id.btn_notilist).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, LitePal.findAll(NotifiInterModel.class).size());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(12));
        assertEquals(View.VISIBLE, a.findViewById(R.id.base_clean_finish_layout).getVisibility());
    }

    @Test
    public void untickingAnAppIgnoresItTickingTakesItOff() throws Exception {
        AppModelStore.addApp(app, "com.example.news");
        AppModelStore.addApp(app, "com.example.chat");
        NotifiIngoreModel news = new NotifiIngoreModel();
        news.setPname("com.example.news");
        news.save();

        final Activity a = Robolectric.buildActivity(NotificationAppActivity.class).setup().get();
        final RecyclerView rv = a.findViewById(R.id.rcv_notifi_hidden_applist);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        CheckBox newsBox = row(a, R.id.rcv_notifi_hidden_applist, 0).findViewById(R.id.cb_app);
        CheckBox chatBox = row(a, R.id.rcv_notifi_hidden_applist, 1).findViewById(R.id.cb_app);
        assertFalse(newsBox.isChecked());
        assertTrue(chatBox.isChecked());

        chatBox.performClick();
        newsBox.performClick();
        assertEquals(1, LitePal.where("pname=?", "com.example.chat").find(NotifiIngoreModel.class).size());
        assertEquals(0, LitePal.where("pname=?", "com.example.news").find(NotifiIngoreModel.class).size());
    }

    @Test
    public void withNothingIgnoredEveryAppStartsTicked() throws Exception {
        AppModelStore.addApp(app, "com.example.chat");
        final Activity a = Robolectric.buildActivity(NotificationAppActivity.class).setup().get();
        final RecyclerView rv = a.findViewById(R.id.rcv_notifi_hidden_applist);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(((CheckBox) row(a, R.id.rcv_notifi_hidden_applist, 0).findViewById(R.id.cb_app)).isChecked());
    }

    @Test
    public void authDialogWithoutATypeShowsTheUsageAccessText() {
        // AppLockerHomeActivity starts it this way.
        Activity dialog = Robolectric.buildActivity(AuthDialogActivity.class,
                new Intent(app, AuthDialogActivity.class)).setup().get();
        assertEquals("Allow usage access so App Lock can work",
                ((TextView) dialog.findViewById(R.id.auth_usage_guide_text_title)).getText().toString());
        dialog.findViewById(R.id.auth_usage_btn).performClick();
        assertTrue(dialog.isFinishing());
    }
}
