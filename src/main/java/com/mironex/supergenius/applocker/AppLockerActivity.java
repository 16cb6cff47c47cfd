package com.mironex.supergenius.applocker;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.model.SdcardMediaModel;
import com.mironex.supergenius.runningapps.CameraCapture;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.ForegroundAppUtils;
import com.mironex.supergenius.utils.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shown by AppLockManager over a locked app (extra PACKAGE_NAME). The right pattern lets the user
 * in until the next unlock of the phone; the first wrong one takes an intruder photo when the
 * camera may be used. Back goes to the home screen, never into the locked app.
 */
public class AppLockerActivity extends AppLockerPatternActivity {
    private String pname;
    private String appName;
    private SurfaceView cameraSurface;
    private boolean photoTaken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pname = getIntent().getStringExtra(AppConstants.PrefKeys.PACKAGE_NAME);
        appName = AppUtils.getAppName(this, pname);
        titlebarTitle.setText(appName);
        ImageView icon = findViewById(R.id.applocker_app_icon);
        icon.setImageBitmap(AppUtils.getAppIcon(this, pname));
        icon.setVisibility(View.VISIBLE);
        // The preview of the intruder photo needs a surface; one pixel is enough.
        cameraSurface = new SurfaceView(this);
        addContentView(cameraSurface, new ViewGroup.LayoutParams(1, 1));
        initPattern(false);
    }

    @Override
    protected void onPatternRight() {
        ForegroundAppUtils.setLockState(pname, 1);
        finish();
    }

    @Override
    protected void onPatternWrong() {
        if (photoTaken || !AppUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            return;
        }
        photoTaken = true;
        try {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
            // SdcardPhotoAdapter reads app name, package and time back from this name.
            String name = String.valueOf(appName).replace('_', ' ');
            File file = new File(dir != null ? dir : getFilesDir(), name + "_" + pname + "_" + time + ".jpg");
            CameraCapture.getInstance(getApplicationContext()).takePhoto(this, file.getPath(), cameraSurface.getHolder());
            SdcardMediaModel model = new SdcardMediaModel();
            model.setType(10);
            model.setName(name);
            model.setPath(file.getPath());
            model.save();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        finish();
    }
}
