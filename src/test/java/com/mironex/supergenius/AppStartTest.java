package com.mironex.supergenius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README: mvn -B test -Dtest=AppStartTest): plays the host's part. It opens the manifest's
 * launcher, does what a new user does (accepts the terms, grants the permissions), follows each started
 * screen to the main screen, prints each screen's visible texts and saves a PNG of it in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherLeadsANewUserToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String[] requested = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        Activity screen = open(intent);
        Activity launcher = screen;
        while (!(screen instanceof MainActivity)) {
            ShadowActivity shadow = shadowOf(screen);
            ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
            if (forResult != null) {
                Activity child = open(forResult.intent);
                View accept = child.findViewById(R.id.bt_i_see);
                if (accept != null) accept.performClick();
                ShadowLooper.idleMainLooper();
                shadow.receiveResult(forResult.intent, Activity.RESULT_OK, null);
            }
            if (shadow.getLastRequestedPermission() != null) {
                shadowOf(app).grantPermissions(requested);
                int[] granted = new int[requested.length];
                screen.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode, requested, granted);
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent next = shadow.getNextStartedActivity();
            if (next == null) throw new AssertionError("stopped at " + screen.getClass().getSimpleName());
            screen = open(next);
        }
        assertTrue(launcher.isFinishing());
        TabLayout tabs = screen.findViewById(R.id.main_tabs);
        assertEquals(3, tabs.getTabCount());
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + type.getSimpleName() + ": " + texts);
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, type.getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
