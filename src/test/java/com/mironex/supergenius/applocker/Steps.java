package com.mironex.supergenius.applocker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mironex.supergenius.appdata.AppModelStore;
import com.mironex.supergenius.model.*;

import org.litepal.LitePal;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** What the lock and browser tests share. */
public class Steps {

    /** The LitePal stand-in keeps one database for all tests: empty the tables these screens use. */
    public static void clearDb() {
        for (Class<?> model : new Class<?>[]{AppModel.class, LockModel.class, SdcardMediaModel.class,
                BookMarkModel.class, WhiteListModel.class}) {
            LitePal.deleteAll(model);
        }
    }

    /** Installs an app and stores its AppModel row, as the app's scan does. */
    public static void installApp(Context context, String name, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = name;
        shadowOf(context.getPackageManager()).installPackage(info);
        AppModelStore.addApp(context, pkg);
    }

    /** Draws the dots (row * 3 + column) with one finger on the pattern view. */
    public static void draw(Activity activity, int viewId, int... dots) {
        View view = activity.findViewById(viewId);
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 300, 300);
        }
        for (int i = 0; i <= dots.length; i++) {
            int d = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = (d % 3 + 0.5f) * view.getWidth() / 3, y = (d / 3 + 0.5f) * view.getHeight() / 3;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** Clicks and lets the frame pass: ButterKnife takes one click per frame. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown list row whose title view reads title, or null. */
    public static View row(ViewGroup list, int titleId, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(titleId);
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Runs the main looper until the check gives a value or true (background threads get 5 s). */
    public static <T> T await(Callable<T> check) throws Exception {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            T value = check.call();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
