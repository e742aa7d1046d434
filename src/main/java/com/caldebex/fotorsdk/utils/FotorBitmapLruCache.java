/*
 * Keeps bitmaps in an LRU cache keyed by string and weighs each entry by its bitmap's memory in
 * bytes, so maxSize acts as a byte budget.
 */
package com.caldebex.fotorsdk.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

public class FotorBitmapLruCache extends LruCache<String, Bitmap> {

    public FotorBitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @TargetApi (Build.VERSION_CODES.KITKAT)
    private int getBitmapSize(final Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }

        if (Utils.hasKitKat()) {
            try {
                return bitmap.getAllocationByteCount();
            } catch (final Exception ex) {
            }
        }

        if (Utils.hasHoneycombMR1()) {
            return bitmap.getByteCount();
        }

        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        int size = getBitmapSize(value);
        // A zero byte count is recorded as 1, so each entry still uses some of the budget.
        return size == 0 ? 1 : size;
    }
}
