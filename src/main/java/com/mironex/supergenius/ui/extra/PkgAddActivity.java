/*
 * Shows a screen about the package named in the launching intent: its icon and label, this app's
 * own icon, and how many permissions were passed in. onCreate reads the package name and the
 * underscore-joined permission text, then fills the views. The handler is created afterwards and
 * used only by onResume and onPause. Five seconds after each resume, BoostActivity starts unless
 * the user has tapped, the lock-screen switch is off, or one of four pages was scanned recently.
 * The install button forwards both extras to PkgPermissionActivity and closes this screen.
 */
package com.mironex.supergenius.ui.extra;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.mironex.supergenius.ui.activity.BaseActivity;
import com.mironex.supergenius.ui.activity.BoostActivity;
import com.mironex.supergenius.ui.activity.PkgPermissionActivity;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.BitmapUtils;
import com.mironex.supergenius.utils.FeatureSwitches;
import com.mironex.supergenius.utils.Logger;
import com.mironex.supergenius.utils.ScanFreshness;

public class PkgAddActivity extends BaseActivity {
    @BindView(R.id.iv_selficon) ImageView ivSelficon;
    @BindView(R.id.iv_close) ImageView ivClose;
    @BindView(R.id.iv_install_app) ImageView ivInstallApp;
    @BindView(R.id.tv_install_app_name) TextView tvInstallAppName;
    @BindView(R.id.tv_install_permission_des) TextView tvInstallPermissionDes;
    @BindView(R.id.ll_uninstall_info) LinearLayout llUninstallInfo;
    @BindView(R.id.bt_install_view) Button btInstallView;
    /**
     * Read once in readIntentExtras and forwarded unchanged, along with permissionsText, to
     * PkgPermissionActivity.
     */
    private String packageName;
    private String permissionsText;
    /**
     * Kept as text because it is only used as a format argument. It stays "0" when no permissions
     * are passed.
     */
    private String permissionCount = "0";
    /**
     * Created at the end of onCreate, so it exists before the first onResume posts to it.
     */
    private Handler handler;
    private boolean userTouched;

    public PkgAddActivity(){
        userTouched = false;
    }

    /**
     * Without an intent, both strings stay null and the count stays "0". Exceptions are logged.
     */
    private void readIntentExtras() {
        try{
            Intent intent = getIntent();
            if(intent == null) {
                return;
            }

            this.packageName = intent.getStringExtra(AppConstants.EXTRA_PKG_NAME);
            this.permissionsText = intent.getStringExtra(AppConstants.EXTRA_PERMISSIONS);

            if(!TextUtils.isEmpty(this.permissionsText)) {
                // The count is the number of underscore-separated parts: "A_B_C" gives "3". An
                // empty or null text leaves permissionCount at "0".
                String[] permissions = this.permissionsText.split("_");
                // split drops trailing empty parts, so "A_B_" counts 2. A leading underscore adds
                // an empty part, so "_A" also counts 2.
                this.permissionCount = ("" + permissions.length);
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * If no package info is found, the name is blank. If no icon is returned, ivInstallApp keeps
     * the image from the layout.
     */
    private void showAppInfo() {
        try {
            // Must run after readIntentExtras, which sets the package name and permission
            // count used here.
            this.tvInstallPermissionDes.setText(getString(R.string.install_permission_des, this.permissionCount));

            PackageInfo packageInfo = AppUtils.getPackageInfo(getApplicationContext(), this.packageName);
            String appName = "";
            if(packageInfo != null) {
                PackageManager packageManager = getPackageManager();
                appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            }
            Bitmap appIcon = AppUtils.getAppIcon(getApplicationContext(), this.packageName);

            if(appIcon != null) {
                // Both icons get the same rounding value of 30 on all corners.
                Bitmap roundedAppIcon = BitmapUtils.toRoundCorner(appIcon, 30, BitmapUtils.HalfType.ALL);
                this.ivInstallApp.setImageBitmap(roundedAppIcon);
            }

            this.tvInstallAppName.setText(appName);

            Bitmap launcherIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            Bitmap roundedLauncherIcon = BitmapUtils.toRoundCorner(launcherIcon, 30, BitmapUtils.HalfType.ALL);
            this.ivSelficon.setImageBitmap(roundedLauncherIcon);

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pkgadd);
        ButterKnife.bind(this);

        readIntentExtras();
        showAppInfo();
        handler = new Handler();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removing callbacks cancels the pending BoostActivity launch if the screen leaves the
     * foreground within 5 s.
     */
    protected void onPause() {
        super.onPause();
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Each resume clears userTouched and posts one check. onPause removes it, so only the check
     * from the latest resume can fire.
     */
    protected void onResume() {
        super.onResume();
        userTouched = false;
        this.handler.postDelayed(new Runnable() {
            public void run() {
                if(!userTouched
                        && FeatureSwitches.isLockScreenUsable(PkgAddActivity.this.getApplicationContext())
                        && !ScanFreshness.isRecentlyScanned(PkgAddActivity.this.getApplicationContext(), AdValues.PAGES.BOOST)
                        && !ScanFreshness.isRecentlyScanned(PkgAddActivity.this.getApplicationContext(), AdValues.PAGES.CPU)
                        && !ScanFreshness.isRecentlyScanned(PkgAddActivity.this.getApplicationContext(), AdValues.PAGES.BATTERY)
                        && !ScanFreshness.isRecentlyScanned(PkgAddActivity.this.getApplicationContext(), AdValues.PAGES.JUNK))
                {
                    // This screen is not finished, so it stays beneath BoostActivity.
                    Intent intent = new Intent(PkgAddActivity.this.getApplicationContext(), BoostActivity.class);
                    PkgAddActivity.this.startActivity(intent);
                }
            }
        }, 5000L);
    }

    /**
     * userTouched is set first, so the pending idle check will not launch BoostActivity.
     */
    @OnClick({R.id.iv_close, R.id.bt_install_view})
    public void onViewClicked(View view) {
        userTouched = true;
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.bt_install_view:
                // Passes the raw underscore-joined text and the package name, then finishes so
                // this screen is not left behind.
                Intent intent = new Intent(getApplicationContext(), PkgPermissionActivity.class);
                intent.putExtra(AppConstants.EXTRA_PERMISSIONS, this.permissionsText);
                intent.putExtra(AppConstants.EXTRA_PKG_NAME, this.packageName);
                startActivity(intent);
                finish();
                break;
            default:
        }
    }
}
