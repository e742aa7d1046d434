package com.caldebex.fotorsdk.imagepicker.utils;

import android.content.Context;

/**
 * Puts a saved picture into the media store, so the albums show it.
 */
public class MediaScanner {

    /**
     * Same as MediaStoreUtils.scanFile, which skips an empty path.
     */
    public static void scanFile(Context context, String path) {
        MediaStoreUtils.scanFile(context, path);
    }
}
