/*
 * Reads the package name, version, label and icon from an archive file on disk into an AppModel.
 * If the archive cannot be parsed or a step throws, the error is logged and the AppModel comes
 * back with the fields not yet set left at their defaults.
 */
package com.mironex.supergenius.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.mironex.supergenius.model.AppModel;

public class ApkInfoParser {
  public static AppModel parseApkInfo(Context context, String sourceDir) {
    AppModel ret = new AppModel();
    try {
      PackageManager pm = context.getPackageManager();//得到pm对象
      PackageInfo info = pm.getPackageArchiveInfo(sourceDir,
          PackageManager.GET_ACTIVITIES);//通过传入安装包的源文件地址得到应用信息
      if (info != null) {
        ApplicationInfo appInfo = info.applicationInfo;//得到应用信息
        // Pointing both source paths at the archive lets loadIcon and getApplicationLabel read its
        // resources; without them they fall back to default values.
        info.applicationInfo.sourceDir = sourceDir;
        info.applicationInfo.publicSourceDir = sourceDir;
        String pname = appInfo.packageName;
        String versionName = info.versionName;
        int versionCode = info.versionCode;
        Drawable icon = appInfo.loadIcon(pm);
        ret.setIcon(BitmapUtils.drawableToBitmap(icon));
        ret.setPath(sourceDir);
        ret.setPname(pname);
        ret.setVersionName(versionName);
        ret.setVersionCode(versionCode);
        ret.setName(pm.getApplicationLabel(appInfo).toString());
      }
    } catch (Exception e) {
      Logger.logException(e);
    }
    return ret;
  }
}
