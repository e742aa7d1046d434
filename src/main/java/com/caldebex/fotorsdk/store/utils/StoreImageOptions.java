/*
 * Builds image-loading options for store images: one color resource fills the loading, empty-URI
 * and failure placeholders, and results are cached in memory and on disk, honor EXIF orientation
 * and decode as ARGB_8888.
 */
package com.caldebex.fotorsdk.store.utils;

import android.graphics.Bitmap;

import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;

public class StoreImageOptions {
	
	public static DisplayImageOptions getDefaultOptions() {
		final int bg = R.color.store2_image_bg;
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(bg)
		.showImageForEmptyUri(bg)
		.showImageOnFail(bg)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();
		return options;
	}
}
