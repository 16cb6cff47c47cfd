/*
 * Base view for the Union ad types that holds five styling colors and hands them to an
 * AdEventListener. Callers set colors through the public setters, then setColors copies every
 * color that is not -1 onto the listener. Any exception during that copy is logged, not thrown.
 * setAdsDefaultKeys stores a string in AppSettings under the key held in adType.
 */
package com.mironex.adsdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import core.ads.sdk.listener.AdStateListener;
import app.storage.AppSettings;
import app.util.DebugLog;
import com.mironex.adsdk.ui.AdEventListener;

public abstract class UnionNativeBase extends FrameLayout {

    /**
     * Key used by setAdsDefaultKeys when storing in AppSettings; UnionPageAd uses the fixed key
     * 1000 instead.
     */
    private int adType;
    private String appId;
    private String slotId;
    private Context context;
    private AdStateListener adListener;

    /**
     * These color fields have no initializer, so they start at 0. setColors treats only -1 as
     * unset, so an untouched field is sent as 0.
     */
    protected int bgColor;
    protected int titleColor;
    protected int bodyColor;
    protected int callToActionTextColor;
    protected int callToActionBgColor;

    protected UnionNativeBase() {
        super(null);
    }

    private int getBgColor() {
        return this.bgColor;
    }

    private int getBodyColor() {
        return this.bodyColor;
    }

    private int getCallToActionBgColor() {
        return this.callToActionBgColor;
    }

    private int getCallToActionTextColor() {
        return this.callToActionTextColor;
    }

    private int getTitleColor() {
        return this.titleColor;
    }

    public AdStateListener getAdListener() {
        return this.adListener;
    }

    public String getAppId() {
        return this.appId;
    }

    public Context getBaseContext() {
        return this.context;
    }

    public String getSlotId() {
        return this.slotId;
    }

    public void setAdListener(AdListener listener) {
    }

    public void setAdsDefaultKeys(String keys) {
        AppSettings.setKeyedValue(this.context, this.adType, keys);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBodyColor(int bodyColor) {
        this.bodyColor = bodyColor;
    }

    public void setCallToActionBgColor(int callToActionBgColor) {
        this.callToActionBgColor = callToActionBgColor;
    }

    public void setCallToActionTextColor(int callToActionTextColor) {
        this.callToActionTextColor = callToActionTextColor;
    }

    /**
     * A null listener returns at once. Each color is sent only when it is not -1. For example,
     * titleColor -1 with bodyColor 0 sends setBodyColor(0) and leaves the listener's title color
     * as it was.
     */
    protected void setColors(AdEventListener adEventListener) {
        if (adEventListener == null) {
            return;
        }
        try {
            if (this.getTitleColor() != -1) {
                adEventListener.setTitleColor(this.getTitleColor());
            }
            if (this.getBodyColor() != -1) {
                adEventListener.setBodyColor(this.getBodyColor());
            }
            if (this.getCallToActionTextColor() != -1) {
                adEventListener.setCallToActionTextColor(this.getCallToActionTextColor());
            }
            if (this.getCallToActionBgColor() != -1) {
                adEventListener.setCallToActionBgColor(this.getCallToActionBgColor());
            }
            if (this.getBgColor() != -1) {
                adEventListener.setBgColor(this.getBgColor());
            }
        } catch (Exception e) {
            // All five calls share one try block, so if one setter throws, the colors after it are
            // not sent.
            DebugLog.logException(e);
        }

    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
