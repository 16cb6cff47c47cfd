/*
 * Reads a package name from the intent and sums that package's media size on a background thread.
 * It fills three list items: that size, plus ad and memory sizes drawn at random. Moving on
 * happens through the clean button or a 5 s delayed task, which each onResume posts and onPause
 * cancels. Moving on finishes this screen, passes the three sizes to the detail screen and asks
 * MediaFileCleaner to delete the package's media in the background. The close icon only finishes.
 */
package com.mironex.supergenius.ui.extra;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mironex.supergenius.R;
import com.mironex.supergenius.adhelper.AdValues;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.model.ValueLabel;
import com.mironex.supergenius.runningapps.MediaFileCleaner;
import com.mironex.supergenius.ui.activity.BaseActivity;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.BitmapUtils;
import com.mironex.supergenius.utils.FeatureSwitches;
import com.mironex.supergenius.utils.Logger;
import com.mironex.supergenius.utils.ScanFreshness;

/**
 * Screen for the package named by intent extra AppConstants.EXTRA_REMOVED_PKG_NAME. It shows that package's media size
 * and two more sized items. It opens UnInsPkgDetailActivity on the clean button, or by itself
 * after 5 s with no click.
 */
public class UnInsPkgActivity extends BaseActivity {
    @BindView(R.id.iv_selficon)
    ImageView ivSelficon;
    @BindView(R.id.tv_close)
    ImageView tvClose;
    @BindView(R.id.ll_uninstall_info)
    LinearLayout llUninstallInfo;
    @BindView(R.id.bt_uninstall_clean)
    Button btUninstallClean;
    @BindView(R.id.ll_uninstall_item_memory)
    LinearLayout ll_uninstall_item_memory;
    @BindView(R.id.ll_uninstall_item_ad)
    LinearLayout ll_uninstall_item_ad;
    @BindView(R.id.ll_uninstall_item_app)
    LinearLayout ll_uninstall_item_app;
    /**
     * Looked up inside the item layouts by initItems, not by ButterKnife, so they stay null until
     * initItems reaches them.
     */
    TextView appTrashName;
    TextView appTrashSize;
    TextView adTrashName;
    TextView memoryTrashName;
    /**
     * Stays 0 until the background sum is stored; openDetailPage sends whatever value is here at
     * that moment, so an early click passes 0.
     */
    private long appSize;
    /**
     * Like adSize, a random value shown with an "M" suffix and sent on unchanged to the detail
     * screen.
     */
    private float memorySize;
    private float adSize ;
    private Handler delayHandler;
    MediaFileCleaner sizeHelper;
    private String packageName;
    /**
     * Set by either click and checked by the delayed task, so a click and the timer cannot both
     * open the detail page.
     */
    private boolean clicked = false;

    //获取应用存储空间大小
    private void loadAppSize() {
        // Sums the package's media size off the UI thread. The text refresh is posted, so it runs
        // after onCreate has finished initItems.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread; the result reaches the views only through
                // runOnUiThread, because views may be touched only on the UI thread.
                appSize = sizeHelper.sumMediaSize(packageName);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateAppSizeText();
                    }
                });
            }
        });
    }
    //设置自身应用图标
    private void showSelfIcon() {
        try {
            // Rounds all corners with radius 30; any failure is only logged and leaves the image
            // view as the layout set it.
            Bitmap bitmap = BitmapUtils.toRoundCorner(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), 30,
                    BitmapUtils.HalfType.ALL);
            ivSelficon.setImageBitmap(bitmap);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void initItems() {
        // The three item layouts reuse the same child ids, so each lookup is scoped to its own
        // container.
        try {
            //生成安装包item
            appTrashName = ll_uninstall_item_app.findViewById(R.id.tv_uninstall_item_name);
            appTrashName.setText(getString(R.string.appTrash));
            //设置安装包文件大小
            appTrashSize = ll_uninstall_item_app.findViewById(R.id.tv_uninstall_item_size);
            ImageView appIcon = ll_uninstall_item_app.findViewById(R.id.iv_unstall_icon);
            appIcon.setImageResource(R.drawable.icon_unins_app);
            // Shows "0M" if the background sum has not arrived yet; the posted refresh from
            // loadAppSize replaces it later.
            updateAppSizeText();
            //生成广告应用item
            adTrashName = ll_uninstall_item_ad.findViewById(R.id.tv_uninstall_item_name);
            adTrashName.setText(getString(R.string.adTrash));
            TextView adTrashSize = ll_uninstall_item_ad.findViewById(R.id.tv_uninstall_item_size);
            //动态设置广告文件大小
            adSize = AppUtils.roundFloat(AppUtils.randomFloat(1.0F, 10.0F), 1);
            adTrashSize.setText(adSize + "M");
            ImageView adIcon = ll_uninstall_item_ad.findViewById(R.id.iv_unstall_icon);
            adIcon.setImageResource(R.drawable.icon_unins_ad);
            //设置内存item
            memoryTrashName = ll_uninstall_item_memory.findViewById(R.id.tv_uninstall_item_name);
            memoryTrashName.setText(getString(R.string.memoryTrash));
            TextView memoryTrashSize = ll_uninstall_item_memory.findViewById(R.id.tv_uninstall_item_size);
            memorySize = AppUtils.roundFloat(AppUtils.randomFloat(1.0F, 10.0F), 1);
            memoryTrashSize.setText(memorySize + "M");
            ImageView memoryIcon = ll_uninstall_item_memory.findViewById(R.id.iv_unstall_icon);
            memoryIcon.setImageResource(R.drawable.icon_unins_memory);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
    //打开结果页面
    private void openDetailPage() {
        // finish only schedules teardown, so the intent below is still built and started from this
        // activity.
        finish();
        Intent intent = new Intent(getApplicationContext(), UnInsPkgDetailActivity.class);
        intent.putExtra(AppConstants.EXTRA_TYPE, 6);
        intent.putExtra(AppConstants.EXTRA_APP_SIZE, this.appSize);
        intent.putExtra(AppConstants.EXTRA_AD_SIZE,this.adSize );
        intent.putExtra(AppConstants.EXTRA_MEMORY_SIZE,this.memorySize );

        startActivity(intent);
        // Deletion of the package's media starts only after the detail screen is launched.
        sizeHelper.deleteInBackground(packageName);
    }

    private void updateAppSizeText() {
        try {
            String sizeText = "0M";
            // A zero or negative size keeps "0M"; otherwise formatSize returns a value and a
            // label, which are joined with no space.
            if (appSize > 0) {
                ValueLabel formatSize = AppUtils.formatSize(appSize);
                sizeText = formatSize.value + formatSize.label;
            }
            // Null only if initItems threw before finding the view.
            if (appTrashSize != null) {
                appTrashSize.setText(sizeText);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninspkg);
        ButterKnife.bind(this);
        sizeHelper = MediaFileCleaner.getInstance(this);
        // Read once; the size sum and the later delete both use this same name.
        packageName = getIntent().getStringExtra(AppConstants.EXTRA_REMOVED_PKG_NAME);
        loadAppSize();
        showSelfIcon();
        initItems();
        // Created last in onCreate; onResume dereferences it without a null check, which works
        // because onCreate always runs first.
        delayHandler = new Handler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (delayHandler != null) {
            // Drops the pending 5 s task, so a screen that is no longer visible does not jump to
            // the detail page; the next onResume posts a new one.
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        clicked = false;
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                // Opens the detail page only if, after 5000 ms, there was no click, the
                // lock-screen switch is on and none of BOOST, CPU, BATTERY or JUNK was recently
                // scanned; otherwise the screen waits for the user.
                if (!clicked && FeatureSwitches.isLockScreenUsable(UnInsPkgActivity.this.getApplicationContext())
                        && !ScanFreshness.isRecentlyScanned(UnInsPkgActivity.this.getApplicationContext(), AdValues.PAGES.BOOST)
                        && !ScanFreshness.isRecentlyScanned(UnInsPkgActivity.this.getApplicationContext(), AdValues.PAGES.CPU)
                        && !ScanFreshness.isRecentlyScanned(UnInsPkgActivity.this.getApplicationContext(), AdValues.PAGES.BATTERY)
                        && !ScanFreshness.isRecentlyScanned(UnInsPkgActivity.this.getApplicationContext(), AdValues.PAGES.JUNK)) {
                    openDetailPage();
                }
            }
        }, 5000L);
    }

    @OnClick({R.id.bt_uninstall_clean,R.id.tv_close})
    public void onViewClicked(View view) {
        // Set before acting, so a timer that fires before this screen is gone sees the click and
        // does nothing.
        clicked = true;
        switch (view.getId()) {
            case R.id.bt_uninstall_clean:
                openDetailPage();
                break;
            case R.id.tv_close:
                finish();
                break;
        }
    }
}
