package com.mironex.supergenius.runningapps;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Simple In-Memory Image Cache
 *
 */

public class BitmapCache {

    private LruCache<Object, Bitmap> cache;

    private static BitmapCache instance;

    private static final Object lock = new Object();

    /**
     * Without a sizeOf override, LruCache counts entries, so this limit is 1024 * 1024 * 5 =
     * 5,242,880 entries, not bytes.
     */
    private BitmapCache() {
        // create new cache with 5MB cache size
        this.cache = new LruCache<Object, Bitmap>(1024 * 1024 * 5);
    }

    public static BitmapCache getInstance() {

        if (instance == null) {

            synchronized (lock) {
                instance = new BitmapCache();
            }
        }

        return instance;
    }

    public LruCache<Object, Bitmap> getCache() {
        return cache;
    }
}
