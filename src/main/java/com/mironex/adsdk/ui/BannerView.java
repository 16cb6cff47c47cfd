/*
 * ATBannerView subclass that holds reload bookkeeping for its callers: a reload interval, the last
 * load time, and loading and loaded flags. These are set and read only through plain accessors; no
 * logic in this class acts on them. setShowed discards its argument.
 */
package com.mironex.adsdk.ui;

import android.content.Context;

import com.anythink.banner.api.ATBannerView;

public class BannerView extends ATBannerView {
    /**
     * Starts at 30000 until setReloadTime changes it.
     */
    private long reloadTime = 30000;
    private long lastLoadTime = 0;
    private boolean loading = false;
    private boolean loaded = false;

    public BannerView(Context context) {
        super(context);
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }

    public long getReloadTime() {
        return reloadTime;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setReloadTime(long reloadTime) {
        this.reloadTime = reloadTime;
    }

    public void setShowed(boolean showed) {
    }
}
