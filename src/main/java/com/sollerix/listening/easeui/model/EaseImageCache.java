/*
 * Keeps one process-wide LRU cache of bitmaps keyed by path, created on the first getInstance
 * call.
 */
package com.sollerix.listening.easeui.model;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 大图的内存缓存，按图片路径存放，最多占用可用内存的八分之一。
 */
public class EaseImageCache {

    private static EaseImageCache instance;

    private final LruCache<String, Bitmap> cache;

    private EaseImageCache() {
        // The limit is in kilobytes: with a 256 MB heap, 262,144 KB / 8 = 32,768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes are counted in KB to match the limit: a 100×100 ARGB_8888 bitmap is 40,000
                // bytes and counts as 39.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized EaseImageCache getInstance() {
        if (instance == null) {
            instance = new EaseImageCache();
        }
        return instance;
    }

    /**
     * Returns the bitmap previously stored under the key, or null.
     */
    public Bitmap put(String key, Bitmap bitmap) {
        return cache.put(key, bitmap);
    }
}
