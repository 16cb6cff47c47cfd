package com.mironex.supergenius.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.network.huawei.HuaweiATNativeAd;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mironex.adsdk.ui.BannerView;
import com.mironex.adsdk.ui.NativeAdRenderer;
import com.mironex.adsdk.ui.NativeAdSettings;
import com.mironex.supergenius.MainActivity;
import com.mironex.supergenius.R;
import com.mironex.supergenius.adhelper.AdManager;
import com.mironex.supergenius.adhelper.AdPageManager;
import com.mironex.supergenius.adhelper.AdValues;
import com.mironex.supergenius.adhelper.MoreAdManager;
import com.mironex.supergenius.ui.activity.SplashActivity;
import com.mironex.supergenius.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ads.config.PrefsStore;
import ads.sdk.core.GpAdIdHelper;
import app.storage.AppSettings;

/** Ad display with the stand-in SDK that never serves, the advertising id, and the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class AdDisplayTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void screensHideTheEmptyAdFramesAndNeverWaitForAnInterstitial() {
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, main.findViewById(R.id.home_adlayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.home_banner).getVisibility());

        // Boost and Junk show a preloaded interstitial before scanning; none is ever ready, so they go on.
        MoreAdManager.getInstance(app).preloadIntersAd(AdValues.PAGES.BOOST, 1, main);
        ShadowLooper.idleMainLooper();
        assertFalse(MoreAdManager.getInstance(app).showIntersAd(AdValues.PAGES.BOOST, new Handler(), main));
    }

    @Test
    public void eachScreenGetsItsPageSlotsAndNoneWhenAdsAreOff() throws Exception {
        String[][] table = {{"ui.activity.RubbishCleanActivity", "nb"}, {"ui.activity.BoostActivity", "nb"},
                {"ui.activity.BatteryActivity", "nb"}, {"ui.activity.CPUActivity", "nb"},
                {"ui.activity.NotificationActivity", "nbi"}, {"ui.activity.PkgPermissionActivity", "nbi"},
                {"ui.extra.UnInsPkgDetailActivity", "nbi"}, {"applocker.AppLockerActivity", "nb"},
                {"applocker.AppLockerPhotoActivity", "nb"}, {"applocker.AppLockerSetPwdActivity", "nb"},
                {"applocker.AppLockerSelfActivity", "nb"}, {"ui.activity.PrivacyActivity", "nb"},
                {"MainActivity", "i"}, {"ui.activity.ClipboardActivity", "nbi"}, {"ui.extra.UnlockCleanActivity", "nbi"},
                {"ui.extra.ChargeActivity", "nbi"}, {"ui.activity.AppManagerActivity", "nb"},
                {"ui.activity.SettingActivity", "nb"}, {"ui.extra.SMSActivity", "nbi"}, {"ui.extra.WifiActivity", "nbi"},
                {"ui.activity.SetTempActivity", "nb"}, {"locker.LockerActivity", "n"}};
        for (String[] row : table) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName("com.mironex.supergenius." + row[0]).asSubclass(Activity.class)).get();
            AdManager ads = new AdPageManager().forPage(screen, app);
            String got = (ads.getNativeAd() != null ? "n" : "") + (ads.getBannerView() != null ? "b" : "")
                    + (ads.getIntersAd() != null ? "i" : "");
            assertEquals(row[0], row[1], got);
            if (ads.getNativeAd() != null) assertEquals(row[0], 30000, ((NativeAdSettings) ads.getNativeAd()).getIntervalMillis());
            if (ads.getBannerView() != null) assertEquals(row[0], 15000, ((BannerView) ads.getBannerView()).getReloadTime());
        }
        AdManager home = new AdPageManager().forFragment(app, new HomeFragment());
        assertEquals(15000, ((BannerView) home.getBannerView()).getReloadTime());

        AdConfigTest.waitFor(() -> AppSettings.isLastNetErr(app)); // the app start's config round is over
        AppSettings.setSgNormal(app, 0);
        try {
            assertNull(new AdPageManager().forPage(Robolectric.buildActivity(MainActivity.class).get(), app));
            assertNull(new AdPageManager().forFragment(app, new HomeFragment()));
            assertFalse(MoreAdManager.getInstance(app).showIntersAd(AdValues.PAGES.BOOST, null, null));
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertTrue(splash.isFinishing());
        } finally {
            AppSettings.setSgNormal(app, -1);
        }
    }

    @Test
    public void nativeAdRendererRefillsItsReusedViewForEachAd() {
        SimpleDraweeView.initialize(() -> null); // no picture is loaded: each ad brings its views
        NativeAdRenderer renderer = new NativeAdRenderer(app);
        View view = renderer.a(app, 0);
        renderer.a(view, new HuaweiATNativeAd() { // a template ad: only its media view shows
            @Override public boolean isNativeExpress() { return true; }
            @Override public View getAdMediaView(Object... args) { return new View(app); }
            @Override public View getAdIconView() { return new View(app); }
        });
        View icon = new View(app);
        c.b.f.c.b.a_2 plain = new c.b.f.c.b.a_2() {
            @Override public View getAdIconView() { return icon; }
            @Override public View getAdMediaView(Object... args) { return new View(app); }
        };
        renderer.a(view, plain);
        renderer.a(renderer.a(app, 0), plain);
        assertEquals(View.VISIBLE, view.findViewById(R.id.native_ad_title).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.native_ad_install_btn).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.unlike_iv).getVisibility());
        assertEquals(1, ((ViewGroup) view.findViewById(R.id.native_ad_image)).getChildCount());
    }

    @Test
    public void advertisingIdComesFromThePlayServicesIdServiceAndIsCached() throws Exception {
        PrefsStore.putString(app, "gp_adid", "");
        assertEquals("", GpAdIdHelper.fetchGpAdId(app));
        assertEquals("", PrefsStore.getString(app, "gp_adid", ""));

        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        shadowOf(app.getPackageManager()).installPackage(gms);
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                reply.writeString(code == 1 ? "gaid-1" : null);
                return true;
            }
        };
        Intent bind = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage(gms.packageName);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(gms.packageName, "IdService"), service);
        assertEquals("", GpAdIdHelper.getCachedGpAdId(app));
        long end = System.currentTimeMillis() + 10000;
        while (PrefsStore.getString(app, "gp_adid", "").isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("gaid-1", GpAdIdHelper.getCachedGpAdId(app));
    }

    @Test
    public void splashScreenClosesItselfWhenNoSplashAdComes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
    }
}
