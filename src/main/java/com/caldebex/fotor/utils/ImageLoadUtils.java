/*
 * Loads images into ImageViews through the shared ImageLoader with one fixed set of display
 * options.
 */
package com.caldebex.fotor.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;

public class ImageLoadUtils {

    /**
     * Built once and reused; the profile placeholder covers loading, empty URI and failure alike,
     * and results are cached in memory and on disk with EXIF rotation applied.
     */
    private static final DisplayImageOptions DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.profile_photo_placeholde)
            .showImageForEmptyUri(R.drawable.profile_photo_placeholde)
            .showImageOnFail(R.drawable.profile_photo_placeholde)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();

    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, DISPLAY_OPTIONS);
    }
}
