package com.caldebex.fotorsdk.uil.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A target of the image loader: its size for decoding and the way an image is set into it.
 */
public interface ImageAware {
    /** Width in pixels to decode for; 0 when unknown. */
    int getWidth();

    /** Height in pixels to decode for; 0 when unknown. */
    int getHeight();

    /** The view shown in, or null when there is none or it has been collected. */
    View getWrappedView();

    /** True once the target is gone and nothing can be shown in it. */
    boolean isCollected();

    /** Identifies the target, so a newer request for it replaces an older one. */
    int getId();

    /**
     * Returns whether the drawable was set.
     */
    boolean setImageDrawable(Drawable drawable);

    /**
     * Returns whether the bitmap was set.
     */
    boolean setImageBitmap(Bitmap bitmap);
}
