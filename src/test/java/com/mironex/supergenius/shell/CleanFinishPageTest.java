package com.mironex.supergenius.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;

import com.mironex.supergenius.MainActivity;
import com.mironex.supergenius.R;
import com.mironex.supergenius.applocker.AppLockerGuideActivity;
import com.mironex.supergenius.applocker.AppLockerSelfActivity;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.ui.activity.BoostActivity;
import com.mironex.supergenius.ui.activity.PrivacyActivity;
import com.mironex.supergenius.utils.ConfigPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** BaseActivity's clean-finish page as a feature screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class CleanFinishPageTest {

    private static String tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void boostUsedRecentlyShowsTheFinishPageWithItsTwoTiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The time Boost writes after a clean, five minutes ago: BaseActivity reads it as "used recently".
        ConfigPrefs.saveLong(app, AppConstants.SHARE_LAST_BOOST_TIME, System.currentTimeMillis() - 5 * 60000);
        Activity boost = Robolectric.buildActivity(BoostActivity.class).setup().get();
        assertEquals(View.VISIBLE, boost.findViewById(R.id.base_clean_finish_layout).getVisibility());
        // The animation loads on a background thread; when it ends, the promo tiles slide in.
        View tiles = boost.findViewById(R.id.adScrollView);
        for (int i = 0; i < 50 && tiles.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(View.VISIBLE, tiles.getVisibility());
        assertEquals(View.GONE, boost.findViewById(R.id.ok_lottie).getVisibility());

        assertEquals(AppLockerGuideActivity.class.getName(), tap(boost, R.id.end_fill_lock_lay));
        ConfigPrefs.saveString(app, AppConstants.PrefKeys.LOCK_PATTERN, "0124");
        assertEquals(AppLockerSelfActivity.class.getName(), tap(boost, R.id.end_fill_lock_lay));
        assertEquals(PrivacyActivity.class.getName(), tap(boost, R.id.end_fill_browser_lay));

        boost.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(boost).getNextStartedActivity().getComponent().getClassName());
        assertTrue(boost.isFinishing());
    }
}
