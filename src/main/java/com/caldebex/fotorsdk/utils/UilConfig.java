/*
 * Builds DisplayImageOptions presets for the image loader. Every preset caches in memory and on
 * disk, applies EXIF parameters and decodes with DISPLAY_CONFIG. They differ only in the resource
 * shown while loading, for an empty uri and on failure.
 */
package com.caldebex.fotorsdk.utils;

import android.graphics.Bitmap;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;

public class UilConfig {

    /**
     * Public and mutable, and read each time a builder is created, so changing it affects only
     * options built afterwards.
     */
    public static Bitmap.Config DISPLAY_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * 默认透明 PlaceHolder
     */
    public static DisplayImageOptions getDefaultDisplayOptions(){
        return getDefaultDisplayOptionsBuilder().build();
    }

    /**
     * Returned unbuilt so callers can override fields before build, as getResButtonConfig does
     * with its placeholder drawables.
     */
    public static DisplayImageOptions.Builder getDefaultDisplayOptionsBuilder(){
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .showImageForEmptyUri(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(DISPLAY_CONFIG);
    }

    /**
     * Returns built options, not a builder, with a color resource in place of the transparent
     * placeholders.
     */
    public static DisplayImageOptions getPlaceHolderOptionsBuilder() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.fotor_ad_image_default_bg_color)
                .showImageForEmptyUri(R.color.fotor_ad_image_default_bg_color)
                .showImageOnFail(R.color.fotor_ad_image_default_bg_color)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(DISPLAY_CONFIG).build();
    }

    public static DisplayImageOptions getResButtonConfig() {
        // These calls replace the transparent placeholders that the default builder already set.
        return UilConfig.getDefaultDisplayOptionsBuilder()
                .showImageOnLoading(R.drawable.fotor_editor_res_cover_loading)
                .showImageForEmptyUri(R.drawable.fotor_editor_res_cover_loading)
                .showImageOnFail(R.drawable.fotor_editor_res_cover_loading)
                .build();
    }

}
