/*
 * LinearLayout ad page that holds the same five styling colors as UnionNativeBase. setColors
 * copies each color that is not -1 onto a UnionNativeAd. setAdsDefaultKeys stores a string in
 * AppSettings under the fixed key 1000, where UnionNativeBase uses its adType. setAdListener,
 * setInterMargin and setTemplates have empty bodies, so their arguments are dropped.
 */
package com.mironex.adsdk.api;

import android.content.Context;
import android.widget.LinearLayout;

import app.storage.AppSettings;
import app.util.DebugLog;

public class UnionPageAd extends LinearLayout {
    private Context context;

    /**
     * These fields have no initializer, so they start at 0; setColors skips a color only when it
     * is -1.
     */
    protected int titleColor;
    protected int bodyColor;
    protected int bgColor;
    protected int callToActionTextColor;
    protected int callToActionBgColor;

    protected UnionPageAd() {
        super(null);
    }

    public void setAdListener(AdListener listener) {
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

    /**
     * A null target returns at once. Each color goes through UnionNativeAd's inherited setters and
     * only when it is not -1. A page whose colors are all -1 leaves the ad's colors as they were.
     */
    private void setColors(UnionNativeAd unionNativeAd) {
        if (unionNativeAd == null) {
            return;
        }
        try {
            if (this.getTitleColor() != -1) {
                unionNativeAd.setTitleColor(this.getTitleColor());
            }
            if (this.getBodyColor() != -1) {
                unionNativeAd.setBodyColor(this.getBodyColor());
            }
            if (this.getCallToActionTextColor() != -1) {
                unionNativeAd.setCallToActionTextColor(this.getCallToActionTextColor());
            }
            if (this.getCallToActionBgColor() != -1) {
                unionNativeAd.setCallToActionBgColor(this.getCallToActionBgColor());
            }
            if (this.getBgColor() != -1) {
                unionNativeAd.setBgColor(this.getBgColor());
            }
        } catch (Exception e) {
            // An exception from any setter stops the remaining copies; it is logged rather than
            // rethrown.
            DebugLog.logException(e);
        }

    }

    public void setAdsDefaultKeys(String keys) {
        AppSettings.setKeyedValue(this.context, 1000, keys);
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

    public void setInterMargin(float margin) {
    }

    public void setTemplates(int[] templates) {
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
