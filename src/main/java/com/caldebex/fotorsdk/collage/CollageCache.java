package com.caldebex.fotorsdk.collage;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Template thumbnails of one collage session, by template, ratio and state; cleared when the
 * collage screen goes.
 */
public class CollageCache {

    private static final Map<String, Bitmap> thumbnails = new HashMap<>();

    public static Bitmap getThumbnail(String key) {
        return thumbnails.get(key);
    }

    public static void putThumbnail(String key, Bitmap bitmap) {
        thumbnails.put(key, bitmap);
    }

    public static void clear() {
        thumbnails.clear();
    }
}
