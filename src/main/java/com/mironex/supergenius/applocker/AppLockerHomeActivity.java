/*
 * Lists the apps stored in the LitePal AppModel table with the locked ones first, loads their
 * icons in the background, and guides the user to grant usage access and, on Android Q and later,
 * overlay permission. onCreate sets up the guide panel and the list. A background task then reads
 * the table, moves locked apps to the front, registers them with AppLockManager and posts the list
 * to messageHandler. On the main thread the handler swaps that list into appList and starts an
 * icon pass, which posts one row refresh per app. onResume starts the lock monitor and shows or
 * hides the no-permission bar, and clicks open permission settings, the intruder photo screen or
 * the password reset screen.
 */
package com.mironex.supergenius.applocker;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mironex.supergenius.R;
import com.mironex.supergenius.adapter.AppLockAdapter;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.model.AppModel;
import com.mironex.supergenius.runningapps.AppLockManager;
import com.mironex.supergenius.ui.activity.AuthDialogActivity;
import com.mironex.supergenius.ui.activity.BaseActivity;
import com.mironex.supergenius.ui.view.AuthUsageGuide;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.ForegroundAppUtils;
import com.mironex.supergenius.utils.Logger;
import com.mironex.supergenius.utils.ThreadPoolHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class AppLockerHomeActivity extends BaseActivity {
    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;

    @BindView(R.id.locker_issuetext)
    TextView lockerIssuetext;
    @BindView(R.id.locker_home_recyclerView)
    RecyclerView mRecyclerView;
    private AppLockAdapter appAdapter;
    /**
     * The adapter is built on this list object. Message 100 changes its contents in place rather
     * than replacing the field. loadAppIcons reads it from a pool thread and sets icons on its
     * elements.
     */
    private List<AppModel> appList = new ArrayList<>();

    // 100: app list loaded, 110: icon of the item at arg1 loaded
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // The handler is created with the activity, so this runs on the main thread,
                    // where the loaded list (obj) replaces appList's items. Icons are loaded only
                    // after the full list is shown once.
                    case 100: {
                        appList.clear();
                        appList.addAll((List<AppModel>) msg.obj);
                        if (appAdapter != null) {
                            appAdapter.notifyDataSetChanged();
                        }
                        // A new icon pass starts each time message 100 arrives, so every reload
                        // fetches all icons again.
                        loadAppIcons();
                        break;
                    }

                    // arg1 is the index that loadAppIcons has just given an icon, so only that row
                    // is rebound.
                    case 110: {
                        if (appAdapter != null) {
                            appAdapter.notifyItemChanged(msg.arg1);
                        }
                        break;
                    }

                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applocker_home);
        ButterKnife.bind(this);

        titlebarTitle.setText(R.string.applock);
        // initAuthDialog must come before showAuthGuide, which shows authDialog.
        // initAppList attaches the adapter to appList before loadApps loads the apps in the
        // background; message 100 fills appList with them on the main thread.
        initAuthDialog();
        initAppList();
        loadApps();
        showAuthGuide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending auth screen start and unhandled list messages.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.titlebar_back, R.id.locker_home_noauth_lay, R.id.locker_home_intruder_lay,
            R.id.locker_home_reset_pwda})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back: {
                finish();
                break;
            }

            case R.id.locker_home_noauth_lay: {
                // Usage access is checked first, and overlay permission is only asked for on Q and
                // later once usage access is granted.
                boolean hasAuth = ForegroundAppUtils.hasUsageAccess(this);
                if (!hasAuth) {
                    AppUtils.openUsageAccessSettings(getApplicationContext());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    boolean ok = Settings.canDrawOverlays(this);
                    if (!ok) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                }
                // Runs whatever the branch did, including when both permissions were already
                // granted and nothing was opened.
                startAuthDelayed();
                break;
            }

            case R.id.locker_home_intruder_lay: {
                Intent intent = new Intent(this, AppLockerPhotoActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.locker_home_reset_pwda: {
                Intent intent = new Intent(this, AppLockerSetPwdActivity.class);
                intent.putExtra(AppConstants.PrefKeys.PWD_MODE, 20);
                startActivity(intent);
                break;
            }

        }
    }

    /**
     * Shows the guide panel with a hint for the first missing permission: usage access first, then
     * overlay on Q and later. It shows nothing when usage access is granted and either the device
     * is below Q or overlay permission is also granted.
     */
    private void showAuthGuide() {
        try {
            boolean hasAuth = ForegroundAppUtils.hasUsageAccess(this);
            if (!hasAuth) {
                if (authDialog != null) {
                    authDialog.setSettingGuideText("允许查看使用情况");
                    authDialog.show();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                boolean ok = Settings.canDrawOverlays(this);
                if (!ok) {
                    if (authDialog != null) {
                        authDialog.setSettingGuideText("允许显示在其他应用得上层");
                        authDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void initAppList() {
        try {
            appAdapter = new AppLockAdapter(this, appList);
            mRecyclerView.setAdapter(appAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(manager);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Runs off the main thread on a list of its own and reports back with message 100 carrying
     * that list, even when the table is empty.
     */
    private void loadApps() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<AppModel> apps = new ArrayList<>();
                    List<AppModel> listInfo = LitePal.findAll(AppModel.class);
                    if ((listInfo != null) && (listInfo.size() > 0)) {
                        apps.addAll(listInfo);
                        listInfo.clear();
                    }

                    // move locked apps to the top and register them with the lock manager
                    List<AppModel> lockedList = new ArrayList<>();
                    // Walking from the end keeps remove(index) from shifting entries not yet
                    // visited. For example, [A, B locked, C, D locked] gives lockedList [D, B],
                    // and the final list is [D, B, A, C]: locked apps come first in reverse table
                    // order, and the rest keep their order.
                    for (int index = (apps.size() - 1); index >= 0; index--) {
                        AppModel model;
                        synchronized (apps) {
                            model = apps.get(index);
                        }
                        if (model.isLocked()) {
                            lockedList.add(model);
                            synchronized (apps) {
                                apps.remove(index);
                            }
                            // Each locked package is registered again every time loadApps runs.
                            AppLockManager.getInstance(getApplicationContext()).addLockedPackage(model.getPname());
                        }
                    }
                    if (lockedList.size() > 0) {
                        apps.addAll(0, lockedList);
                        lockedList.clear();
                    }
                    messageHandler.obtainMessage(100, apps).sendToTarget();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    private AuthUsageGuide authDialog;

    private void initAuthDialog() {
        // Uses findViewById on the content view, so this must run after setContentView.
        authDialog = new AuthUsageGuide((LinearLayout) findViewById(R.id.auth_dialog_rootview));
        authDialog.showStep(10);
        authDialog.setCallback(new AuthUsageGuide.AuthUsageCallback() {
            @Override
            public void onAuthUsage() {
                boolean hasAuth = ForegroundAppUtils.hasUsageAccess(AppLockerHomeActivity.this);
                if (!hasAuth) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivityForResult(intent, 1);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                    startAuthDelayed();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        boolean ok = Settings.canDrawOverlays(AppLockerHomeActivity.this);
                        if (!ok) {
                            try {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                            } catch (Exception e) {
                                Logger.logException(e);
                            }
                        }
                    }
                }
            }

            @Override
            public void onClose() {
            }
        });
    }

    /**
     * Runs on a pool thread and reads appList.size() on each pass, setting each model's icon
     * before posting 110 with its index. For example, three apps give messages with arg1 0, 1 and
     * 2, in that order.
     */
    private void loadAppIcons() {
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < appList.size(); i++) {
                        AppModel model = appList.get(i);
                        model.setIcon(AppUtils.getAppIcon(getApplicationContext(), model.getPname()));

                        if (messageHandler != null) {
                            Message msg = new Message();
                            msg.what = 110;
                            msg.arg1 = i;
                            messageHandler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    /**
     * Starts AuthDialogActivity 2000 ms after the call, on the main thread through messageHandler.
     * Each call queues its own start, so two calls within the delay start it twice.
     */
    private void startAuthDelayed() {
        if (messageHandler == null) {
            return;
        }
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), AuthDialogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 1);
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock monitor is started on every resume, not only the first.
        AppLockManager.getInstance(this).startMonitor();
        try {
            // Skips the permission check while the bar view is not bound.
            if (lockerHomeNoauthLay == null) {
                return;
            }
            boolean hasAuth = ForegroundAppUtils.hasUsageAccess(this);
            if (!hasAuth) {
                lockerHomeNoauthLay.setVisibility(View.VISIBLE);
                // Dims the guide panel's root with translucent black while a permission is
                // missing.
                authDialogRootview.setBackgroundColor(0xAA000000);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    boolean ok = Settings.canDrawOverlays(this);
                    if (!ok) {
                        lockerHomeNoauthLay.setVisibility(View.VISIBLE);
                        authDialogRootview.setBackgroundColor(0xAA000000);
                        // Only the overlay case shows the guide again on each resume. Missing
                        // usage access only shows the bar, since onCreate already showed the guide
                        // for it.
                        showAuthGuide();
                    } else {
                        lockerHomeNoauthLay.setVisibility(View.GONE);
                    }
                } else {
                    lockerHomeNoauthLay.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 1 from the settings and auth screens are not acted on here;
        // only super is called.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These fields are null until ButterKnife.bind in onCreate fills them.
     */
    @BindView(R.id.locker_home_noauth_lay)
    LinearLayout lockerHomeNoauthLay;
    @BindView(R.id.locker_home_intruder_lay)
    LinearLayout lockerHomeIntruderLay;
    @BindView(R.id.locker_home_reset_pwda)
    Button lockerHomeResetPwda;
    @BindView(R.id.auth_dialog_rootview)
    LinearLayout authDialogRootview;
}
