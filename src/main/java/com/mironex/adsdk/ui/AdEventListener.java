/*
 * Abstract callbacks for ad lifecycle events, each given the integer position ID of the ad
 * concerned.
 */
package com.mironex.adsdk.ui;

public abstract class AdEventListener {
    public abstract void onLoad(int positionID);

    public abstract void onShow(int positionID);

    public abstract void onClick(int positionID);

    public abstract void onClose(int positionID);

    public abstract void onError(int positionID);
}
