/*
 * A process-wide LRU cache of bitmaps keyed by string, created lazily by the first getInstance
 * call. Both its budget and each entry's size are counted in kilobytes, and the least recently
 * used entries are evicted once the total passes the budget.
 */
package com.velvorix.service.easemob.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Decoded big images kept in memory by their file path, up to an eighth of the app's memory.
 */
public class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        // For example, a 256 MB heap gives 262144 KB, divided by 8 gives 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Integer division, so a bitmap under 1 KB counts as 0 toward the budget.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public Bitmap put(String key, Bitmap bitmap) {
        // Returns the bitmap previously stored under the key, or null if there was none.
        return cache.put(key, bitmap);
    }
}
