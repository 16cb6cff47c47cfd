/*
 * Builds ad objects for a page enum value and a placement index by looking up a unit id, and for
 * native and banner ads a reload interval in milliseconds, from per-page static arrays such as
 * HomeAds.unitIds and HomeAds.reloadTimes. Each create method switches on the page and reads the
 * arrays at the same index through pickString and pickDelay. When no non-empty id results, the
 * method returns null, so every caller must null-check. The methods share no state and read the
 * arrays afresh on every call.
 */
package com.mironex.supergenius.adhelper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mironex.adsdk.ui.BannerView;
import com.mironex.adsdk.ui.NativeAdSettings;

/**
 * Holds only static methods and caches nothing, so each successful call returns a newly built
 * object.
 */
public class AdFactory {
    /**
     * Returns a NativeAdSettings whose interval comes from the same index of the page's
     * reloadTimes array; the listener goes to the constructor unchanged. Pages with no case here,
     * such as SPLASH, keep slot empty and get null. A null page throws NullPointerException at the
     * switch, as switching on a null enum does.
     */
    public static NativeAdSettings createNativeAd(Context context, AdValues.PAGES page, int index, com.anythink.nativead.api.e listener) {
        // Starts empty so that any page without a case reaches the null return below.
        String slot = "";
        // This is the same value pickDelay returns for an out-of-range index. For example, unitIds
        // of length 3, reloadTimes of length 2 and index 2 give a valid slot with an interval of
        // 30000.
        long interval = 30000;
        // Each case must end in break; without it, control would fall into the next page's case
        // and overwrite slot and interval with that page's entries.
        switch (page) {
            case ADVANCED:
                slot = pickString(AdvancedAds.unitIds, index);
                interval = pickDelay(AdvancedAds.reloadTimes, index);
                break;
            case PERSONAL:
                slot = pickString(PersonalAds.unitIds, index);
                interval = pickDelay(PersonalAds.reloadTimes, index);
                break;
            case HOME:
                slot = pickString(HomeAds.unitIds, index);
                interval = pickDelay(HomeAds.reloadTimes, index);
                break;
            case JUNK:
                slot = pickString(JunkAds.unitIds, index);
                interval = pickDelay(JunkAds.reloadTimes, index);
                break;
            case BOOST:
                slot = pickString(BoostAds.unitIds, index);
                interval = pickDelay(BoostAds.reloadTimes, index);
                break;
            case BATTERY:
                slot = pickString(BatteryAds.unitIds, index);
                interval = pickDelay(BatteryAds.reloadTimes, index);
                break;
            case CPU:
                slot = pickString(CpuAds.unitIds, index);
                interval = pickDelay(CpuAds.reloadTimes, index);
                break;
            case NOTIFI:
                slot = pickString(NotifiAds.unitIds, index);
                interval = pickDelay(NotifiAds.reloadTimes, index);
                break;
            case EXTRA_INS:
                slot = pickString(ExtraInsAds.unitIds, index);
                interval = pickDelay(ExtraInsAds.reloadTimes, index);
                break;
            case EXTRA_UNINS:
                slot = pickString(ExtraUninsAds.unitIds, index);
                interval = pickDelay(ExtraUninsAds.reloadTimes, index);
                break;
            case APPLOCK:
                slot = pickString(AppLockAds.unitIds, index);
                interval = pickDelay(AppLockAds.reloadTimes, index);
                break;
            case BROWSER:
                slot = pickString(BrowserAds.unitIds, index);
                interval = pickDelay(BrowserAds.reloadTimes, index);
                break;
            case CLIPBOARD:
                slot = pickString(ClipboardAds.unitIds, index);
                interval = pickDelay(ClipboardAds.reloadTimes, index);
                break;
            case UNLOCK:
                slot = pickString(UnlockAds.unitIds, index);
                interval = pickDelay(UnlockAds.reloadTimes, index);
                break;
            case APP_MANAGER:
                slot = pickString(AppManagerAds.unitIds, index);
                interval = pickDelay(AppManagerAds.reloadTimes, index);
                break;
            case CHARGE:
                slot = pickString(ChargeAds.unitIds, index);
                interval = pickDelay(ChargeAds.reloadTimes, index);
                break;
            case SETTING:
                slot = pickString(SettingAds.unitIds, index);
                interval = pickDelay(SettingAds.reloadTimes, index);
                break;
            case SMS:
                slot = pickString(SmsAds.unitIds, index);
                interval = pickDelay(SmsAds.reloadTimes, index);
                break;
            case NET:
                slot = pickString(NetAds.unitIds, index);
                interval = pickDelay(NetAds.reloadTimes, index);
                break;
            case TEMP:
                slot = pickString(TempAds.unitIds, index);
                interval = pickDelay(TempAds.reloadTimes, index);
                break;
            case LOCK:
                slot = pickString(LockAds.unitIds, index);
                interval = pickDelay(LockAds.reloadTimes, index);
                break;
        }
        // Covers both an out-of-range index, where pickString gives "", and a null element inside
        // unitIds, since TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(slot)) {
            return null;
        }
        NativeAdSettings nativeAdSettings = new NativeAdSettings(context, slot, listener);
        // The chosen reloadTimes entry is passed through without range checks, so a zero or
        // negative entry reaches the settings as is.
        nativeAdSettings.setIntervalMillis(interval);
        return nativeAdSettings;
    }

    /**
     * Same lookup as createNativeAd, but reads only unitIds and takes no interval. APPLOCK,
     * BROWSER, APP_MANAGER, LOCK and SPLASH have no case here, so these pages always get null
     * whatever the index.
     */
    public static c.b.d.b.a_2 createInterstitial(Context context, AdValues.PAGES page, int index, c.b.d.b.b_2 listener) {
        String slot = "";
        switch (page) {
            case ADVANCED:
                slot = pickString(AdvancedAds.unitIds, index);
                break;
            case PERSONAL:
                slot = pickString(PersonalAds.unitIds, index);
                break;
            case HOME:
                slot = pickString(HomeAds.unitIds, index);
                break;
            case JUNK:
                slot = pickString(JunkAds.unitIds, index);
                break;
            case BOOST:
                slot = pickString(BoostAds.unitIds, index);
                break;
            case BATTERY:
                slot = pickString(BatteryAds.unitIds, index);
                break;
            case CPU:
                slot = pickString(CpuAds.unitIds, index);
                break;
            case NOTIFI:
                slot = pickString(NotifiAds.unitIds, index);
                break;
            case EXTRA_INS:
                slot = pickString(ExtraInsAds.unitIds, index);
                break;
            case EXTRA_UNINS:
                slot = pickString(ExtraUninsAds.unitIds, index);
                break;
            case CLIPBOARD:
                slot = pickString(ClipboardAds.unitIds, index);
                break;
            case UNLOCK:
                slot = pickString(UnlockAds.unitIds, index);
                break;
            case CHARGE:
                slot = pickString(ChargeAds.unitIds, index);
                break;
            case SETTING:
                slot = pickString(SettingAds.unitIds, index);
                break;
            case SMS:
                slot = pickString(SmsAds.unitIds, index);
                break;
            case NET:
                slot = pickString(NetAds.unitIds, index);
                break;
            case TEMP:
                slot = pickString(TempAds.unitIds, index);
                break;
        }
        if (TextUtils.isEmpty(slot)) {
            return null;
        }
        // The listener is passed to a(listener) after construction and before the object reaches
        // the caller.
        c.b.d.b.a_2 interstitial = new c.b.d.b.a_2(context, slot);
        interstitial.a(listener);
        return interstitial;
    }

    /**
     * Only the SPLASH page has a case, so every other page returns null. The result is built from
     * activity, container, slot and listener, in that constructor order.
     */
    public static c.b.h.b.a_2 createSplashAd(Activity activity, AdValues.PAGES page, int index, ViewGroup container, View loadingView, c.b.h.b.b_2 listener) {
        String slot = "";
        // A SPLASH index at or past the end of SplashAds.unitIds gives an empty slot and therefore
        // null.
        switch (page) {
            case SPLASH:
                slot = pickString(SplashAds.unitIds, index);
                break;
        }
        if (TextUtils.isEmpty(slot)) {
            return null;
        }
        return new c.b.h.b.a_2(activity, container, slot, listener);
    }

    /**
     * Uses the same page table as createNativeAd minus the LOCK case, so a LOCK page gets a null
     * banner while it can still get native settings. The view gets its unit id, listener and
     * reload time before it is returned.
     */
    public static BannerView createBannerView(Context context, AdValues.PAGES page, int index, com.anythink.banner.api.a_2 listener) {
        String slot = "";
        long interval = 30000;
        switch (page) {
            case ADVANCED:
                slot = pickString(AdvancedAds.unitIds, index);
                interval = pickDelay(AdvancedAds.reloadTimes, index);
                break;
            case PERSONAL:
                slot = pickString(PersonalAds.unitIds, index);
                interval = pickDelay(PersonalAds.reloadTimes, index);
                break;
            case HOME:
                slot = pickString(HomeAds.unitIds, index);
                interval = pickDelay(HomeAds.reloadTimes, index);
                break;
            case JUNK:
                slot = pickString(JunkAds.unitIds, index);
                interval = pickDelay(JunkAds.reloadTimes, index);
                break;
            case BOOST:
                slot = pickString(BoostAds.unitIds, index);
                interval = pickDelay(BoostAds.reloadTimes, index);
                break;
            case BATTERY:
                slot = pickString(BatteryAds.unitIds, index);
                interval = pickDelay(BatteryAds.reloadTimes, index);
                break;
            case CPU:
                slot = pickString(CpuAds.unitIds, index);
                interval = pickDelay(CpuAds.reloadTimes, index);
                break;
            case NOTIFI:
                slot = pickString(NotifiAds.unitIds, index);
                interval = pickDelay(NotifiAds.reloadTimes, index);
                break;
            case EXTRA_INS:
                slot = pickString(ExtraInsAds.unitIds, index);
                interval = pickDelay(ExtraInsAds.reloadTimes, index);
                break;
            case EXTRA_UNINS:
                slot = pickString(ExtraUninsAds.unitIds, index);
                interval = pickDelay(ExtraUninsAds.reloadTimes, index);
                break;
            case APPLOCK:
                slot = pickString(AppLockAds.unitIds, index);
                interval = pickDelay(AppLockAds.reloadTimes, index);
                break;
            case BROWSER:
                slot = pickString(BrowserAds.unitIds, index);
                interval = pickDelay(BrowserAds.reloadTimes, index);
                break;
            case CLIPBOARD:
                slot = pickString(ClipboardAds.unitIds, index);
                interval = pickDelay(ClipboardAds.reloadTimes, index);
                break;
            case UNLOCK:
                slot = pickString(UnlockAds.unitIds, index);
                interval = pickDelay(UnlockAds.reloadTimes, index);
                break;
            case APP_MANAGER:
                slot = pickString(AppManagerAds.unitIds, index);
                interval = pickDelay(AppManagerAds.reloadTimes, index);
                break;
            case CHARGE:
                slot = pickString(ChargeAds.unitIds, index);
                interval = pickDelay(ChargeAds.reloadTimes, index);
                break;
            case SETTING:
                slot = pickString(SettingAds.unitIds, index);
                interval = pickDelay(SettingAds.reloadTimes, index);
                break;
            case SMS:
                slot = pickString(SmsAds.unitIds, index);
                interval = pickDelay(SmsAds.reloadTimes, index);
                break;
            case NET:
                slot = pickString(NetAds.unitIds, index);
                interval = pickDelay(NetAds.reloadTimes, index);
                break;
            case TEMP:
                slot = pickString(TempAds.unitIds, index);
                interval = pickDelay(TempAds.reloadTimes, index);
                break;
        }
        // The check is inverted compared with the other methods, so a BannerView is only
        // constructed once a slot is known to exist.
        if (!TextUtils.isEmpty(slot)) {
            BannerView view = new BannerView(context);
            view.setUnitId(slot);
            view.setBannerAdListener(listener);
            // Either the reloadTimes entry at index, or 30000 when that array is null or too
            // short.
            view.setReloadTime(interval);
            return view;
        } else {
            return null;
        }
    }

    /**
     * Returns 30000 for a negative index, a null array, or an index at or past the end. For
     * example, delays of length 2 give delays[1] for index 1 and 30000 for index 2. Short-circuit
     * order means delays.length is read only after delays is known to be non-null.
     */
    private static long pickDelay(long[] delays, int index) {
        if (index < 0 || delays == null || index >= delays.length) {
            return 30000;
        }
        return delays[index];
    }

    /**
     * Uses the same bounds rules as pickDelay, with "" as the fallback. An element that is itself
     * null is returned as null, and the callers treat it as empty through TextUtils.isEmpty.
     */
    private static String pickString(String[] pool, int index) {
        if (index < 0 || pool == null || index >= pool.length) {
            return "";
        }
        return pool[index];
    }
}
