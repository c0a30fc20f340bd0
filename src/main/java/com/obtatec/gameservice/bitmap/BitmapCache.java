package com.obtatec.gameservice.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The SDK's in-memory image cache (an eighth of the heap), keyed by URL or avatar token.
 */
public final class BitmapCache {
    private static LruCache<String, Bitmap> cache;

    public static synchronized void init() {
        if (cache == null) {
            // The limit is in bytes. For example, a 256 MB heap gives 32 MB of bitmaps.
            cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Counted in bytes to match the byte limit.
                    return value.getByteCount();
                }
            };
        }
    }

    static synchronized Bitmap get(String key) {
        // Returns null rather than throwing, both before init and for a null key.
        return cache == null || key == null ? null : cache.get(key);
    }

    public static synchronized void put(String key, Bitmap bitmap) {
        if (cache != null && key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    static synchronized void clear() {
        if (cache != null) {
            cache.evictAll();
        }
    }
}
