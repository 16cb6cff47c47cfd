/*
 * Decides which ad placements each screen gets and later puts the loaded ads on screen. forPage,
 * reached directly or through forActivity, and forFragment map the page object by class to an
 * AdValues.PAGES value plus native, banner and interstitial indexes. They then create an
 * AdManager, give it the stored Handler and start the loads. showAd, showInLayout and
 * toggleInLayout take that AdManager back and either hand the activity to getIntersAd() or attach
 * and refresh its banner or native view inside a LinearLayout. The handler and intersPlacement
 * fields persist across calls on one instance, so setHandler must run before managers are built.
 */
package com.mironex.supergenius.adhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.mironex.supergenius.MainActivity;
import com.mironex.supergenius.applocker.AppLockerActivity;
import com.mironex.supergenius.applocker.AppLockerPhotoActivity;
import com.mironex.supergenius.applocker.AppLockerSelfActivity;
import com.mironex.supergenius.applocker.AppLockerSetPwdActivity;
import com.mironex.supergenius.locker.LockerActivity;
import com.mironex.supergenius.ui.activity.AppManagerActivity;
import com.mironex.supergenius.ui.activity.BatteryActivity;
import com.mironex.supergenius.ui.activity.BoostActivity;
import com.mironex.supergenius.ui.activity.CPUActivity;
import com.mironex.supergenius.ui.activity.ClipboardActivity;
import com.mironex.supergenius.ui.activity.NotificationActivity;
import com.mironex.supergenius.ui.activity.PkgPermissionActivity;
import com.mironex.supergenius.ui.activity.PrivacyActivity;
import com.mironex.supergenius.ui.activity.RubbishCleanActivity;
import com.mironex.supergenius.ui.activity.SetTempActivity;
import com.mironex.supergenius.ui.activity.SettingActivity;
import com.mironex.supergenius.ui.extra.ChargeActivity;
import com.mironex.supergenius.ui.extra.SMSActivity;
import com.mironex.supergenius.ui.extra.UnInsPkgDetailActivity;
import com.mironex.supergenius.ui.extra.UnlockCleanActivity;
import com.mironex.supergenius.ui.extra.WifiActivity;
import com.mironex.supergenius.ui.fragment.AdvancedFragment;
import com.mironex.supergenius.ui.fragment.BaseFragment;
import com.mironex.supergenius.ui.fragment.HomeFragment;
import com.mironex.supergenius.ui.fragment.PersonalFragment;
import com.mironex.supergenius.utils.FeatureSwitches;
import com.mironex.supergenius.utils.Logger;

public class AdPageManager {
    /**
     * Stays null until setHandler runs. Managers copy it only at creation in forPage or
     * buildFragmentSlot, so later changes do not reach managers already returned.
     */
    private Handler handler;
    /**
     * -1 means no interstitial. Once a page sets it, loadIntersAd and forPage load the interstitial
     * with this value.
     */
    private int intersPlacement = -1;

    /**
     * Does nothing until some page has set intersPlacement, or when there is no manager.
     */
    public void loadIntersAd(AdManager manager) {
        if (this.intersPlacement < 0) return;
        if (manager == null) return;
        // Passes the instance's current intersPlacement, which is the last value any forPage
        // branch wrote, not a value tied to this manager's page.
        manager.loadIntersAd(intersPlacement);
    }

    /**
     * Only HomeFragment, AdvancedFragment and PersonalFragment yield a manager; any other
     * BaseFragment gets null.
     */
    public AdManager forFragment(Context context, BaseFragment fragment) {
        return buildFragmentSlot(context, fragment);
    }

    /**
     * The activity serves both as the page to classify and as the Context for the feature check
     * and AdManager.
     */
    public AdManager forActivity(Activity activity) {
        return forPage(activity, activity);
    }

    /**
     * Must be called before forPage or forFragment to take effect; managers built earlier keep the
     * handler they were given.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns null when FeatureSwitches.isNormalEnabled is false, when page matches no branch, or
     * when any step throws, after logging the exception. A placement of -1 means that ad kind is
     * not loaded. For example, a ChargeActivity gives CHARGE with native 0, interstitial 1 and
     * banner 2, so the manager loads all three.
     */
    public AdManager forPage(Object page, Context context) {
        if (!FeatureSwitches.isNormalEnabled(context)) return null;
        try {
            // Stays null for an unlisted page, which ends the call before any AdManager is
            // created.
            AdValues.PAGES pageType = null;
            int nativePlacement = -1;
            int bannerPlacement = -1;

            // Branches are tested in order and the first instanceof match wins, so a class
            // extending another listed activity takes whichever branch appears first.
            if (page instanceof RubbishCleanActivity) {
                pageType = AdValues.PAGES.JUNK;
                nativePlacement = 0;
                bannerPlacement = 2;
            } else if (page instanceof BoostActivity) {
                pageType = AdValues.PAGES.BOOST;
                nativePlacement = 0;
                bannerPlacement = 2;
            } else if (page instanceof BatteryActivity) {
                pageType = AdValues.PAGES.BATTERY;
                nativePlacement = 0;
                bannerPlacement = 2;
            } else if (page instanceof CPUActivity) {
                pageType = AdValues.PAGES.CPU;
                nativePlacement = 0;
                bannerPlacement = 2;
            } else if (page instanceof NotificationActivity) {
                pageType = AdValues.PAGES.NOTIFI;
                nativePlacement = 0;
                // Assigns the instance field, not a local, so the value persists across later
                // forPage calls on this AdPageManager. Nothing in this class sets it back to -1.
                intersPlacement = 1;
                bannerPlacement = 3;
            } else if (page instanceof PkgPermissionActivity) {
                pageType = AdValues.PAGES.EXTRA_INS;
                nativePlacement = 0;
                intersPlacement = 1;
                bannerPlacement = 2;
            } else if (page instanceof UnInsPkgDetailActivity) {
                pageType = AdValues.PAGES.EXTRA_UNINS;
                nativePlacement = 0;
                intersPlacement = 1;
                bannerPlacement = 2;
            } else if (page instanceof AppLockerActivity) {
                pageType = AdValues.PAGES.APPLOCK;
                nativePlacement = 0;
                bannerPlacement = 4;
            } else if (page instanceof AppLockerPhotoActivity) {
                pageType = AdValues.PAGES.APPLOCK;
                nativePlacement = 1;
                bannerPlacement = 5;
            } else if (page instanceof AppLockerSetPwdActivity) {
                pageType = AdValues.PAGES.APPLOCK;
                nativePlacement = 2;
                bannerPlacement = 6;
            } else if (page instanceof AppLockerSelfActivity) {
                pageType = AdValues.PAGES.APPLOCK;
                nativePlacement = 3;
                bannerPlacement = 7;
            } else if (page instanceof PrivacyActivity) {
                pageType = AdValues.PAGES.BROWSER;
                nativePlacement = 0;
                bannerPlacement = 1;
            } else if (page instanceof MainActivity) {
                pageType = AdValues.PAGES.HOME;
                nativePlacement = -1;
                intersPlacement = 1;
                bannerPlacement = -1;
            } else if (page instanceof ClipboardActivity) {
                pageType = AdValues.PAGES.CLIPBOARD;
                nativePlacement = 0;
                intersPlacement = 1;
                bannerPlacement = 3;
            } else if (page instanceof UnlockCleanActivity) {
                pageType = AdValues.PAGES.UNLOCK;
                nativePlacement = 0;
                intersPlacement = 1;
                bannerPlacement = 2;
            } else if (page instanceof ChargeActivity) {
                pageType = AdValues.PAGES.CHARGE;
                nativePlacement = 0;
                intersPlacement = 1;
                bannerPlacement = 2;
            } else if (page instanceof AppManagerActivity) {
                pageType = AdValues.PAGES.APP_MANAGER;
                nativePlacement = 0;
                bannerPlacement = 1;
            } else if (page instanceof SettingActivity) {
                pageType = AdValues.PAGES.SETTING;
                nativePlacement = 0;
                bannerPlacement = 1;
            } else if (page instanceof SMSActivity) {
                pageType = AdValues.PAGES.SMS;
                nativePlacement = 0;
                intersPlacement = 1;
                bannerPlacement = 2;
            } else if (page instanceof WifiActivity) {
                pageType = AdValues.PAGES.NET;
                nativePlacement = 0;
                intersPlacement = 1;
                bannerPlacement = 2;
            } else if (page instanceof SetTempActivity) {
                pageType = AdValues.PAGES.TEMP;
                nativePlacement = 0;
                bannerPlacement = 1;
            } else if (page instanceof LockerActivity) {
                // No banner placement and intersPlacement unchanged; only a native ad is loaded.
                pageType = AdValues.PAGES.LOCK;
                nativePlacement = 0;
            }

            if (pageType == null) return null;

            // A new AdManager is built on every call and nothing caches it, so repeated calls for
            // the same page start fresh loads.
            AdManager manager = new AdManager(context, pageType);
            // The handler is set before the load calls below, so it is already in place when they
            // run.
            if (handler != null) {
                manager.setHandler(handler);
            }
            if (nativePlacement > -1) {
                manager.loadNativeAd(context, nativePlacement);
            }
            // Reads the field, so this also fires for a page whose branch left intersPlacement
            // untouched once an earlier call had set it.
            if (intersPlacement > -1) {
                manager.loadIntersAd(intersPlacement);
            }
            if (bannerPlacement > -1) {
                manager.loadBannerAd(bannerPlacement);
            }
            return manager;
        } catch (Exception ex) {
            Logger.logException(ex);
            return null;
        }
    }

    /**
     * Fragments get native and banner ads only; no interstitial is loaded, intersPlacement left alone.
     */
    private AdManager buildFragmentSlot(Context context, Object fragment) {
        // Uses the same feature gate as forPage; when it is off, nothing is created or loaded.
        if (!FeatureSwitches.isNormalEnabled(context)) return null;
        try {
            AdValues.PAGES pageType = null;
            int nativePlacement = -1;
            int bannerPlacement = -1;

            if (fragment instanceof HomeFragment) {
                pageType = AdValues.PAGES.HOME;
                // HOME native 0 and banner 2 are loaded here, the placements MainActivity leaves
                // at -1.
                nativePlacement = 0;
                bannerPlacement = 2;
            } else if (fragment instanceof AdvancedFragment) {
                pageType = AdValues.PAGES.ADVANCED;
                nativePlacement = 0;
                bannerPlacement = 1;
            } else if (fragment instanceof PersonalFragment) {
                pageType = AdValues.PAGES.PERSONAL;
                nativePlacement = 0;
                bannerPlacement = 1;
            }

            // A fragment other than the three listed ends here without creating a manager.
            if (pageType == null) return null;

            AdManager manager = new AdManager(context, pageType);
            if (handler != null) {
                manager.setHandler(handler);
            }
            if (nativePlacement > -1) {
                manager.loadNativeAd(context, nativePlacement);
            }
            if (bannerPlacement > -1) {
                manager.loadBannerAd(bannerPlacement);
            }
            return manager;
        } catch (Exception ex) {
            Logger.logException(ex);
            return null;
        }
    }

    /**
     * Does nothing for a null manager or a null getIntersAd(). Otherwise it calls a(activity) only
     * when the no-argument a() returns true. Exceptions are logged and not rethrown.
     */
    public void showAd(AdManager manager, Activity activity) {
        if (manager == null) return;
        try {
            if (manager.getIntersAd() == null) return;
            if (manager.getIntersAd().a()) {
                manager.getIntersAd().a(activity);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Alternates between calls. If the banner is not marked placed, it is moved into container and
     * marked placed. On a later call, with the flag set and container empty, the flag is cleared,
     * container hidden and refreshBannerAd(true) called, so the call after that can place it
     * again. The placeholder is made visible first, even when a later check returns early.
     */
    public void showInLayout(AdManager manager, View placeholder, LinearLayout container) {
        try {
            if (placeholder != null) {
                placeholder.setVisibility(View.VISIBLE);
            }
            if (manager == null) return;
            if (manager.getBannerView() == null) return;
            // Until the manager reports the banner as showing, the container is left untouched.
            if (!manager.isBannerShowing()) return;
            if (container == null) return;

            if (manager.isBannerPlaced()) {
                // The banner is marked placed and container still has children, so nothing changes
                // on this call.
                if (container.getChildCount() > 0) return;
                manager.setBannerPlaced(false);
                container.setVisibility(View.GONE);
                manager.refreshBannerAd(true);
            } else {
                // Must come before addView, since adding a view that still has a parent throws
                // IllegalStateException.
                detachFromParent(manager.getBannerView());
                // The flag is cleared before the add and set only after it succeeds. If addView
                // throws, the flag stays false and the next call retries placement.
                manager.setBannerPlaced(false);
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
                // Combined with removeAllViews above, the banner becomes the only child, at full
                // width and wrapped height.
                container.addView(
                        manager.getBannerView(),
                        0,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                );
                manager.setBannerPlaced(true);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Clears every child of the view's parent, not just this view. An AdapterView parent is
     * skipped because its removeAllViews throws UnsupportedOperationException, so the view then
     * keeps its parent. A null view or a parent that is not a View throws inside the try and is
     * only logged.
     */
    private void detachFromParent(View view) {
        try {
            View parent = (View) view.getParent();
            if (parent != null) {
                if (parent instanceof AdapterView) return;
                ((ViewGroup) parent).removeAllViews();
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Same alternating show and refresh as showInLayout, for the native ad view and its placed
     * flag.
     */
    public void toggleInLayout(AdManager manager, View placeholder, LinearLayout container) {
        try {
            if (placeholder != null) {
                placeholder.setVisibility(View.VISIBLE);
            }
            if (manager == null) return;
            if (manager.getNativeAd() == null) return;
            // isNativeAdReady plays the role that isBannerShowing plays in showInLayout; until it
            // is true, only the placeholder changes.
            if (!manager.isNativeAdReady()) return;
            if (container == null) return;

            if (manager.isNativeAdPlaced()) {
                if (container.getChildCount() > 0) return;
                manager.setNativeAdPlaced(false);
                container.setVisibility(View.GONE);
                // Follows hiding the container, so the next call, seeing the flag cleared, re-adds
                // the view.
                manager.refreshNativeAd(true);
            } else {
                // The view attached is getNativeAdView(), while getNativeAd() only gates the call
                // above.
                detachFromParent(manager.getNativeAdView());
                manager.setNativeAdPlaced(false);
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
                container.addView(
                        manager.getNativeAdView(),
                        0,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                );
                // Set only after addView returns, so a throwing add leaves the flag false for a
                // retry on the next call.
                manager.setNativeAdPlaced(true);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }
}
