package com.caldebex.fotorsdk.uil.utils;

import android.graphics.Bitmap;

import com.caldebex.fotorsdk.uil.cache.memory.MemoryCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys of the memory cache are the image's uri and the size it was decoded for.
 */
public class MemoryCacheUtils {
    private static final String URI_AND_SIZE_SEPARATOR = "_";

    public static String generateKey(String imageUri, int width, int height) {
        return imageUri + URI_AND_SIZE_SEPARATOR + width + "x" + height;
    }

    /**
     * Every cached bitmap of the uri, whatever size it was decoded for.
     */
    public static List<Bitmap> findCachedBitmapsForImageUri(String imageUri, MemoryCache memoryCache) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (String key : memoryCache.keys()) {
            if (isKeyOf(key, imageUri)) {
                Bitmap bitmap = memoryCache.get(key);
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
        }
        return bitmaps;
    }

    /**
     * Drops every size of the uri from the cache.
     */
    public static void removeFromCache(String imageUri, MemoryCache memoryCache) {
        for (String key : memoryCache.keys()) {
            if (isKeyOf(key, imageUri)) {
                memoryCache.remove(key);
            }
        }
    }

    private static boolean isKeyOf(String key, String imageUri) {
        // The last "_" must sit right after the uri, so for uri "img" the key "img_2_10x10" does
        // not count. Underscores inside the uri itself still work.
        return key.startsWith(imageUri) && key.lastIndexOf(URI_AND_SIZE_SEPARATOR) == imageUri.length();
    }
}
