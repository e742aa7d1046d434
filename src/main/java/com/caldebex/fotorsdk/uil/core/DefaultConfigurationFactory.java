/*
 * Builds the loader's default disk and memory caches from a context and plain numbers.
 */
package com.caldebex.fotorsdk.uil.core;

import android.content.Context;

import com.caldebex.fotorsdk.uil.cache.disc.DiskCache;
import com.caldebex.fotorsdk.uil.cache.disc.impl.ext.LruDiskCache;
import com.caldebex.fotorsdk.uil.cache.disc.naming.FileNameGenerator;
import com.caldebex.fotorsdk.uil.cache.memory.MemoryCache;
import com.caldebex.fotorsdk.utils.StorageManager;

import java.io.File;
import java.io.IOException;

public class DefaultConfigurationFactory {
    static final String CACHE_FOLDER = "uil-images";

    /**
     * A disk cache in the app's cache folder, bounded by size in bytes and by file count (0 for
     * no bound); the internal cache folder is the fallback.
     */
    public static DiskCache createDiskCache(Context context, FileNameGenerator fileNameGenerator, long diskCacheSize, int diskCacheFileCount) {
        try {
            // The first folder comes from StorageManager; only when LruDiskCache can't create it
            // is the internal cache folder tried, and when both fail the caller gets an unchecked
            // exception.
            return new LruDiskCache(new File(StorageManager.getCacheDirectory(context), CACHE_FOLDER), fileNameGenerator, diskCacheSize, diskCacheFileCount);
        } catch (IOException e) {
            try {
                return new LruDiskCache(new File(context.getCacheDir(), CACHE_FOLDER), fileNameGenerator, diskCacheSize, diskCacheFileCount);
            } catch (IOException e2) {
                throw new IllegalStateException("no folder for the image cache", e2);
            }
        }
    }

    static MemoryCache createMemoryCache(int percentage) {
        // maxMemory is a long, so dividing before multiplying only drops under 100 bytes; a
        // 268435456-byte heap at 25 percent gives 2684354 * 25 = 67108850 bytes, about 64 MiB.
        return new MemoryCache((int) (Runtime.getRuntime().maxMemory() / 100 * percentage));
    }
}
