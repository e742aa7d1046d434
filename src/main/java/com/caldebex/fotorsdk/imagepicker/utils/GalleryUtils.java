package com.caldebex.fotorsdk.imagepicker.utils;

import android.content.Context;

/**
 * Shows a saved picture in the device's gallery.
 */
public class GalleryUtils {

    public static void addToGallery(Context context, String path) {
        // Scanning puts the file into MediaStore, which the album loaders query.
        MediaStoreUtils.scanFile(context, path);
    }
}
