package com.caldebex.fotorsdk.imagepicker.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * The album the app saves its pictures into.
 */
public class AlbumUtils {

    /**
     * The album's folder name: the prefix, with the suffix joined on by "_" when there is one.
     */
    public static String getAlbumName(String prefix, String suffix) {
        // A null or empty suffix gives the prefix alone. For example, ("Fotor", "x") gives
        // "Fotor_x".
        if (TextUtils.isEmpty(suffix)) {
            return prefix;
        }
        return prefix + "_" + suffix;
    }

    public static void setSavePath(Context context, String path) {
        // The same file PicturePrefs uses.
        context.getSharedPreferences("fotor_image_picker", Context.MODE_PRIVATE).edit()
                .putString("album_save_path", path).apply();
    }
}
