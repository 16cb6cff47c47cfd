package com.mironex.supergenius.appdata;

import android.content.Context;

import com.mironex.supergenius.model.AppModel;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.Logger;

import java.util.List;

import org.litepal.LitePal;

/**
 * Static helpers over the stored AppModel rows, keyed by package name in the pname column.
 */
public class AppModelStore
{
    /**
     * Checks if the package has installed information in db
     */
    public static boolean hasApp(String packageName) {
        // True when at least one row matches. addApp never checks first, so one package can have
        // several rows.
        List<AppModel> models = LitePal
                .where("pname=?", packageName)
                .find(AppModel.class);
        return models != null && models.size() > 0;
    }

    /**
     * Returns the first matching row, or null when none is stored.
     */
    public static AppModel getApp(String packageName) {
        List<AppModel> models = LitePal
                .where("pname=?", packageName)
                .find(AppModel.class);
        return models != null && models.size() > 0 ? models.get(0) : null;
    }

    /**
     * Always inserts a new row. If the name or system lookup throws, the exception is logged and
     * nothing is saved.
     */
    public static void addApp(Context context, String packageName) {
        try {
            String appName = AppUtils.getAppName(context, packageName);
            boolean systemApp = AppUtils.isSystemApp(context, packageName);
            AppModel model = new AppModel();
            model.setPname(packageName);
            model.setName(appName);
            model.setSystemApp(systemApp);
            model.save();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Deletes every row for the package. Failures are logged, not thrown.
     */
    public static void removeApp(String packageName) {
        try {
            LitePal.deleteAll(AppModel.class, "pname=?", packageName);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
