package com.caldebex.fotorsdk.uil.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.caldebex.fotorsdk.uil.core.assist.FailReason;

/**
 * A listener that does nothing, for callers that want only some of the calls.
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {
    /**
     * Every method is empty; a subclass overrides only the calls it needs.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * The loader still shows the fail image when this does nothing.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
