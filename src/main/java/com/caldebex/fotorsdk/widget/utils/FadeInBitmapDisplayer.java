/*
 * An image-loader displayer that sets the bitmap on the target. When the wrapped view exists and
 * the bitmap did not come from the memory cache, it also animates the view's alpha from 0 to 1
 * over the given duration.
 */
package com.caldebex.fotorsdk.widget.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.caldebex.fotorsdk.uil.core.assist.LoadedFrom;
import com.caldebex.fotorsdk.uil.core.display.BitmapDisplayer;
import com.caldebex.fotorsdk.uil.core.imageaware.ImageAware;

/**
 * Shows the bitmap and fades it in, unless it came from the memory cache.
 */
public class FadeInBitmapDisplayer implements BitmapDisplayer {
    private final int durationMillis;

    public FadeInBitmapDisplayer(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
        View view = imageAware.getWrappedView();
        // Memory-cache hits appear at full opacity at once; bitmaps from any other source fade in,
        // and only when a wrapped view is still available.
        if (view != null && loadedFrom != LoadedFrom.MEMORY_CACHE) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(durationMillis).start();
        }
    }
}
