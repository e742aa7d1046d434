package com.caldebex.fotorsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * Bitmaps decoded from files, kept by path up to an eighth of the app's memory.
 */
public class BitmapCacheManager {
    private static BitmapCacheManager instance;
    /**
     * The limit is in bytes because sizeOf() returns each bitmap's byte count. Example: a 256 MB
     * heap limit gives a 32 MB cache.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized BitmapCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCacheManager();
        }
        return instance;
    }

    /**
     * The bitmap of the file, from the cache when it is there and not recycled; null when the
     * file cannot be decoded.
     */
    public Bitmap loadBitmap(String path) {
        Bitmap bitmap = cache.get(path);
        // A cached bitmap that was recycled is decoded again and replaces its entry.
        if (bitmap == null || bitmap.isRecycled()) {
            // Decoded at full size, with no sampling.
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
        }
        return bitmap;
    }
}
