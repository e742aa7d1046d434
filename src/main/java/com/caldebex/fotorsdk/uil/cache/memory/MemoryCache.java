/*
 * Wraps Android's LruCache with each entry sized by its bitmap's byte count, so the limit is in
 * bytes; get counts as a use and put evicts the least recently used.
 */
package com.caldebex.fotorsdk.uil.cache.memory;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Decoded bitmaps by key, up to a number of bytes; the least recently used go first.
 */
public class MemoryCache {
    private final LruCache<String, Bitmap> cache;

    public MemoryCache(int maxBytes) {
        // LruCache rejects a limit of 0 or less, so such a budget becomes one byte and every
        // bitmap is evicted as soon as it is put.
        cache = new LruCache<String, Bitmap>(Math.max(maxBytes, 1)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void remove(String key) {
        cache.remove(key);
    }

    public Collection<String> keys() {
        // A copy, so callers may iterate while the cache changes.
        return new ArrayList<>(cache.snapshot().keySet());
    }

    public void clear() {
        cache.evictAll();
    }
}
