package com.caldebex.fotorsdk.imagepicker.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

/**
 * Tells the media store about a picture written to a file.
 */
public class MediaStoreUtils {

    public static void scanFile(Context context, String path) {
        if (!TextUtils.isEmpty(path)) {
            // The application context is used because the scan finishes after this returns. There
            // is no mime type and no completion callback.
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
        }
    }
}
