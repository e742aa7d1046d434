package com.caldebex.fotorsdk.imagepicker.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.caldebex.fotorsdk.uil.core.ImageLoader;

import java.io.File;

/**
 * Web pictures are read from the image loader's disk cache once they are downloaded.
 */
public class WebUriUtils {

    /**
     * The disk cache file of the url, whether it exists yet or not; null without a url.
     */
    public static File getCacheFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return ImageLoader.getInstance().getDiskCache().get(url);
    }

    /**
     * The cached copy when there is one, else the url itself.
     */
    public static Uri parseWebUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = getCacheFile(url);
        if (file != null && file.exists()) {
            return Uri.fromFile(file);
        }
        return Uri.parse(url);
    }
}
