package com.mironex.supergenius.runningapps;

import static com.mironex.supergenius.ui.activity.CleaningToolsTest.freshSingleton;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecentAppCollectorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private List<String> refreshed(RecentAppCollector collector) throws InterruptedException {
        collector.refresh();
        Thread.sleep(500);
        List<String> names = new ArrayList<>(collector.getPackageNames());
        Collections.sort(names);
        return names;
    }

    @Test
    public void eachRefreshReplacesTheListWithUserAppsOnce() throws Exception {
        install("com.example.a", 0);
        install("com.example.b", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        freshSingleton(RecentAppCollector.class);
        RecentAppCollector collector = RecentAppCollector.getInstance(app);
        List<String> expected = Arrays.asList("com.example.a", "com.example.b");
        assertEquals(expected, refreshed(collector));
        Field last = RecentAppCollector.class.getDeclaredField("lastRefreshTime");
        last.setAccessible(true);
        last.set(collector, System.currentTimeMillis() - 6 * 60000); // six minutes pass: the next unlock refreshes
        assertEquals(expected, refreshed(collector));
    }

    @Test
    public void runningProcessScanSkipsAPackageItCannotLookUp() throws Exception {
        install("com.example.running", 0);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.example.gone", 1, new String[]{"com.example.gone"}),
                new ActivityManager.RunningAppProcessInfo("com.example.running", 2, new String[]{"com.example.running"})));
        freshSingleton(RecentAppCollector.class);
        RecentAppCollector collector = RecentAppCollector.getInstance(app);
        // the source refresh uses below Android 6
        Method collect = RecentAppCollector.class.getDeclaredMethod("collectFromRunningProcesses", PackageManager.class, int.class);
        collect.setAccessible(true);
        assertEquals(1, collect.invoke(collector, app.getPackageManager(), 10));
        assertEquals(Arrays.asList("com.example.running"), collector.getPackageNames());
    }
}
