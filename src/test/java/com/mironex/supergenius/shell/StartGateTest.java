package com.mironex.supergenius.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mironex.supergenius.MainActivity;
import com.mironex.supergenius.R;
import com.mironex.supergenius.ui.activity.GuideAcitivty;
import com.mironex.supergenius.ui.activity.LoadingActivity;
import com.mironex.supergenius.ui.activity.PrivacyActivity;
import com.mironex.supergenius.ui.activity.UserTermActivity;
import com.mironex.supergenius.utils.ConfigPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The gate before the main screen: terms, guide and the launcher's branches. */
@RunWith(RobolectricTestRunner.class)
public class StartGateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void runButterKnifesReEnableTask() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void termsLinksOpenPrivacyPagesAndISeeStoresAcceptance() {
        Activity terms = Robolectric.buildActivity(UserTermActivity.class).setup().get();
        TextView detail = terms.findViewById(R.id.userterm_detail);
        ClickableSpan[] links = ((Spanned) detail.getText()).getSpans(0, detail.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] urls = {"http://www.appvendor.example/term.html", "http://www.appvendor.example/privacypolicy.html"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(detail);
            Intent page = shadowOf(terms).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getDataString());
        }
        terms.findViewById(R.id.bt_i_see).performClick();
        assertTrue(ConfigPrefs.getBoolean(app, "sha_user_term_accept", false));
        assertTrue(terms.isFinishing());
    }

    @Test
    public void guideSavesTogglesOpensPrivacyAndStartsMain() {
        ConfigPrefs.saveBoolean(app, "sha_charge_monitor", false);
        Activity guide = Robolectric.buildActivity(GuideAcitivty.class).setup().get();
        CheckBox charge = guide.findViewById(R.id.cb_guide_charge);
        assertTrue(charge.isChecked());
        assertFalse(ConfigPrefs.getBoolean(app, "sha_first_guide", true));
        charge.performClick();
        guide.findViewById(R.id.cb_guide_lockscreen).performClick();
        assertFalse(ConfigPrefs.getBoolean(app, "sha_charge_monitor", true));
        assertTrue(ConfigPrefs.getBoolean(app, "sha_smart_reminder", false));
        assertFalse(ConfigPrefs.getBoolean(app, "sha_lock_screen", true));

        guide.findViewById(R.id.tv_guide_privacy).performClick();
        Intent privacy = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://www.app-site.example/privacypolicy.html", privacy.getDataString());
        guide.findViewById(R.id.cv_guide_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void launcherEndsWithoutTermsAndPicksGuideOrMain() {
        // Terms left without "I see": the launcher ends and opens nothing.
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(loading);
        ShadowActivity.IntentForResult terms = shadow.getNextStartedActivityForResult();
        assertEquals(UserTermActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.receiveResult(terms.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(loading.isFinishing());
        assertNull(shadow.getNextStartedActivity());

        // Accepted, storage denied for good: the dialog's cancel goes on to Main.
        ConfigPrefs.saveBoolean(app, "sha_user_term_accept", true);
        loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        String[] asked = shadowOf(loading).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        loading.onRequestPermissionsResult(1, asked, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());

        // Permissions held: first run on a developer device goes to the guide, later runs to Main.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        assertEquals(GuideAcitivty.class.getName(), nextAfterLoading());
        ConfigPrefs.saveBoolean(app, "sha_first_guide", false);
        assertEquals(MainActivity.class.getName(), nextAfterLoading());
    }

    private String nextAfterLoading() {
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(loading.isFinishing());
        return shadowOf(loading).getNextStartedActivity().getComponent().getClassName();
    }
}
