/*
 * Keeps one AdManager per page inside a process-wide singleton and routes interstitial and splash
 * requests to it, each gated by FeatureSwitches.isNormalEnabled. An interstitial is preloaded with
 * preloadIntersAd and later shown by showIntersAd, which succeeds only if the same page's manager
 * already holds an interstitial whose a() returns true. loadSplashAd creates or reuses the page's
 * manager and attaches the caller's handler. The boolean methods log exceptions and return false.
 */
package com.mironex.supergenius.adhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mironex.supergenius.adhelper.AdValues.PAGES;
import com.mironex.supergenius.utils.FeatureSwitches;
import com.mironex.supergenius.utils.Logger;

import java.util.HashMap;

public class MoreAdManager {
    /**
     * The AdManager for a page is created by whichever method needs it first, and that method
     * decides whether it receives an activity or appContext.
     */
    private final HashMap<PAGES, AdManager> adManagers = new HashMap<>();
    private static MoreAdManager instance;
    private Context appContext;

    private static final Object lock = new Object();

    private MoreAdManager(Context appContext){
        this.appContext = appContext;
    }

    /**
     * The context from the first call is kept for the life of the process; context arguments on
     * later calls are ignored.
     */
    public static MoreAdManager getInstance(Context context){
        synchronized (lock) {
            if (instance == null) {
                instance = new MoreAdManager(context);
            }
        }
        return instance;
    }

    public void preloadIntersAd(PAGES page, int position, Activity activity){
        Logger.logDebug( page + " MoreAdManager preloadIntersAd");
        if( !FeatureSwitches.isNormalEnabled(appContext)){
            return;
        }
        try {
            AdManager adManager = adManagers.get(page);
            if( adManager == null){
                // The manager keeps this activity as its context and uses it for later loads on
                // this page.
                adManager = new AdManager( activity, page);
                adManagers.put(page, adManager);
            }
            Logger.logDebug( page + " MoreAdManager preloadIntersAd adManager:" + adManager);

            if( adManager.getIntersAd() != null){
                //如果广告已经加载则不重复装载
                if (adManager.getIntersAd().a()) {
                    return;
                }
            }

            adManager.loadIntersAd(position);
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    /**
     * Returns true only when the page's interstitial exists and its a() returns true. The handler
     * is attached just before a(activity) so the interstitial listener's messages reach this
     * caller.
     */
    public boolean showIntersAd(PAGES page, Handler handler, Activity activity){
        if( !FeatureSwitches.isNormalEnabled(appContext)){
            return false;
        }

        try {
            AdManager adManager = adManagers.get(page);
            Logger.logDebug(page + " showIntersAd adManager:" + adManager);
            if( adManager == null){
                return  false;
            }

            c.b.d.b.a_2 intersAd = adManager.getIntersAd();
            if( intersAd == null){
                return false;
            }

            if( intersAd.a()){
                Logger.logDebug( "MoreAdManager showIntersAd ad ready, real show" );
                adManager.setHandler(handler);
                adManager.getIntersAd().a(activity);
                return true;
            }else{
                Logger.logDebug( "MoreAdManager showIntersAd ad not ready, do not show" );
            }
        }catch (Exception e){
            Logger.logException(e);
        }
        return false;
    }

    /**
     * Returns true whenever the switch is on and no exception escapes, even if no splash ad was
     * created, because AdManager.loadSplashAd handles its own null result and exceptions.
     */
    public boolean loadSplashAd(final PAGES page, Handler handler, int position, Activity activity, ViewGroup splashRoot, TextView splashStatus){
        if( !FeatureSwitches.isNormalEnabled(appContext)){
            return false;
        }

        try {
            AdManager adManager = adManagers.get(page);
            if (adManager == null) {
                adManager = new AdManager(appContext, page);
                adManagers.put(page, adManager);
            }
            // Set before loading so that splash messages sent during the load reach this handler
            // instead of being dropped.
            adManager.setHandler(handler);
            adManager.loadSplashAd(position, activity, splashRoot, splashStatus);
            return true;
        }catch (Exception e){
            Logger.logException(e);
        }

        return false;
    }
}
