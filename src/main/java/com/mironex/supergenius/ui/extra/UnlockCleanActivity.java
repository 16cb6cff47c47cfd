/*
 * Shows an unlock-clean screen that gathers recently used package names, fills icon slots from
 * them and runs a paced pass that adds a per-package cache size to a running byte total. onCreate
 * collects the list and adds the built-in list when it is empty. It then sets up the animation and
 * icons and starts a pass through startCleaning. The pass runs on a background thread and reaches
 * the UI only through messageHandler: message 100 redraws the total, and message 110 swaps to the
 * finish page. A tap on the popup hides it, plays the animation and starts another pass over the
 * same list and total.
 */
package com.mironex.supergenius.ui.extra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.mironex.supergenius.MainActivity;
import com.mironex.supergenius.R;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.runningapps.MemoryCleaner;
import com.mironex.supergenius.runningapps.RecentAppCollector;
import com.mironex.supergenius.model.AppModel;
import com.mironex.supergenius.model.ValueLabel;
import com.mironex.supergenius.ui.activity.BaseActivity;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.litepal.LitePal;

public class UnlockCleanActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate and handed to MemoryCleaner.
     */
    private Context context;
    /**
     * Filled in onCreate from RecentAppCollector, then read by the icon row, the cleaners and the
     * background loop; each pass walks the whole list again.
     */
    private List<String> unlockPackages;
    @BindView(R.id.unlock_num)
    TextView unlockNum;
    @BindView(R.id.unlock_unit)
    TextView unlockUnit;
    @BindView(R.id.unlock_animview)
    LottieAnimationView unlockAnimview;
    @BindView(R.id.clean_finish_info)
    TextView cleanFinishInfo;
    @BindView(R.id.base_clean_finish_layout)
    LinearLayout baseCleanFinishLayout;
    @BindView(R.id.ll_titlebar)
    LinearLayout llTitlebar;
    @BindView(R.id.fl_unlockclean)
    FrameLayout flUnlockclean;
    @BindView(R.id.rootview_unlockclean)
    LinearLayout rootviewUnlockclean;
    @BindView(R.id.fl_unlockclean_anim)
    FrameLayout flUnlockcleanAnim;
    @BindView(R.id.tv_unlock_num)
    TextView tvUnlockNum;
    @BindView(R.id.img_unlock_1)
    ImageView imgUnlock1;
    @BindView(R.id.img_unlock_2)
    ImageView imgUnlock2;
    @BindView(R.id.img_unlock_3)
    ImageView imgUnlock3;
    @BindView(R.id.img_unlock_4)
    ImageView imgUnlock4;
    @BindView(R.id.img_unlock_5)
    ImageView imgUnlock5;
    @BindView(R.id.ll_unlock_pop)
    LinearLayout llUnlockPop;
    @BindView(R.id.applist_icon)
    LinearLayout appListIcon;
    @BindView(R.id.applist_text)
    LinearLayout appListText;

    /**
     * Receives 100 from addPackageCache on the background thread and 110 from finishCleaning, and
     * runs both on the looper it was created on; other codes are ignored. A failure while drawing
     * is logged, not thrown.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 100:
                        showCleanResult();
                        break;
                    case 110:
                        showFinishPage();
                        break;
                }
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    };

    /**
     * Running total in bytes. addPackageCache adds to it on the background threads (a clean tap
     * while the first loop runs starts a second) and showCleanResult reads it on the UI thread.
     */
    private final AtomicLong cleanedBytes = new AtomicLong();

    /**
     * The body runs only when the collected list is empty. It is called before
     * startUnlockAnimation, so the icon row, the count and the first pass use the fallback list.
     */
    private void addFallbackPackages() {
        try {
            // fall back to the built-in package list when none were collected
            if (unlockPackages == null || unlockPackages.size() <= 0) {
                // Each built-in entry is turned into a String and appended, in order, to the
                // collected list itself.
                for (int i = 0; i < AppConstants.PrefKeys.packageNameChars.length; i++) {
                    unlockPackages.add(new String(AppConstants.PrefKeys.packageNameChars[i]));
                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Runs on the UI thread after a pass. The finish page is queued first, then any count redraw
     * still waiting in the queue is dropped, and the looping animation is stopped.
     */
    private void finishCleaning() {
        try {
            messageHandler.sendEmptyMessage(110);
            messageHandler.removeMessages(100);
            unlockAnimview.cancelAnimation();
            unlockAnimview.clearAnimation();
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    private void startCleaning() {
        // Process cleaning is skipped for a null or empty list, but cleanMemory and the background
        // pass still run; with an empty list that pass adds nothing and goes straight to
        // finishCleaning.
        if (unlockPackages != null && unlockPackages.size() > 0) {
            MemoryCleaner.getInstance(context).cleanProcesses(unlockPackages);
        }
        MemoryCleaner.getInstance(context).cleanMemory(null);
        runCleanInBackground();
    }

    /**
     * Runs on the background thread. The 100 ms sleep per package paces the count-up, so 10
     * packages take about one second before 110 is posted. A failing package is logged and
     * skipped. A null list returns before finishCleaning, so this path never posts 110. The loop
     * ends once the screen is destroyed, and finishCleaning runs on the UI thread, as it touches
     * the animation view, and only while the screen lives.
     */
    private void cleanAllPackages() {
        try {
            if (unlockPackages == null) {
                return;
            }
            // isDestroyed is checked before each package, so a closed screen stops the loop after
            // the package in progress.
            for (int i = 0; i < unlockPackages.size() && !isDestroyed(); i++) {
                try {
                    addPackageCache(unlockPackages.get(i));
                    Thread.sleep(100);
                } catch (Exception ex) {
                    Logger.logException(ex);
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed()) {
                        finishCleaning();
                    }
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Fills up to five icon slots with distinct packages picked at random and shows the full
     * count. The indices 0 to num-1 are shuffled and the first ones used, so with 7 packages the
     * count reads 7 and five of the seven icons appear in random order; with 3 packages only slots
     * 1 to 3 are set and slots 4 and 5 are left untouched.
     */
    private void showUnlockIcons() {

        int num = unlockPackages.size();
        tvUnlockNum.setText(String.valueOf(num));
        List<Integer> order = new ArrayList<>(0);
        for (int i = 0; i < num; i++) {
            order.add(i);
        }
        Collections.shuffle(order);

        // Each slot is guarded by the count, so order.get never reads past the list.
        if (num > 0) {
            imgUnlock1.setImageBitmap(AppUtils.getAppIcon(UnlockCleanActivity.this, unlockPackages.get(order.get(0))));
        }
        if (num > 1) {
            imgUnlock2.setImageBitmap(AppUtils.getAppIcon(UnlockCleanActivity.this, unlockPackages.get(order.get(1))));
        }
        if (num > 2) {
            imgUnlock3.setImageBitmap(AppUtils.getAppIcon(UnlockCleanActivity.this, unlockPackages.get(order.get(2))));
        }
        if (num > 3) {
            imgUnlock4.setImageBitmap(AppUtils.getAppIcon(UnlockCleanActivity.this, unlockPackages.get(order.get(3))));
        }
        if (num > 4) {
            imgUnlock5.setImageBitmap(AppUtils.getAppIcon(UnlockCleanActivity.this, unlockPackages.get(order.get(4))));
        }
    }

    /**
     * The views and icons are set up before startCleaning starts the loop that posts updates to them.
     */
    private void startUnlockAnimation() {
        // The title bar stays hidden until showFinishPage shows it again.
        llTitlebar.setVisibility(View.GONE);
        unlockAnimview.setAnimation("unlock_clean.json");
        // The animation is only loaded and set to loop here; playAnimation runs on a popup tap.
        unlockAnimview.loop(true);
        showUnlockIcons();
        initCleanFinishViews(baseCleanFinishLayout);
        startCleaning();
    }

    /**
     * Turns the screen into the result page: title bar shown, blue background, unlock frame gone,
     * then the finish layout handed to the base class. Each view is null-checked and any failure
     * is logged.
     */
    private void showFinishPage() {
        try {
            if (llTitlebar != null)
                llTitlebar.setVisibility(View.VISIBLE);
            if (rootviewUnlockclean != null)
                rootviewUnlockclean.setBackgroundColor(getResources().getColor(R.color.blue));
            if (flUnlockclean != null) {
                flUnlockclean.setVisibility(View.GONE);
            }
            showCleanFinishPage(baseCleanFinishLayout);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void runCleanInBackground() {
        // The pass sleeps between packages, so it is kept off the UI thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                cleanAllPackages();
            }
        });
    }

    /**
     * Redraws the big counter and the finish summary from the current total. If formatSize gives a
     * value of 25 and a label of MB, the counter shows 25 and MB and the summary reads 25MB
     * optimized, as no space is inserted.
     */
    private void showCleanResult() {
        try {
            ValueLabel size = AppUtils.formatSize(cleanedBytes.get());
            if (unlockNum != null) {
                unlockNum.setText(String.valueOf(size.value));
            }
            if (unlockUnit != null) {
                unlockUnit.setText(size.label);
            }
            String summary = new StringBuffer(String.valueOf(size.value)).append(size.label).append(" optimized").toString();
            cleanFinishInfo.setText(summary);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out_upper);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlockclean);
        context = this;
        // Views must be bound before startUnlockAnimation, which writes to them.
        ButterKnife.bind(this);
        unlockPackages = RecentAppCollector.getInstance(this).getPackageNames();
        addFallbackPackages();
        startUnlockAnimation();
        // The animation frame starts hidden while the first pass runs; a popup tap shows it.
        flUnlockcleanAnim.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Drops queued 100 and 110 messages so none of them redraws views after the screen is
        // gone.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the finish page, back opens MainActivity through startActivityAndFinish; before that,
        // back only closes this screen. Either way the event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (baseCleanFinishLayout.getVisibility() == View.VISIBLE) {
                startActivityAndFinish(this, MainActivity.class);
            } else {
                UnlockCleanActivity.this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.titlebar_back)
    public void onViewClicked() {
        // Opens MainActivity and shows an interstitial without finishing this screen.
        startActivity(new Intent(this, MainActivity.class));
        showInterstitialAd();
    }

    private void addPackageCache(String packageName) {
        try {
            long memCache = 0;
            // An empty name skips the lookup and falls through to the estimate.
            if (!TextUtils.isEmpty(packageName)) {
                // Takes the cache size of the first stored AppModel row whose pname matches.
                List<AppModel> models = LitePal.where("pname = ? ", packageName).find(AppModel.class);
                if (models != null && models.size() > 0) {
                    final AppModel app = models.get(0);
                    if (app != null) {
                        memCache = app.getCacheSize();
                    }
                }
            }
            // no recorded cache size: use a random estimate of 11-39 MB
            if (memCache == 0) {
                // For example, a random 20 gives 20 * 1024 * 1024 = 20971520 bytes; the cast makes
                // the product a long.
                memCache = ((long) AppUtils.randomInt(11, 39) * 1024 * 1024l);
            }
            // The total is never reset, so a repeat pass adds to the earlier figure instead of
            // starting from zero.
            cleanedBytes.addAndGet(memCache);
            if (messageHandler != null) {
                // Each package posts one redraw of the running total.
                messageHandler.sendEmptyMessage(100);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * The list icon, list text and clean button all hide the popup, show the animation area and
     * run startCleaning again. Close only finishes.
     */
    @OnClick({R.id.applist_icon, R.id.applist_text, R.id.btn_unlock_clean, R.id.btn_unlock_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.applist_icon:
            case R.id.applist_text:
            case R.id.btn_unlock_clean:
                llUnlockPop.setVisibility(View.GONE);
                flUnlockcleanAnim.setVisibility(View.VISIBLE);
                unlockAnimview.playAnimation();
                startCleaning();
                break;
            case R.id.btn_unlock_close:
                UnlockCleanActivity.this.finish();
                break;
        }
    }
}
