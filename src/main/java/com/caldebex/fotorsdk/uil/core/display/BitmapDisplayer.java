package com.caldebex.fotorsdk.uil.core.display;

import android.graphics.Bitmap;

import com.caldebex.fotorsdk.uil.core.assist.LoadedFrom;
import com.caldebex.fotorsdk.uil.core.imageaware.ImageAware;

/**
 * Puts a loaded bitmap into its target, on the main thread, and may animate it.
 */
public interface BitmapDisplayer {
    /**
     * The load task calls this on the main thread, only with a non-null bitmap.
     */
    void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
