package com.caldebex.fotor.post;

import android.widget.ImageView;

/**
 * Loads a URI into an ImageView, or cancels a pending load for it.
 */
public interface ImageLoader {
    void displayImage(String uri, ImageView imageView);

    void cancelImageRequest(ImageView imageView);
}
