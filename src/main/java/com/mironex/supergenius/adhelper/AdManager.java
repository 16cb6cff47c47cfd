/*
 * Holds the native, interstitial, splash and banner ad objects for one page, creates them through
 * AdFactory in the load methods, and turns many listener callbacks into integer messages sent to
 * an optional Handler. Native and banner ads carry their own in-flight, paused or loaded, and
 * timestamp flags. The load and refresh methods set these flags before each request, the listener
 * callbacks clear or stamp them, and refreshNativeAd and refreshBannerAd read them to decide
 * whether another request is due. Show and click callbacks also build a query URL from device and
 * ad info and send it on one shared background thread. A load method must run before the matching
 * refresh, and setHandler must be called before any message is delivered.
 */
package com.mironex.supergenius.adhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNativeAdView;
import com.mironex.adsdk.ui.BannerView;
import com.mironex.adsdk.ui.NativeAdRenderer;
import com.mironex.adsdk.ui.NativeAdSettings;
import com.mironex.supergenius.BaseApplication;
import com.mironex.supergenius.adhelper.AdValues.PAGES;
import com.mironex.supergenius.utils.Logger;

import app.storage.AppSettings;
import app.util.DeviceInfo;
import ads.config.UrlUtils;
import ads.sdk.core.GpAdIdHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AdManager implements ads.core.sdk.handle.AdHandle {
    /**
     * Prefix of every report; reportAdEvent appends the show type ("show" or "click") and "?" to
     * it.
     */
    private static final String EVENT_URL = "http://stats.example/qlog_";
    private Context context;
    private PAGES page;
    private Handler handler;
    private TextView statusText;

    /**
     * Set by loadNativeAd and cleared by release. Its autoPlay flag is true while a request is
     * outstanding and is reset by either nativeAdListener callback; its paused flag is what
     * isNativeAdReady reports.
     */
    private NativeAdSettings nativeAd = null;
    private c.b.d.b.a_2 intersAd;
    private c.b.h.b.a_2 splashAd;
    private BannerView bannerView = null;
    /**
     * The position last passed to each load method, kept so the show and click callbacks can pass
     * it to reportAdEvent.
     */
    private int nativeAdPosition;
    private int intersAdPosition;
    private int splashAdPosition;

    private int bannerAdPosition;
    /**
     * Created on the first loadNativeAd and reused by later loads; the loaded callback clears it
     * and renders into it again.
     */
    private ATNativeAdView nativeAdView;
    private NativeAdRenderer nativeViewBinder;
    /**
     * Changed only through setBannerPlaced; no callback here touches it.
     */
    private boolean bannerPlaced = false;
    /**
     * Only written through setNativeAdPlaced; the native loaded callback resets it to false each
     * time a new ad is rendered into nativeAdView.
     */
    private boolean nativeAdPlaced = false;

    public AdManager(Context context, PAGES page) {
        this.context = context;
        this.page = page;
    }

    /**
     * Listener handed to AdFactory.createNativeAd. Both callbacks set autoPlay to false, which
     * lets refreshNativeAd issue the next request, and stamp lastUpdateTime, the base for the 3000
     * ms and interval checks in refreshNativeAd.
     */
    private com.anythink.nativead.api.e nativeAdListener = new com.anythink.nativead.api.e() {
        @Override
        public void a() {
            // With no ad object, or when nativeAd.a() returns null, the outcome is sent as 6020,
            // the same message the failure callback sends.
            if (nativeAd != null) {
                nativeAd.setAutoPlay(false);
                final com.anythink.nativead.api.g atNativeAd = nativeAd.a();
                // Paused true is what isNativeAdReady reports. The click callback sets it back to
                // false, so refreshNativeAd may request again 3000 ms after this timestamp instead
                // of waiting for the full interval.
                nativeAd.setPaused(true);
                nativeAd.setLastUpdateTime(System.currentTimeMillis());

                if (atNativeAd != null) {
                    atNativeAd.a(new com.anythink.nativead.api.d() {
                        @Override
                        public void a(ATNativeAdView view, c.b.c.b.a_2 atAdInfo) {
                            // Clicks and shows are reported with the position saved by
                            // loadNativeAd and are also forwarded to the handler.
                            reportAdEvent(atAdInfo, nativeAdPosition, "click");
                            sendAdEvent(6010);
                            nativeAd.setPaused(false);
                        }

                        @Override
                        public void b(ATNativeAdView nativeAdView, c.b.c.b.a_2 atAdInfo) {
                            reportAdEvent(atAdInfo, nativeAdPosition, "show");
                            sendAdEvent(6009);
                            nativeAd.onVisibilityChanged(true);
                        }

                        @Override
                        public void a(ATNativeAdView aTNativeAdView) {
                            nativeAd.onVisibilityChanged(true);
                        }

                        @Override
                        public void b(ATNativeAdView aTNativeAdView) {
                            nativeAd.onVisibilityChanged(true);
                        }

                        @Override
                        public void a(ATNativeAdView aTNativeAdView, int i) {

                        }
                    });

                    // When this listener fires, the ad view is removed from the ViewGroup that
                    // holds it.
                    atNativeAd.a(new com.anythink.nativead.api.c_2() {
                        @Override
                        public void a(ATNativeAdView atNativeAdView, c.b.c.b.a_2 atAdInfo) {
                            if (atNativeAdView.getParent() != null) {
                                ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                            }
                        }
                    });

                    // Empties the view's current parent before rendering, so a container still
                    // holding the ad from an earlier load is cleared; AdapterView parents are left
                    // alone.
                    detachFromParent(nativeAdView);
                    //用创建出来的ATNativeAd对象调用a()即可渲染试图
                    setNativeAdPlaced(false);
                    // Drops children left from a previous render, since nativeAdView is reused
                    // across loads.
                    nativeAdView.removeAllViews();
                    atNativeAd.a(nativeAdView);
                    atNativeAd.a(nativeAdView, nativeViewBinder);
                    nativeAdView.setVisibility(View.VISIBLE);

                    atNativeAd.f(nativeAdView);

                    sendAdEvent(6000);
                } else {
                    sendAdEvent(6020);
                }
            } else {
                sendAdEvent(6020);
            }
        }

        @Override
        public void a(c.b.c.b.j adError) {
            // On failure, the same flags are set as on success. isNativeAdReady therefore also
            // returns true after a failed load, and the next refresh waits for the full interval
            // from now.
            if (nativeAd != null) {
                nativeAd.onVisibilityChanged(true);
                nativeAd.setPaused(true);
                nativeAd.setAutoPlay(false);
                nativeAd.setLastUpdateTime(System.currentTimeMillis());
            }
            sendAdEvent(6020);
            Logger.logDebug("AdManager onNativeAdLoadFail " + adError.b());
        }
    };

    /**
     * Three callbacks here are empty; the others forward 7000, 7020, 7030, 7009 and 7010 to the
     * handler, and the show and click callbacks also go to reportAdEvent.
     */
    private c.b.d.b.b_2 intersAdListener = new c.b.d.b.b_2() {
        @Override
        public void a(c.b.c.b.a_2 atAdInfo) {

        }

        @Override
        public void b(c.b.c.b.a_2 atAdInfo) {

        }

        @Override
        public void a(c.b.c.b.j adError) {

        }

        @Override
        public void a() {
            sendAdEvent(7000);

        }

        @Override
        public void b(c.b.c.b.j adError) {
            sendAdEvent(7020);
        }

        @Override
        public void c(c.b.c.b.a_2 atAdInfo) {
            sendAdEvent(7030);
        }

        @Override
        public void d(c.b.c.b.a_2 atAdInfo) {
            reportAdEvent(atAdInfo, intersAdPosition, "show");
            sendAdEvent(7009);
        }

        @Override
        public void e(c.b.c.b.a_2 atAdInfo) {
            reportAdEvent(atAdInfo, intersAdPosition, "click");
            sendAdEvent(7010);
        }
    };

    /**
     * Each callback forwards a message in the 9000 range; b also reports a show and the
     * a(atAdInfo) callback also reports a click.
     */
    private c.b.h.b.b_2 splashAdListener = new c.b.h.b.b_2() {
        @Override
        public void a(c.b.c.b.j adError) {
            sendAdEvent(9020);
        }

        @Override
        public void b(c.b.c.b.a_2 atAdInfo) {
            reportAdEvent(atAdInfo, splashAdPosition, "show");
            sendAdEvent(9009);
        }

        @Override
        public void c(c.b.c.b.a_2 atAdInfo) {
            sendAdEvent(9030);
        }

        @Override
        public void onAdLoaded() {
            sendAdEvent(9000);
        }

        @Override
        public void a(c.b.c.b.a_2 atAdInfo) {
            reportAdEvent(atAdInfo, splashAdPosition, "click");
            sendAdEvent(9010);
        }
    };

    /**
     * These callbacks keep BannerView's loading, loaded, showed and lastLoadTime fields in step
     * with the requests issued by loadBannerAd and refreshBannerAd.
     */
    private com.anythink.banner.api.a_2 bannerAdListener = new com.anythink.banner.api.a_2() {
        @Override
        public void a(c.b.c.b.a_2 atAdInfo) {

        }

        @Override
        public void a(c.b.c.b.j adError) {

        }

        @Override
        public void b(c.b.c.b.a_2 atAdInfo) {
            if (bannerView != null) {
                bannerView.setShowed(true);
            }
            reportAdEvent(atAdInfo, bannerAdPosition, "show");
            sendAdEvent(8009);
        }

        @Override
        public void a() {
            // Success ends the request. Loading false lets refreshBannerAd run again, and loaded
            // true blocks the 3000 ms retry, so the next reload waits for getReloadTime().
            if (bannerView != null) {
                bannerView.setLastLoadTime(System.currentTimeMillis());
                bannerView.setLoading(false);
                bannerView.setLoaded(true);
            }
            sendAdEvent(8000);
        }

        @Override
        public void b(c.b.c.b.j adError) {
            // Failure sets the same flags as success, so a failed load is not retried after 3000
            // ms but only once the reload interval has passed.
            if (bannerView != null) {
                bannerView.setLastLoadTime(System.currentTimeMillis());
                bannerView.setLoading(false);
                bannerView.setShowed(true); //设置已经曝光
                bannerView.setLoaded(true);
            }
            sendAdEvent(8020);
        }

        @Override
        public void c(c.b.c.b.a_2 atAdInfo) {
            // Clicks, and the d callback below, mark the banner as not loaded. This makes
            // refreshBannerAd eligible to reload 3000 ms after the last load time, and makes
            // isBannerShowing return false.
            if (bannerView != null) {
                bannerView.setLoaded(false);
            }
            reportAdEvent(atAdInfo, bannerAdPosition, "click");
            sendAdEvent(8010);
        }

        @Override
        public void d(c.b.c.b.a_2 atAdInfo) {
            if (bannerView != null) {
                bannerView.setLoaded(false);
            }
        }
    };

    /**
     * Drops all four ad objects. The native and splash ones get an a() call first, the
     * interstitial is only dereferenced, and the banner loses its child views. nativeAdView,
     * handler and the positions are kept, so later load calls can reuse this instance. An
     * exception leaves the fields after it untouched.
     */
    public void release() {
        try {
            if (nativeAd != null) {
                final com.anythink.nativead.api.g atNativeAd = nativeAd.a();
                if (atNativeAd != null) {
                    atNativeAd.a(); //销毁广告
                }
                nativeAd = null;
            }

            if (intersAd != null) {
                intersAd = null;
            }

            if (splashAd != null) {
                splashAd.a();
                splashAd = null;
            }

            if (bannerView != null) {
                bannerView.removeAllViews();
                bannerView = null;
            }
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    /**
     * Requests a new native ad unless none exists or one is already outstanding (autoPlay true).
     * Without forceRefresh, it proceeds only if the ad was clicked (paused false) more than 3000
     * ms after the last callback, or if the full interval has passed. Example: last update 10000,
     * interval 30000, now 14000: a paused ad returns early and a clicked one reloads; at 40001
     * either one reloads.
     */
    public synchronized void refreshNativeAd(boolean forceRefresh){
        if(nativeAd != null && !nativeAd.isAutoPlay()){//正在加载置false
            if(!forceRefresh){
                //达到刷新时间开启刷新
                boolean clickRetryDue = !nativeAd.isPaused() && (System.currentTimeMillis() > (nativeAd.getLastUpdateTime() + 3000));
                boolean intervalPassed = (System.currentTimeMillis() > (nativeAd.getLastUpdateTime() + nativeAd.getIntervalMillis()));
                if (!clickRetryDue) {
                    if (!intervalPassed) {
                        return;
                    }
                }
            }

            // Marks the request outstanding before calling c(), so a second call made before the
            // callback returns at the first check.
            nativeAd.setPaused(false);
            nativeAd.onVisibilityChanged(false);
            nativeAd.setAutoPlay(true);
            nativeAd.c();
        }
    }

    public com.anythink.nativead.api.a_2 getNativeAd() {
        return nativeAd;
    }

    public ATNativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public boolean isBannerPlaced() {
        return bannerPlaced;
    }

    /**
     * True after either banner load callback; false after a click, the d callback, a refresh, or
     * when no banner exists.
     */
    public boolean isBannerShowing(){
        if(bannerView != null){
            return bannerView.isLoaded();
        }
        return false;
    }
    public boolean isNativeAdPlaced() {
        return nativeAdPlaced;
    }

    /**
     * Returns the paused flag. Either native load callback sets it to true, and a click or refresh
     * sets it to false; the method returns false when no ad was created.
     */
    public boolean isNativeAdReady(){
        if ( nativeAd != null ) {
            return nativeAd.isPaused();
        }
        return false;
    }

    public void setBannerPlaced(boolean bannerPlaced) {
        this.bannerPlaced = bannerPlaced;
    }

    public void setNativeAdPlaced(boolean nativeAdPlaced) {
        this.nativeAdPlaced = nativeAdPlaced;
    }
    /**
     * Messages are dropped silently until setHandler is called; the handler receives only the
     * code, with no ad data.
     */
    private void sendAdEvent(int msg){
        if(handler == null){
            return;
        }

        handler.sendEmptyMessage(msg);
    }

    /**
     * Builds the ad through AdFactory with the manager's own context, while the renderer and view
     * use adContext. A null result returns before the renderer or view is touched. The request is
     * issued only if the new object does not already report autoPlay.
     */
    public void loadNativeAd(Context adContext, int position) {
        try{
            this.nativeAdPosition = position;
            nativeAd = AdFactory.createNativeAd(context, page, position, nativeAdListener);
            if (nativeAd == null) {
                return;
            }

            nativeViewBinder = new NativeAdRenderer(adContext);
            if(nativeAdView == null){
                nativeAdView = new ATNativeAdView(adContext);
            }

            if(!nativeAd.isAutoPlay()) {
                nativeAd.setAutoPlay(true);
                nativeAd.c();
            }
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    /**
     * Creates a new interstitial on each call, replacing the previous reference, and calls b() on
     * it. MoreAdManager.preloadIntersAd skips this call when the existing interstitial's a()
     * returns true.
     */
    public void loadIntersAd(int position) {
        Logger.logDebug(page + " AdManager initIntersAd");
        try{
            intersAdPosition = position;
            intersAd = AdFactory.createInterstitial(context, page, position, intersAdListener);
            if (intersAd == null) {
                return;
            }

            intersAd.b();
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    /**
     * The splash object is built with the given activity rather than the manager's context, and no
     * method is called on it here. Its listener messages go to whatever handler was set
     * beforehand.
     */
    public void loadSplashAd(int position, Activity activity, ViewGroup splashRoot, TextView splashStatusView){
        try{
            splashAdPosition = position;
            statusText = splashStatusView;
            splashAd = AdFactory.createSplashAd(activity, page, position,
                    splashRoot, splashStatusView, splashAdListener);
            if (splashAd == null) {
                return;
            }
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    public c.b.d.b.a_2 getIntersAd() {
        return intersAd;
    }

    /**
     * Replaces bannerView with a fresh one and sets loading to true before calling a(), so
     * refreshBannerAd skips it until a load callback clears the flag.
     */
    public void loadBannerAd(int position){
        try{
            bannerAdPosition = position;
            bannerView = AdFactory.createBannerView(context, page, position, bannerAdListener);
            if (bannerView == null) {
                return;
            }

            if(!bannerView.isLoading()) {
                bannerView.setLoading(true);
                bannerView.a();
            }
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    /**
     * Uses the same gate as refreshNativeAd with banner flags. Without forceRefresh, it reloads
     * only when the banner is not loaded and more than 3000 ms have passed since the last
     * callback, or after getReloadTime(). Example: last load 0, reload time 60000, clicked at
     * 2000: it reloads at 3001; if never clicked, it waits until 60001.
     */
    public synchronized void refreshBannerAd(boolean forceRefresh){
        if(bannerView != null && !bannerView.isLoading()){//正在加载置false
            if(!forceRefresh){
                //达到刷新时间开启刷新
                boolean clickRetryDue = !bannerView.isLoaded() && (System.currentTimeMillis() > (bannerView.getLastLoadTime() + 3000));
                boolean intervalPassed = (System.currentTimeMillis() > (bannerView.getLastLoadTime() + bannerView.getReloadTime()));
                if (!clickRetryDue) {
                    if (!intervalPassed) {
                        return;
                    }
                }
            }

            // Clears loaded and showed before calling a(), so isBannerShowing stays false until
            // the next load callback.
            bannerView.setLoading(true);
            bannerView.setLoaded(false);
            bannerView.setShowed(false);
            bannerView.a();
        }
    }

    public ATBannerView getBannerView() {
        return bannerView;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * One worker thread shared by all AdManager instances, so reports are sent one at a time in
     * the order they were queued.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Builds a GET query from device data (model, SIM country, Android ID, cached advertising ID,
     * version, first launch time), fields of atAdInfo, the page and the channel. It then queues
     * the request on the executor. Only the device model is URL-encoded; the other values are
     * appended as their string form, so a null appears as the text null. The URL is built on the
     * callback's thread, and only the network call runs in the background.
     */
    private void reportAdEvent(c.b.c.b.a_2 atAdInfo, int position, String showType) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(EVENT_URL + showType + "?");
        DeviceInfo deviceInfo = new DeviceInfo(context);
        String geo = deviceInfo.getSimCountry();
        String anid = deviceInfo.getAndroidId();
        String gaid = GpAdIdHelper.getCachedGpAdId( context );
        String v = deviceInfo.getFlVersion();
        final String url = urlBuilder.append("d_name=").append(UrlUtils.urlEncode(deviceInfo.getDeviceModel()))
                .append("&geo=").append(geo)
                .append("&anid=").append(anid)
                .append("&gaid=").append(gaid)
                .append("&v=").append(v)
                .append("&os=1")
                .append("&i_t=").append(AppSettings.getFirstLaunchTime(context))
                .append("&ecpm=").append(atAdInfo.d())
                .append("&p_r=").append(atAdInfo.h())
                .append("&t_c=").append(atAdInfo.c())
                .append("&t_s_c=").append(atAdInfo.i())
                .append("&t_p_i=").append(atAdInfo.k())
                .append("&t_a_f=").append(atAdInfo.j())
                .append("&a_n_t=").append(atAdInfo.a())
                .append("&n_t=").append(atAdInfo.g())
                .append("&a_r_i=").append(atAdInfo.b())
                .append("&n_f_i=").append(atAdInfo.e())
                .append("&n_p_i=").append(atAdInfo.f())
                .append("&h_b=").append(atAdInfo.l())
                .append("&page=").append(page)
                .append("&appid=").append("YOUR_APP_ID")
                .append("&channel=").append(BaseApplication.channel)
                .toString();

        Runnable report = new Runnable() {
            @Override
            public void run() {
                try{
                    // Creates a new client for each report. The body is read only to be logged,
                    // and any failure is logged and dropped with no retry.
                    OkHttpClient httpClient = new OkHttpClient();
                    Request request = new Request.Builder().url(url).build();
                    Response response = httpClient.newCall(request).execute();
                    String responseStr = response.body().string();
                    Log.d("http", "run: " + responseStr );
                }catch (Exception e){
                    Logger.logException(e);
                }
            }
        };

        executor.execute( report );
    }

    /**
     * Clears every child of the view's parent, not only this view. AdapterView parents are skipped
     * because AdapterView rejects removeAllViews. A parent that is not a View fails the cast, and
     * the exception is logged.
     */
    private void detachFromParent(View view) {
        try {
            View parent = (View) view.getParent();
            if (parent == null || parent instanceof AdapterView) {
                return;
            }

            ((ViewGroup) parent).removeAllViews();
        }catch (Exception e){
            Logger.logException(e);
        }
    }
}
