package com.caldebex.fotorsdk.uil.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.caldebex.fotorsdk.uil.core.assist.FailReason;

/**
 * Hears how a load goes; every call comes on the main thread.
 */
public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    /**
     * The view may be null when the target was collected.
     */
    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    /**
     * loadedImage is the same bitmap the displayer was given.
     */
    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    /** The target was given another image, or was collected, before this one was ready. */
    void onLoadingCancelled(String imageUri, View view);
}
