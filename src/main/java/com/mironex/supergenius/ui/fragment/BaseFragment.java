/*
 * Base class for the app's fragments that hold ad containers. It creates one ad controller per
 * fragment and refreshes ads on resume. While the lock screen feature is usable, it refreshes them
 * again every 5 seconds. It also turns messages on its main-thread handler into overridable hooks.
 * Subclasses override those hooks and call loadBanner, loadAdLayout and the clear methods on their
 * own containers. After onDestroy drops the handler, controller and loader, every load method
 * returns early.
 */
package com.mironex.supergenius.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.mironex.supergenius.adhelper.AdManager;
import com.mironex.supergenius.adhelper.AdPageManager;
import com.mironex.supergenius.utils.FeatureSwitches;
import com.mironex.supergenius.utils.Logger;

import java.util.concurrent.locks.ReentrantLock;

public class BaseFragment extends Fragment {
    /**
     * Static, so it is shared by every fragment instance and staggers controller creation across
     * fragments created close together.
     */
    private static ReentrantLock lock = new ReentrantLock();
    protected Context context = null;
    protected AdManager adController = null;
    private AdPageManager adLoader;
    private boolean paused;
    /**
     * Does nothing until adController exists, which can be up to 2 seconds after onCreate when
     * creation was deferred.
     */
    private synchronized void refreshAds() {
        if(adController != null){
            adController.refreshNativeAd(false);
            adController.refreshBannerAd(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        adLoader = new AdPageManager();
        adLoader.setHandler(handler);
        if(adController == null){
            // If another fragment took the lock within the last second, creation is retried after
            // 2 seconds; otherwise tryLock acquires the lock and it is released 1 second later.
            // Example: for two fragments created together, the first builds its controller at once
            // and the second after 2 s.
            if(lock.isLocked() || !lock.tryLock()){
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        // adLoader is null if the fragment was destroyed during the 2 s wait, so
                        // no controller is built in that case.
                        if(adLoader != null){
                            adController = adLoader.forFragment(context, BaseFragment.this);
                        }
                    }
                }, 2000);
            }else{
                adController = adLoader.forFragment(context, BaseFragment.this);
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        lock.unlock();
                    }
                }, 1000);
            }

        }
        context = getContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            // Removing everything first keeps the 10000 refresh loop and any queued visibility
            // messages from reaching a destroyed fragment.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if(adController != null){
            adController.release();
            adController = null;
        }
        if(adLoader != null){
            adLoader = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (handler != null) {
            // Dropping the pending refresh stops the loop while paused; the paused flag also ends
            // a 10000 message that was already dispatched.
            handler.removeMessages(10000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAds();
        paused = false;
        if (FeatureSwitches.isLockScreenUsable(getContext())) {
            if (handler != null) {
                // Removing first keeps a single loop alive when onResume runs again before the
                // previous message fired.
                handler.removeMessages(10000);
                handler.sendEmptyMessageDelayed(10000, 5000);
            }
        }
    }

    protected void showBanner(LinearLayout layout, View adView) {
        if(adLoader == null){
            return;
        }
        adLoader.toggleInLayout(adController, adView, layout);
    }

    protected void clearAdLayout(LinearLayout layout) {
        // Null-safe; leaves the container empty and GONE, so it takes no space until an ad is
        // loaded again.
        if (layout != null) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }

    protected void loadBanner(LinearLayout layout) {
        if (adLoader == null) {
            return;
        }
        adLoader.showInLayout(adController, null, layout);
    }

    protected void loadAdLayout(LinearLayout layout) {
        if (adLoader == null) {
            return;
        }
        showBanner(layout, null);
    }

    protected void clearBanner(LinearLayout layout) {
        if (layout != null) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }

    protected void onBannerVisible(boolean visible) {

    }

    protected void onAdLayoutVisible(boolean visible) {

    }

    protected void onAdRefresh() {

    }

    // 8000/8020: banner on/off, 6000/6020: ad layout on/off, 7000: refresh,
    // 10000: reload ads every 5 s while resumed and visible
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 8000:
                        onBannerVisible(true);
                        break;
                    case 8020:
                        onBannerVisible(false);
                        break;
                    case 6000:
                        onAdLayoutVisible(true);
                        break;
                    case 6020:
                        onAdLayoutVisible(false);
                        break;
                    case 7000:
                        onAdRefresh();
                        break;
                    case 10000:
                        // A paused fragment ends the loop here without rescheduling; onResume
                        // starts it again.
                        if(paused){
                            break;
                        }
                        // When the fragment is hidden, ads are not refreshed and no further
                        // message is queued, so the loop stays stopped until the next onResume.
                        if(isVisible()){
                            refreshAds();
                            handler.sendEmptyMessageDelayed(10000, 5000);
                        }
                        break;
                }
            } catch (Exception e) {
                // Exceptions from the hooks are logged, so one failing ad call does not crash the
                // main thread.
                Logger.logException(e);
            }
        }
    };
}
