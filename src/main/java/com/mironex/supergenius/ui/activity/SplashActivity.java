/*
 * Shows a splash ad and closes itself when the ad manager declines to load one or later signals
 * the handler. loadSplashAd receives the handler, the activity and the ad container; a false
 * return finishes the activity at once.
 */
package com.mironex.supergenius.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.core.sdk.handle.AdHandle;

import com.mironex.supergenius.R;
import com.mironex.supergenius.adhelper.AdValues;
import com.mironex.supergenius.adhelper.MoreAdManager;

public class SplashActivity extends Activity {

    private static String TAG = "SplashActivity";
    AdHandle adHandle;

    TextView skipView;

    /**
     * Runs on the main thread; messages 9020 and 9030 both finish the activity, and any other
     * value is ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 9020:
                case 9030:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        setContentView(R.layout.splash_ad_show);
        FrameLayout frameLayout = findViewById(R.id.splash_ad_container);
        skipView = findViewById(R.id.splash_ad_skip);
        skipView.setVisibility(View.GONE);

        if (!MoreAdManager.getInstance(getApplicationContext()).loadSplashAd(AdValues.PAGES.SPLASH,handler, 0,SplashActivity.this, frameLayout, null)) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release runs only when a handle is held, so destroying the activity without one does
        // nothing extra.
        if (adHandle != null) {
            adHandle.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
