package com.caldebex.fotorsdk.utils;

import android.content.Context;

import java.io.File;

/**
 * The SDK's working folders, under the app's cache folder. init must run before the getters.
 */
public class FotorCommonDirUtils {
    /**
     * Null until init runs.
     */
    private static File root;

    public static void init(Context context) {
        root = StorageManager.getCacheDirectory(context);
    }

    private static String dir(String name) {
        if (root == null) {
            throw new IllegalStateException("FotorCommonDirUtils.init was not called");
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            // The mkdirs result is ignored, so the path is returned even when the folder could not
            // be made.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getTemporaryPath() {
        return dir("temporary");
    }

    public static String getDownloadEffectPath() {
        return dir("effect");
    }

    public static String getTrailEffectPath() {
        return dir("trail");
    }

    public static String getTrailTempPath() {
        return dir("trail_temp");
    }

    /**
     * A file in the folder that the app's FileProvider shares (its cache paths); null when the
     * folder cannot be made.
     */
    public static File getFileProviderTmpFile(Context context, String fileName) {
        // The name "share" must stay in step with the cache path the app's FileProvider shares.
        File dir = new File(context.getCacheDir(), "share");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, fileName);
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static boolean deleteDirectory(File dir) {
        // Null when dir is not a folder or cannot be read. Then only the delete of dir itself is
        // tried.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Child results are ignored. The return value says only whether dir itself
                    // went, which fails while anything is left inside it.
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
