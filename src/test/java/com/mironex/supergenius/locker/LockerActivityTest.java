package com.mironex.supergenius.locker;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.*;
import android.telephony.TelephonyManager;
import android.view.*;
import android.widget.TextView;

import app.storage.AppSettings;

import com.mironex.supergenius.R;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.receiver.*;
import com.mironex.supergenius.ui.activity.*;
import com.mironex.supergenius.utils.ConfigPrefs;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockerActivityTest {
    private Application app;
    private LockerActivity a;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** The lock screen as the receiver starts it when the screen goes off, over the chosen background,
     *  on a phone whose battery state is already known. */
    @Before
    public void setUp() throws Exception {
        app = ReceiverTest.freshProcess();
        // The device plays the sounds and has storage.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
        File bg = new File(app.getFilesDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(bg)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppSettings.setSgLockerBackground(app, bg.getPath());
        battery(57, BatteryManager.BATTERY_STATUS_DISCHARGING);
        a = lockScreen();
    }

    private LockerActivity lockScreen() {
        new Receiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LockerActivity.class.getName(), intent.getComponent().getClassName());
        LockerActivity lock = Robolectric.buildActivity(LockerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return lock;
    }

    private void battery(int level, int status) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String tap(int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** A finger put down at (x, y) and lifted ms later, moved by (dx, dy). */
    private void swipe(float x, float y, float dx, float dy, long ms) {
        long down = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(down, down, ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ms / 2, TimeUnit.MILLISECONDS);
        a.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        ShadowLooper.idleMainLooper(ms / 2, TimeUnit.MILLISECONDS);
        a.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), ACTION_UP, x + dx, y + dy, 0));
    }

    /** Slides the unlock handle sideways by the given share of its width. */
    private void slide(float share) {
        View handle = a.findViewById(R.id.tulv_UnlockView);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        swipe(at[0] + handle.getWidth() / 2f, at[1] + handle.getHeight() / 2f, handle.getWidth() * share, 0, 800);
    }

    @Test
    public void showsClockBatteryRingsAndBackgroundAndSlidesOpen() {
        assertEquals(View.GONE, a.findViewById(R.id.linel_ChargeContainer).getVisibility());
        assertEquals("57%", text(R.id.txtv_ChargePercent));
        battery(58, BatteryManager.BATTERY_STATUS_CHARGING);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();

        assertTrue(text(R.id.txtv_LockTime).matches(".*\\d:\\d\\d.*"));
        assertTrue(text(R.id.txtv_LockDate).startsWith(new SimpleDateFormat("EEEE").format(new Date())));
        assertEquals("58%", text(R.id.txtv_ChargePercent));
        assertEquals(View.VISIBLE, a.findViewById(R.id.linel_ChargeContainer).getVisibility());
        assertTrue(a.findViewById(R.id.mSlideContainer).getBackground() instanceof BitmapDrawable);
        // 250 of 1000 blocks free: three quarters of the space is in use
        assertEquals("75%", a.sdCardRing.valueText);
        assertTrue(a.memoryRing.valueText.matches("\\d+%"));
        assertFalse(a.cpuRing.valueText.isEmpty());

        assertEquals(CPUActivity.class.getName(), tap(R.id.cpu));
        assertEquals(RubbishCleanActivity.class.getName(), tap(R.id.sdcard));
        assertEquals(BoostActivity.class.getName(), tap(R.id.memory));

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, a.findViewById(R.id.linel_ChargeContainer).getVisibility());
        slide(0.45f);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aShortSlideStaysAFlingOpensACallClosesItAndTheCpuRingUsesTheChosenUnit() {
        slide(0.1f);
        assertFalse(a.isFinishing());
        assertEquals(1f, a.findViewById(R.id.mSlideContainer).getAlpha(), 0f);
        swipe(100, 100, 0, 300, 40);
        assertTrue(a.isFinishing());

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(lockScreen().isFinishing());

        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        CPUActivity.temperature = 40f;
        ConfigPrefs.saveString(app, AppConstants.TEMP_UNIT_KEY, AppConstants.UNIT_HUASHI);
        // With no background chosen the screen opens over the system wallpaper.
        AppSettings.setSgLockerBackground(app, "");
        try {
            assertEquals("104.0°F", lockScreen().cpuRing.valueText);
        } finally {
            CPUActivity.temperature = 0f;
        }
    }

    @Test
    public void aTouchOnTheBackgroundPlaysOneSoundAndEachSoundIsReleasedOncePlayed() {
        players.clear();
        swipe(5, 5, 0, 0, 40);
        assertEquals(1, players.size());
        swipe(100, 100, 0, 300, 40);
        assertTrue(a.isFinishing());
        assertEquals(3, players.size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void aLockScreenOpenedYesterdayShowsTodayAtTheNextTick() throws Exception {
        Field calendar = LockerActivity.class.getDeclaredField("calendar");
        calendar.setAccessible(true);
        ((Calendar) calendar.get(a)).add(Calendar.DAY_OF_YEAR, -1);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertTrue(text(R.id.txtv_LockDate).startsWith(new SimpleDateFormat("EEEE").format(new Date())));
    }
}
