/*
 * The cache size is the recursive sum of the internal and external cache folders, shown in
 * megabytes with one decimal. For example, 1572864 bytes gives "1.5M". Clearing the cache deletes
 * everything inside both folders but keeps the folders themselves. A folder that is missing or
 * cannot be listed counts as 0 bytes and is left alone.
 */
package com.caldebex.fotor.account.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders (internal and external), which the settings show in size and clear.
 */
public class CacheUtils {

    public static String getCacheSize(Context context) {
        long bytes = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return String.format(Locale.ENGLISH, "%.1fM", bytes / 1024f / 1024f);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // getExternalCacheDir can return null, and listFiles returns null for a folder it cannot
        // list. Both cases return here without deleting anything.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A directory is emptied first because File.delete does not remove a directory
                // that still has entries.
                deleteContents(child);
            }
            child.delete();
        }
    }
}
