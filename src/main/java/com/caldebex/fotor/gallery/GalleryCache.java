/*
 * Holds one shared image-loading option set for gallery images and a helper that deletes the
 * stored remote-image cache entry.
 */
package com.caldebex.fotor.gallery;

import android.content.Context;
import android.graphics.Bitmap;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.store.CacheStore;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;

public class GalleryCache {

    /**
     * Loaded images are kept both in memory and on disk. The empty-URI, failure and loading slots
     * all use the same transparent drawable, so a missing or failed image shows nothing.
     */
    static final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.fotor_transparent)
            .showImageOnFail(R.drawable.fotor_transparent)
            .showImageOnLoading(R.drawable.fotor_transparent)
            .build();

    public static void clearRemoteImageCache(Context context) {
        // Any exception from the delete is swallowed, so callers can clear the cache without
        // handling failure.
        try {
            CacheStore.deleteCache(context, "cache_key_gallery_remote_images");
        } catch (Exception ignored) {
        }
    }
}
