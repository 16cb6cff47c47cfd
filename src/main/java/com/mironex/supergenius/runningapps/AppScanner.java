package com.mironex.supergenius.runningapps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.model.AppModel;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.Logger;

import java.util.List;

import org.litepal.LitePal;

/**
 * Singleton that saves each launchable installed app, other than this one, as an AppModel row.
 */
public class AppScanner {

    private Context context;

    private static AppScanner instance;

    private AppScanner(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation. The first caller's context is kept.
     */
    public static AppScanner getInstance(Context context) {

        if (instance == null) {

            synchronized (AppScanner.class) {

                if (instance == null) {
                    instance = new AppScanner(context);
                }
            }
        }

        return instance;
    }

    /**
     * Runs on a background thread. If it throws midway, rows already saved stay and APPS_SCANNED
     * stays unset, so the next call scans again.
     */
    public void scanInstalledApps() {

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {

                try {

                    List<PackageInfo> listPackageInfo = AppUtils.getInstalledPackages(context);

                    // check if we did scan the apps before
                    List<AppModel> existApps = LitePal
                            .findAll(AppModel.class);

                    // get this scanned value
                    boolean scanApps = ConfigPrefs
                            .getBoolean(context, AppConstants.APPS_SCANNED, false);

                    // we did scan, so do not do this part code
                    if (scanApps && existApps != null && existApps.size() > 0) {
                        // Skipping needs both the flag and at least one stored row. If the table
                        // was emptied, the scan runs again even with the flag set.
                        return;
                    }

                    PackageManager pm = context.getPackageManager();

                    // A null or empty package list saves nothing and leaves APPS_SCANNED unset.
                    if (listPackageInfo != null && listPackageInfo.size() > 0) {

                        PackageInfo pak;
                        boolean systemApp;

                        AppModel model;

                        // Goes backwards so remove(i) does not shift entries still to be visited.
                        for (int i = listPackageInfo.size() - 1; i >= 0; i--) {

                            pak = listPackageInfo.get(i);
                            // Any app with FLAG_SYSTEM counts as a system app, including updated
                            // system apps.
                            systemApp = (pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                            String pname = pak.packageName;
                            // This app's own package is never stored.
                            if (context.getPackageName().equals(pname)) {
                                listPackageInfo.remove(i);
                                continue;
                            }

                            // Packages with no launcher entry are skipped.
                            Intent intent = pm.getLaunchIntentForPackage(pak.packageName);

                            // we can not start this application
                            if (intent == null) {
                                listPackageInfo.remove(i);
                                continue;
                            }

                            String label = AppUtils.getAppName(context, pname);
                            Bitmap icon = AppUtils.getAppIcon(context, pname);

                            model = new AppModel();
                            // set additional information
                            model.setName(label);
                            model.setIcon(icon);

                            // set package information
                            model.setPname(pname);

                            // set additional application information
                            PackageInfo packageInfo = pm.getPackageInfo(pname, PackageManager.GET_PERMISSIONS);
                            model.setVersionCode(packageInfo.versionCode);
                            model.setVersionName(packageInfo.versionName);

                            // Only seven permissions are mapped to six flags: read or write
                            // external storage both set the storage flag. Others are ignored.
                            String[] requestPermissons = packageInfo.requestedPermissions;
                            if (requestPermissons != null) {
                                for (int j = 0; j < requestPermissons.length; j++) {
                                    if (requestPermissons[j].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        model.setPermissionStorage(true);
                                    } else if (requestPermissons[j].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        model.setPermissionStorage(true);
                                    } else if (requestPermissons[j].equals(Manifest.permission.READ_SMS)) {
                                        model.setPermissionSms(true);
                                    } else if (requestPermissons[j].equals(Manifest.permission.READ_CONTACTS)) {
                                        model.setPermissionContact(true);
                                    } else if (requestPermissons[j].equals(Manifest.permission.RECORD_AUDIO)) {
                                        model.setPermissionRecord(true);
                                    } else if (requestPermissons[j].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                        model.setPermissionLocation(true);
                                    } else if (requestPermissons[j].equals(Manifest.permission.CALL_PHONE)) {
                                        model.setPermissionTelphone(true);
                                    }
                                }
                            }

                            // set application info
                            if (systemApp) {
                                model.setSystemApp(true);
                            } else {
                                model.setSystemApp(false);
                            }

                            // save model to disk
                            model.save();
                        }

                        // save that we did scan the apps for first session
                        ConfigPrefs.saveBoolean(context, AppConstants.APPS_SCANNED, true);
                    }

                } catch (Exception ex) {
                    Logger.logException(ex);
                }
            }
        });

    }
}
