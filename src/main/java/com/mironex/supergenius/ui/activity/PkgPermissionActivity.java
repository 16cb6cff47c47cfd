/*
 * Shows one package's name, icon and permissions, with the permissions in a three-column grid,
 * along with an ad container. The app name and icon are always looked up by package name.
 * initAppInfo reads two intent extras: an underscore-separated string of indices into
 * AppConstants.PERMISSION_NAME_RES, and the package name. initAdapter must run after it, because
 * it passes the permissionNames list built there. The back key and the title-bar back button both
 * go to MainActivity through the overridden startActivityAndFinish. The detail link opens the
 * system details for pkgName.
 */
package com.mironex.supergenius.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mironex.supergenius.MainActivity;
import com.mironex.supergenius.R;
import com.mironex.supergenius.adapter.PermissionAdapter;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class PkgPermissionActivity extends BaseActivity {


    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.iv_app_icon)
    ImageView ivAppIcon;
    @BindView(R.id.iv_app_name)
    TextView ivAppName;
    @BindView(R.id.tv_install_detail)
    TextView tvInstallDetail;
    @BindView(R.id.recycle_view_installpermission)
    RecyclerView recycleViewInstallpermission;
    @BindView(R.id.ins_permission_adlay)
    LinearLayout insPermissionAdlay;
    @BindView(R.id.ll_install_permissioninfo)
    LinearLayout llInstallPermissioninfo;
    private Context context;
    /**
     * Stays null if initAppInfo fails before building it, and that null is what PermissionAdapter
     * receives.
     */
    List<String> permissionNames = null;
    private String pkgName = null;

    private void initAdapter() {

        PermissionAdapter infoAdapter = new PermissionAdapter(context, permissionNames);
        recycleViewInstallpermission.setAdapter(infoAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recycleViewInstallpermission.setLayoutManager(gridLayoutManager);
    }

    private void initAppInfo() {
        try {
            Intent intent = getIntent();
            String permissions = intent.getStringExtra(AppConstants.EXTRA_PERMISSIONS);
            pkgName = intent.getStringExtra(AppConstants.EXTRA_PACKAGE_NAME);
            // For example "0_3_5" splits into "0", "3" and "5", which become the strings at
            // PERMISSION_NAME_RES[0], [3] and [5]. A missing extra throws here. The catch then
            // skips setting the app name and icon.
            String[] permissionIndices = permissions.split("_");
            if (permissionIndices != null && permissionIndices.length > 0) {

                permissionNames = new ArrayList<>();

                for (int i = 0; i < permissionIndices.length; i++) {
                    String num = permissionIndices[i];
                    // A non-numeric or out-of-range index throws, so the list keeps only the names
                    // added before it and the rest of initAppInfo is skipped.
                    int index = Integer.parseInt(num);
                    String permissionName = getString(AppConstants.PERMISSION_NAME_RES[index]);
                    permissionNames.add(permissionName);
                }

            }
            String appName = AppUtils.getAppName(this, pkgName);
            ivAppName.setText(appName);
            ivAppIcon.setImageBitmap(AppUtils.getAppIcon(this,pkgName));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void startActivityAndFinish(Context context, Class<?> cls) {
        // Ignores both arguments and always goes to MainActivity from this activity, then calls
        // resetAndShowInterstitial.
        super.startActivityAndFinish(this, MainActivity.class);
        resetAndShowInterstitial();
    }

    @Override
    protected void setAdContainerVisible(boolean show) {
        super.setAdContainerVisible(show);
        if (show) {
            showAdInto(null, insPermissionAdlay);
        } else {
            hideAdLayout(insPermissionAdlay);
        }
    }

    @Override
    protected void onAdDismissed() {
        scheduleInterstitial();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeAdsEnabled = true;
        setContentView(R.layout.activity_pkgpermission);
        ButterKnife.bind(this);
        context = this;
        initAppInfo();
        initAdapter();
        showAdInto(null, insPermissionAdlay);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After navigating, the key is still passed to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivityAndFinish(this, MainActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.titlebar_back, R.id.tv_install_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                startActivityAndFinish(this, MainActivity.class);
                break;

            case R.id.tv_install_detail:
                AppUtils.openAppDetails(getApplicationContext(),pkgName);
                break;
        }
    }
}
