package com.mironex.supergenius.appdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.mironex.supergenius.model.AppModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppModelStoreTest {

    @Test
    public void addGetAndRemoveOneAppOnSqlite() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(info);

        AppModelStore.addApp(app, "com.example.notes");
        AppModelStore.addApp(app, "com.example.notes");

        assertTrue(AppModelStore.hasApp("com.example.notes"));
        assertEquals("Notes", AppModelStore.getApp("com.example.notes").getName());
        assertFalse(AppModelStore.getApp("com.example.notes").isSystemApp());
        assertEquals(1, LitePal.where("pname=?", "com.example.notes").find(AppModel.class).size());

        AppModelStore.removeApp("com.example.notes");
        assertFalse(AppModelStore.hasApp("com.example.notes"));
        assertNull(AppModelStore.getApp("com.example.notes"));
    }
}
