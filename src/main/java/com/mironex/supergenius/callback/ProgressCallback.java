package com.mironex.supergenius.callback;

/**
 * Gets scan progress as an int on each update.
 */
public interface ProgressCallback {
    void onProgress(int progress);
}
