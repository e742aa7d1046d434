/*
 * Holds decoded bitmaps in one process-wide LRU cache keyed by string. The cache is created lazily
 * on the first getInstance call and is sized from the application memory figure reported by
 * SystemUtils. Callers put, get and clear bitmaps through that single shared instance.
 */
package com.caldebex.fotorsdk.collage.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.utils.FotorBitmapLruCache;
import com.caldebex.fotorsdk.utils.SystemUtils;

public class BitmapMemoryCache {

    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(BitmapMemoryCache.class.getSimpleName(),
            FotorLoggerFactory.LoggerType.CONSOLE);

    private static BitmapMemoryCache instance;
    private LruCache<String, Bitmap> cache;

    private BitmapMemoryCache() {
        // Capacity is one sixth of SystemUtils.getApplicationTotalMemory multiplied by 1024*1024,
        // and the int cast drops any fraction.
        int size = (int) (1024.0 * 1024.0 * SystemUtils.getApplicationTotalMemory() / 6.0);
        cache = new FotorBitmapLruCache(size);
    }

    public static BitmapMemoryCache getInstance() {
        if (instance == null) {
            instance = new BitmapMemoryCache();
        }
        return instance;
    }

    public void putBitmap(String key, Bitmap b) {
        cache.put(key, b);
    }

    public void clear() {
        logger.debug("clear memory cache.");
        // A max size of -1 makes LruCache evict every entry.
        cache.trimToSize(-1);
    }

    public Bitmap getBitmap(String key) {
        return cache.get(key);
    }
}
