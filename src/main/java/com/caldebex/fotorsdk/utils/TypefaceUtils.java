package com.caldebex.fotorsdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from font files, kept once loaded so every view shares one instance per file.
 */
public class TypefaceUtils {
    private static final String TAG = "TypefaceUtils";
    /**
     * Keys are prefixed by source, so the same path from assets, a plugin or disk never shares an
     * entry. Entries are never removed.
     */
    private static final Map<String, Typeface> cache = new HashMap<>();

    /**
     * The font at the path inside the app's assets.
     */
    public static Typeface createFromAssetPath(Context context, String assetPath) {
        synchronized (cache) {
            Typeface typeface = cache.get("asset:" + assetPath);
            if (typeface == null) {
                // Loading inside the lock means a font is never loaded twice, though other lookups
                // wait meanwhile. A missing font throws and nothing is cached.
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                cache.put("asset:" + assetPath, typeface);
            }
            return typeface;
        }
    }

    /**
     * The font file in a folder of the given assets, such as a font plugin's.
     */
    public static Typeface createFromAsset(AssetManager assets, String folder, String fileName) {
        String path = folder + File.separator + fileName;
        synchronized (cache) {
            // The key does not name the AssetManager, so two asset sets with the same folder and
            // file share the first one loaded.
            Typeface typeface = cache.get("plugin:" + path);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(assets, path);
                cache.put("plugin:" + path, typeface);
            }
            return typeface;
        }
    }

    /**
     * The font file in a folder on disk, such as a downloaded font plugin's.
     */
    public static Typeface createFromLocalPath(String folder, String fileName) {
        // The absolute path lets relative and absolute spellings of one file share an entry.
        String path = new File(folder, fileName).getAbsolutePath();
        synchronized (cache) {
            Typeface typeface = cache.get("file:" + path);
            if (typeface == null) {
                typeface = Typeface.createFromFile(path);
                cache.put("file:" + path, typeface);
            }
            return typeface;
        }
    }

    public static void logError(String fontPath, String error) {
        Log.e(TAG, "font failed: " + fontPath + " " + error);
    }
}
