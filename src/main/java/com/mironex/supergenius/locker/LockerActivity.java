/*
 * Runs a lock-screen activity over the keyguard that shows the time, date, battery and charge
 * state, three ring views for CPU temperature, storage and memory use, and, when a feature switch
 * allows, a periodically refreshed ad. onCreate sets window flags, binds views, and registers one
 * broadcast receiver whose actions reach handleAction to update time and battery; it also builds
 * the ad handler loop. onResume refreshes the ring values and restarts the ad loop, onPause stops
 * it, and onDestroy unregisters and releases everything. Touches drive particles, a tap sound and
 * a gesture detector, and either a long enough fling or the unlock view's slide finishes the
 * activity.
 */
package com.mironex.supergenius.locker;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.storage.AppSettings;

import com.mironex.supergenius.R;
import com.mironex.supergenius.adhelper.AdManager;
import com.mironex.supergenius.adhelper.AdPageManager;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.locker.util.BatteryUtils;
import com.mironex.supergenius.locker.util.TimeUtils;
import com.mironex.supergenius.locker.util.ViewUtils;
import com.mironex.supergenius.locker.widget.TouchToUnLockView;
import com.mironex.supergenius.ui.activity.BoostActivity;
import com.mironex.supergenius.ui.activity.CPUActivity;
import com.mironex.supergenius.ui.activity.RubbishCleanActivity;
import com.mironex.supergenius.ui.fragment.HomeFragment;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.FeatureSwitches;
import com.mironex.supergenius.utils.Logger;
import com.plattysoft.leonids.ParticleSystem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Lock screen activity shown over the keyguard
 */
public class LockerActivity extends AppCompatActivity implements GestureDetector.OnGestureListener {

    /**
     * Bound in initViews; their values are first set there and then overwritten in onResume.
     */
    CircularRingView cpuRing;
    CircularRingView sdCardRing;
    CircularRingView memoryRing;

    /**
     * Reused by updateTime, which resets it to the current time on every call.
     */
    private Calendar calendar = GregorianCalendar.getInstance();

    /**
     * Uses the default locale captured when the activity is created: the full weekday name here,
     * and the abbreviated month with day below.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());

    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d", Locale.getDefault());

    /**
     * Shown while charging; its visibility follows the power connect and disconnect broadcasts.
     */
    private View chargeContainer;

    private ConstraintLayout slideLayout;
    private View slideContainer;
    private TextView lockTimeView;

    private TextView lockDateView;

    private ImageView batteryIcon;

    private TextView chargePercentView;

    private TouchToUnLockView unlockView;

    private GestureDetector gestureDetector;

    /**
     * Replaced on every ACTION_DOWN; move and up events act on the one made by the latest down.
     */
    private ParticleSystem particleSystem;

    /**
     * Non-null exactly while registered, which is what the register and unregister guards check.
     */
    protected StatusReceiver statusReceiver;

    private LinearLayout adContainer;

    /**
     * Null unless ad setup ran in onCreate, as are the manager and helper below; every ad path
     * checks for null first.
     */
    private Handler adHandler = null;

    private AdManager adManager = null;

    private AdPageManager adHelper = null;

    /**
     * True between onPause and onResume; the refresh message does nothing while it is set.
     */
    private boolean paused;

    // Each sound's player is released once it has played.
    private final MediaPlayer.OnCompletionListener releaseOnCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };
  /**
   * Main-thread handler passed to CPUActivity.readTemperature in onResume; message 10 makes it
   * refresh the CPU ring.
   */
  private Handler temperatureHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 10:
          updateCpuTemperature();
          break;
        default:
          break;
      }
    }

  };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches onTouchEvent before the children see it, so particles, sounds and
        // fling unlock work even over child views. The window then hands it to the children only:
        // super would pass a touch that no child consumes to onTouchEvent a second time.
        boolean handled = onTouchEvent(ev);
        return getWindow().superDispatchTouchEvent(ev) || handled;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the window over the lock screen and makes the system bars transparent or
        // translucent, depending on the API level, before the layout is inflated.
        setupWindow(getWindow());
        setContentView(R.layout.activity_locker_new);
        gestureDetector = new GestureDetector(this, this);
        slideLayout = findViewById(R.id.mSlideContainer);
        adContainer = findViewById(R.id.locker_ad_container);
         initViews();
        // Registered once initViews has set the views it touches: a sticky broadcast (battery)
        // reaches the receiver during registerReceiver itself.
        registerStatusReceiver();
        // Ad setup happens only with this switch on; otherwise the handler, helper and manager
        // stay null and all ad code is skipped.
        if (FeatureSwitches.isNormalEnabled(this)) {
            adHandler = new Handler(getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    try {
                        switch (msg.what) {
                            // Refresh loop: it reloads the ad and posts itself again after 5000
                            // ms, but only while not paused and with a manager present; otherwise
                            // the loop ends until onResume posts it again.
                            case 10000:
                                if (!paused) {
                                    if (adManager != null) {
                                        refreshAd();
                                        adHandler.sendEmptyMessageDelayed(10000, 5000);
                                        Logger.logDebug("check refresh");
                                    }
                                }

                                break;
                            // Passes the manager and the ad container to the page manager's
                            // toggleInLayout.
                            case 6000:
                                if (adHelper != null) {
                                    adHelper.toggleInLayout(adManager, null, adContainer);
                                }
                                break;
                            // Empties and hides the ad container.
                            case 6020:
                                if (adContainer != null) {
                                    adContainer.removeAllViews();
                                    adContainer.setVisibility(View.GONE);
                                }
                                break;
                        }
                    } catch (Exception e) {
                        // Exceptions from any case are logged and swallowed, so one failing
                        // message does not end the activity.
                        Logger.logException(e);
                    }
                }
            };
            adHelper = new AdPageManager();
            adHelper.setHandler(adHandler);
            adManager = adHelper.forActivity(this);
        }

        // A non-empty saved path selects a custom background decoded from that file; an empty one
        // falls back to the system wallpaper.
        String path = AppSettings.getSgLockerBackground(this, "");
        if (!path.equals("")) {
            // Requests a collection before decoding the full image; an inSampleSize of 1 keeps
            // every pixel.
            System.gc();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inSampleSize = 1;
            Bitmap bitmapBg = BitmapFactory.decodeFile(path, options);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmapBg);
            slideLayout.setBackground(bitmapDrawable);
        } else {
            // Errors reading the wallpaper are ignored, leaving the layout's own background in
            // place.
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                Drawable wallpaperDrawable = wallpaperManager.getDrawable();
                slideLayout.setBackground(wallpaperDrawable);
            } catch (Exception e) {


            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the locker_setting menu; onOptionsItemSelected only hands items on to super.
        getMenuInflater().inflate(R.menu.locker_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void initViews() {
        cpuRing = findViewById(R.id.cpu);
        sdCardRing = findViewById(R.id.sdcard);
        memoryRing = findViewById(R.id.memory);

        // Each ring starts its own screen from the application context with
        // FLAG_ACTIVITY_NEW_TASK.
        cpuRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CPUActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });



        sdCardRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RubbishCleanActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        memoryRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), BoostActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        /* CPU */
        cpuRing.setTitle("CPU 温度");
        // These values show until onResume overwrites all three rings.
        cpuRing.setValue("36°C");
        cpuRing.setIcon(CircularRingView.drawableToBitmap(this, R.drawable.ic_cpu_white));

        /* Storage */
        sdCardRing.setTitle("空间使用");
        sdCardRing.setValue("50%");
        sdCardRing.setIcon(CircularRingView.drawableToBitmap(this, R.drawable.ic_sd_card_white));

        /* Memory */
        memoryRing.setIcon(CircularRingView.drawableToBitmap(this, R.drawable.ic_clean_white));
        memoryRing.setTitle("内存使用");
        memoryRing.setValue("50%");


        // slideContainer is the same view as slideLayout, since both are looked up by
        // mSlideContainer; the ViewUtils results are cast to the expected widget types.
        chargeContainer = ViewUtils.findView(this, R.id.linel_ChargeContainer);
        slideContainer = ViewUtils.findView(this, R.id.mSlideContainer);
        lockTimeView = (TextView) ViewUtils.findView(this, R.id.txtv_LockTime);
        lockDateView = (TextView) ViewUtils.findView(this, R.id.txtv_LockDate);
        batteryIcon = (ImageView) ViewUtils.findView(this, R.id.imgv_BatteryIcon);
        chargePercentView = (TextView) ViewUtils.findView(this, R.id.txtv_ChargePercent);
        settingsButton = (ImageView) ViewUtils.findView(this, R.id.settings);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        unlockView = (TouchToUnLockView) ViewUtils.findView(this, R.id.tulv_UnlockView);
        unlockView.setOnTouchToUnlockListener(new TouchToUnLockView.OnTouchToUnlockListener() {

            @Override
            public void onSlidePercent(float percentage) {
                if (slideContainer != null) {
                    // Fades and enlarges the content as the slide progresses: at 0.5, alpha is 0.5
                    // and scale is 1.04; at 1.2, alpha is floored at 0.05 and scale is capped at
                    // 1.08.
                    float alpha = 1.0f - percentage;
                    slideContainer.setAlpha(alpha < 0.05f ? 0.05f : alpha);

                    slideContainer.setScaleX(1.0f + 0.08f * (percentage > 1 ? 1 : percentage));
                    slideContainer.setScaleY(1.0f + 0.08f * (percentage > 1 ? 1 : percentage));
                }
            }

            @Override
            public void onTouchLockArea() {
                if (slideContainer != null) {
                    // Darkens the content with a translucent black overlay while the lock area is
                    // touched.
                    slideContainer.setBackgroundColor(Color.parseColor("#66000000"));
                }
            }

            @Override
            public void onSlideAbort() {
                if (slideContainer != null) {
                    // Restores full opacity, no overlay and normal scale when the slide is
                    // abandoned.
                    slideContainer.setAlpha(1.0f);
                    slideContainer.setBackgroundColor(Color.TRANSPARENT);
                    slideContainer.setScaleX(1.0f);
                    slideContainer.setScaleY(1.0f);
                }
            }

            @Override
            public void onSlideToUnlock() {
                Log.d("LockerActivity", "onSlideToUnlock.....onSlideToUnlock....");
                // Slide unlock only finishes; unlike a fling, it plays no sound.
                finish();
            }
        });
        // Sets the initial charge state; later changes arrive through the power broadcasts in
        // handleAction.
        if (BatteryUtils.isCharging(this)) {
            chargeContainer.setVisibility(View.VISIBLE);
        } else {
            chargeContainer.setVisibility(View.GONE);
        }
        // Fills the time and battery views at once, before any broadcast arrives.
        updateTime();
        updateBattery();
    }

    /**
     * Asks the ad manager, if any, to load its ad again
     */
    private synchronized void refreshAd() {
        if (adManager == null) {
            return;
        }
        adManager.refreshNativeAd(false);
    }

    private void updateCpuTemperature() {
        // A temperature of 0 or below is treated as unknown and shown as a question mark.
        if (CPUActivity.temperature > 0) {
            String temperatureUnit = ConfigPrefs.getString(LockerActivity.this, AppConstants.TEMP_UNIT_KEY, AppConstants.TEMP_UNIT_DEFAULT);
            cpuRing.setValue(String.valueOf(CPUActivity.temperature) + "℃");
            // The Celsius text is set first and replaced when the saved unit is Fahrenheit: 40
            // becomes 40 × 1.8 + 32 = 104, which is passed to AppUtils.roundFloat with 2.
            if (temperatureUnit.equals(AppConstants.TEMP_UNIT_FAHRENHEIT)) {
                float fahrenheit = AppUtils.roundFloat((float) (CPUActivity.temperature * 1.8 + 32), 2);
                cpuRing.setValue(String.valueOf(fahrenheit) + this.getString(R.string.tempera_unit_h));
            }
        } else {
            cpuRing.setValue("?");
        }
    }

    private ImageView settingsButton;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate; clearing the handler queue keeps
        // pending ad messages from running after destroy.
        unregisterStatusReceiver();
        if (adHandler != null) {
            adHandler.removeCallbacksAndMessages(null);
            adHandler = null;
        }
        if (adManager != null) {
            adManager.release();
            adManager = null;
        }
        if (adHelper != null) {
            adHelper = null;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // These are absolute distances on each axis, each computed in both orders, so the chain
        // unlocks when either the vertical or the horizontal travel exceeds 150 px; a fling from y
        // 800 to y 620 covers 180 and unlocks. The method returns true whether or not it unlocked.
        float distanceY1 = Math.abs(e1.getY() - e2.getY());
        float distanceY2 = Math.abs(e2.getY() - e1.getY());
        float distanceX1 = Math.abs(e2.getX() - e1.getX());
        float distanceX2 = Math.abs(e1.getX() - e2.getX());
        if (distanceY1 > 150) {
            unlock();
        } else if (distanceY2 > 150) {
            unlock();
        } else if (distanceX1 > 150) {
            unlock();
        } else if (distanceX2 > 150) {
            unlock();
        }
        return true;
    }

    private void unlock() {
        // The unlock sound starts before finish and keeps playing after it; its player releases
        // itself on completion.
        MediaPlayer mp = MediaPlayer.create(this, R.raw.s_unlock);
        mp.setOnCompletionListener(releaseOnCompletion);
        mp.start();
        finish();
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Stops the unlock view's animation and removes only queued refresh messages; other ad
        // messages stay queued.
        unlockView.stopAnim();
        if (adHandler != null) {
            adHandler.removeMessages(10000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int state = telephonyManager.getCallState();
        // Leaves during any active or ringing call; finish does not return early, so the rest of
        // onResume still runs.
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            finish();
        }
        paused = false;
        unlockView.startAnim();
        refreshAd();
        if (adHandler != null && FeatureSwitches.isLockScreenUsable(this)) {
            // Clearing before posting keeps at most one refresh message pending.
            adHandler.removeMessages(10000);
            adHandler.sendEmptyMessageDelayed(10000, 5000);
        }
     /* RAM */
      long memPercent = HomeFragment.computeMemPercent(this);
      memoryRing.setValue(memPercent + "%");
        // CPU
        cpuRing.setTitle("CPU 温度");
        cpuRing.setValue("36°C");
        /* Storage */
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Share of blocks in use. For example, 2000 free of 8000 gives 75. A block count of 0
        // throws ArithmeticException.
        long usedPercent = (totalBlocks - stat.getAvailableBlocks()) * 100L / totalBlocks;
        sdCardRing.setValue(usedPercent + "%");
        // A known temperature is shown now; otherwise the reader gets the handler above, which
        // updates the ring when it receives message 10.
        if (CPUActivity.temperature > 0) {
            updateCpuTemperature();
        } else {
            CPUActivity.readTemperature(temperatureHandler);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down starts emitting particles from the touch point; a failure here is only
                // logged.
                try {
                    particleSystem = new ParticleSystem(this, 100, R.drawable.particle, 500);
                    particleSystem.b(0.2f, 1.2f);
                    particleSystem.c(0.05f, 0.1f);
                    particleSystem.a(90, 180);
                    particleSystem.setFadeOut(800, new AccelerateInterpolator());
                    particleSystem.emit((int) event.getX(), (int) event.getY(), 40);
                } catch (Exception e) {
                    Log.e("debug", e.toString());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                particleSystem.updateEmitPoint((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                particleSystem.a();
                break;
            default:
                break;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MediaPlayer mp = MediaPlayer.create(this, R.raw.s_lock_touch);
            mp.setOnCompletionListener(releaseOnCompletion);
            mp.start();
        }
        // Returns the detector's result; its onFling callback is what unlocks on a swipe.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key codes are consumed; any other key returns false without going through
        // super.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Empty, so Back does nothing here either.
     */
    @Override
    public void onBackPressed() {
    }

    public void registerStatusReceiver() {
        // While a receiver is registered, a second call does nothing.
        if (statusReceiver != null)
            return;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        statusReceiver = new StatusReceiver();
        registerReceiver(statusReceiver, intentFilter);


    }

    public void unregisterStatusReceiver() {
        if (statusReceiver == null)
            return;

        unregisterReceiver(statusReceiver);
        // Cleared so that a later register call can register again.
        statusReceiver = null;
    }


    protected void handleAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Only the battery, time tick and power connect or disconnect actions change the UI.
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            updateBattery();
        } else if (action.equals(Intent.ACTION_TIME_TICK)) {
            updateTime();
        } else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
            chargeContainer.setVisibility(View.VISIBLE);
        } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
            chargeContainer.setVisibility(View.GONE);
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
        }
    }

    private class StatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are dropped before handleAction.
            if (!TextUtils.isEmpty(action))
                handleAction(action);
        }
    }

    private void updateBattery() {
        // Picks the icon by range: 0–30, 31–60, 61–99 and exactly 100 each select an image, so 45
        // selects the 60 one. A value above 100 leaves the icon unchanged.
        int percent = BatteryUtils.getBatteryPercent(this);
        chargePercentView.setText(percent + "%");
        if (percent <= 30) {
            batteryIcon.setImageResource(R.drawable.lock_battery_charging_30);
        } else if (percent <= 60) {
            batteryIcon.setImageResource(R.drawable.lock_battery_charging_60);
        } else if (percent < 100) {
            batteryIcon.setImageResource(R.drawable.lock_battery_charging_90);
        } else if (percent == 100) {
            batteryIcon.setImageResource(R.drawable.ic_lock_charge_four);
        }
        // Below 100, an animated icon runs only while charging and is stopped otherwise; at 100
        // the animation is left alone.
        if (percent < 100) {
            if (batteryIcon.getDrawable() instanceof Animatable) {
                Animatable animatable = (Animatable) batteryIcon.getDrawable();
                if (BatteryUtils.isCharging(this)) {
                    animatable.start();
                } else {
                    animatable.stop();
                }
            }
        }
    }

    private void updateTime() {
        // The clock and the date line each read the current time separately; the weekday and the
        // date are joined by four spaces.
        calendar.setTimeInMillis(System.currentTimeMillis());
        lockTimeView.setText(TimeUtils.formatTime(this, System.currentTimeMillis()));
        lockDateView.setText(dayFormat.format(calendar.getTime()) + "    " + dateFormat.format(calendar.getTime()));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setupWindow(Window window) {
        // Shows the window above the keyguard and asks the keyguard to dismiss; fullscreen is
        // cleared so the status bar stays visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams attribs = window.getAttributes();
        // Lollipop and later get transparent bars through setStatusBarTint, KitKat gets a
        // translucent status bar, and older versions keep the defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarTint(Color.TRANSPARENT, 0);
        } else if (attribs != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            attribs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attribs);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setStatusBarTint(@ColorInt int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


            Window w = getWindow();
            // Lets content lay out behind the status and navigation bars while keeping stable
            // insets.
            w.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // An alpha of 0 means fully transparent; any other alpha replaces the colour's own, so
            // alpha 128 on opaque red gives half-transparent red.
            if (alpha == 0) {
                color = Color.TRANSPARENT;
            } else {
                color = Color.argb(alpha, Color.red(color),
                        Color.green(color), Color.blue(color));
            }
            w.setNavigationBarColor(color);
            w.setStatusBarColor(color);
        }
    }
}
