/*
 * Holds one request's display settings as package-visible final fields that the loader reads
 * directly. A Builder collects the values and build copies them into a new instance. The decoding
 * options object is passed by reference, not copied, so changing it after build also changes the
 * built options. Each placeholder can be given as a resource id or as a drawable, and the getters
 * choose between them.
 */
package com.caldebex.fotorsdk.uil.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.caldebex.fotorsdk.uil.core.display.BitmapDisplayer;

/**
 * How one request is shown and cached: placeholders, caches, decoding and the displayer.
 * Nothing is cached unless asked for.
 */
public final class DisplayImageOptions {
    /**
     * A resource id of 0 means unset.
     */
    final int imageResOnLoading;
    final int imageResForEmptyUri;
    final int imageResOnFail;
    final Drawable imageOnLoading;
    final Drawable imageForEmptyUri;
    final Drawable imageOnFail;
    final boolean resetViewBeforeLoading;
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final boolean considerExifParams;
    final BitmapFactory.Options decodingOptions;
    final BitmapDisplayer displayer;

    private DisplayImageOptions(Builder builder) {
        imageResOnLoading = builder.imageResOnLoading;
        imageResForEmptyUri = builder.imageResForEmptyUri;
        imageResOnFail = builder.imageResOnFail;
        imageOnLoading = builder.imageOnLoading;
        imageForEmptyUri = builder.imageForEmptyUri;
        imageOnFail = builder.imageOnFail;
        resetViewBeforeLoading = builder.resetViewBeforeLoading;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        considerExifParams = builder.considerExifParams;
        decodingOptions = builder.decodingOptions;
        displayer = builder.displayer;
    }

    /**
     * A set resource id wins over a drawable; with neither set the result is null, and the null
     * theme loads the resource without one.
     */
    Drawable getImageOnLoading(Resources res) {
        return imageResOnLoading != 0 ? res.getDrawable(imageResOnLoading, null) : imageOnLoading;
    }

    Drawable getImageForEmptyUri(Resources res) {
        return imageResForEmptyUri != 0 ? res.getDrawable(imageResForEmptyUri, null) : imageForEmptyUri;
    }

    Drawable getImageOnFail(Resources res) {
        return imageResOnFail != 0 ? res.getDrawable(imageResOnFail, null) : imageOnFail;
    }

    public static class Builder {
        private int imageResOnLoading;
        private int imageResForEmptyUri;
        private int imageResOnFail;
        private Drawable imageOnLoading;
        private Drawable imageForEmptyUri;
        private Drawable imageOnFail;
        private boolean resetViewBeforeLoading;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private boolean considerExifParams;
        /**
         * Each builder starts with its own default options; bitmapConfig writes into this object,
         * so calling decodingOptions after bitmapConfig replaces it and loses that config.
         */
        private BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        /**
         * By default the bitmap is set on the target whatever cache or source it came from.
         */
        private BitmapDisplayer displayer = (bitmap, imageAware, loadedFrom) -> imageAware.setImageBitmap(bitmap);

        public Builder showImageOnLoading(int imageRes) {
            imageResOnLoading = imageRes;
            return this;
        }

        public Builder showImageOnLoading(Drawable drawable) {
            imageOnLoading = drawable;
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            imageResForEmptyUri = imageRes;
            return this;
        }

        public Builder showImageForEmptyUri(Drawable drawable) {
            imageForEmptyUri = drawable;
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            imageResOnFail = imageRes;
            return this;
        }

        public Builder showImageOnFail(Drawable drawable) {
            imageOnFail = drawable;
            return this;
        }

        /** Clears the target while loading when no loading image is set. */
        public Builder resetViewBeforeLoading(boolean reset) {
            resetViewBeforeLoading = reset;
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            cacheInMemory = cache;
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            cacheOnDisk = cache;
            return this;
        }

        /** Turns JPEGs the way their EXIF orientation says. */
        public Builder considerExifParams(boolean consider) {
            considerExifParams = consider;
            return this;
        }

        public Builder decodingOptions(BitmapFactory.Options options) {
            decodingOptions = options;
            return this;
        }

        /**
         * Mutates the current decoding options instead of replacing them.
         */
        public Builder bitmapConfig(Bitmap.Config config) {
            decodingOptions.inPreferredConfig = config;
            return this;
        }

        public Builder displayer(BitmapDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
