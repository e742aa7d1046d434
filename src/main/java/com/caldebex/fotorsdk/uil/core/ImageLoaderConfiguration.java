/*
 * Holds the image loader's settings, which its load tasks read through the loader. A Builder
 * collects the caller's choices, and build() passes them to the private constructor. The
 * constructor fills in what was left unset: a default disk cache named by the chosen file name
 * generator, and a memory cache sized by the percentage. It also takes the largest image size from
 * the screen's pixel size at that moment. The fields are package-private and final, so a built
 * configuration does not change.
 */
package com.caldebex.fotorsdk.uil.core;

import android.content.Context;
import android.util.DisplayMetrics;

import com.caldebex.fotorsdk.uil.cache.disc.DiskCache;
import com.caldebex.fotorsdk.uil.cache.disc.naming.FileNameGenerator;
import com.caldebex.fotorsdk.uil.cache.disc.naming.Md5FileNameGenerator;
import com.caldebex.fotorsdk.uil.cache.memory.MemoryCache;

/**
 * Settings of the image loader, fixed when it is initialised.
 */
public final class ImageLoaderConfiguration {
    final Context context;
    final int threadPoolSize;
    final DiskCache diskCache;
    final MemoryCache memoryCache;
    final boolean denyCacheImageMultipleSizesInMemory;
    final int maxImageWidth;
    final int maxImageHeight;
    final DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder().build();

    private ImageLoaderConfiguration(Builder builder) {
        context = builder.context;
        threadPoolSize = builder.threadPoolSize;
        // The default disk cache is made only when none was given, which is why the file name
        // generator has no effect alongside a custom disk cache.
        diskCache = builder.diskCache != null ? builder.diskCache
                : DefaultConfigurationFactory.createDiskCache(context, builder.fileNameGenerator, 0, 0);
        // A memory cache is always created here from the percentage; the builder has no way to
        // pass one in.
        memoryCache = DefaultConfigurationFactory.createMemoryCache(builder.memoryCacheSizePercentage);
        denyCacheImageMultipleSizesInMemory = builder.denyCacheImageMultipleSizesInMemory;
        // The screen size is read once, so a later rotation does not change these limits.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        maxImageWidth = metrics.widthPixels;
        maxImageHeight = metrics.heightPixels;
    }

    public static class Builder {
        private final Context context;
        private int threadPoolSize = 3;
        private DiskCache diskCache;
        private FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
        private int memoryCacheSizePercentage = 12;
        private boolean denyCacheImageMultipleSizesInMemory;

        public Builder(Context context) {
            // The application context is kept rather than the one passed, so the configuration
            // does not hold on to an activity.
            this.context = context.getApplicationContext();
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public Builder diskCache(DiskCache diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        /** Names the files of the default disk cache; unused when a disk cache is given. */
        public Builder diskCacheFileNameGenerator(FileNameGenerator generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        /** Share of the app's maximum memory, 1 to 99, that decoded bitmaps may take. */
        public Builder memoryCacheSizePercentage(int percentage) {
            this.memoryCacheSizePercentage = percentage;
            return this;
        }

        /** Keeps one size of an image in memory: caching a new size drops the others. */
        public Builder denyCacheImageMultipleSizesInMemory() {
            this.denyCacheImageMultipleSizesInMemory = true;
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
