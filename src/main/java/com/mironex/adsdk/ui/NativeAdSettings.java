/*
 * Extends a_2 with stored settings: an interval in milliseconds, pause and auto-play flags, and a
 * last update timestamp. The class only stores these values through its setters and getters and
 * never reads them itself, and onVisibilityChanged does nothing.
 */
package com.mironex.adsdk.ui;

import android.content.Context;

import com.anythink.nativead.api.e;

public class NativeAdSettings extends com.anythink.nativead.api.a_2 {

    /**
     * 30 * 1000 ms is a default of 30 seconds.
     */
    private long intervalMillis = 30 * 1000;

    private boolean paused = false;
    private boolean autoPlay = false;
    /**
     * Stays 0 until a caller sets it.
     */
    private long lastUpdateTime = 0L;


    public NativeAdSettings(Context context, String placementId, e listener) {
        super(context, placementId, listener);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setLastUpdateTime(long time) {
        lastUpdateTime = time;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void onVisibilityChanged(boolean isVisible) {

    }
}
