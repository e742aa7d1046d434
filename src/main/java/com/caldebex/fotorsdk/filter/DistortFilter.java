/*
 * Distortion filter with caching off. Rendering is left to BaseFilter, which runs the
 * DistortParams script on a GPU or CPU processor.
 */
package com.caldebex.fotorsdk.filter;

import android.graphics.Bitmap;

import com.caldebex.fotorsdk.filter.params.DistortParams;
import com.caldebex.libcge.CGEProcessor;

public class DistortFilter extends BaseFilter {

    public DistortFilter(FilterTask.ContextProvider host, Bitmap sourceBitmap, Bitmap resultBitmap, DistortParams params, CGEProcessor.ResultCallback callback) {
        super(host, sourceBitmap, resultBitmap, params, callback, false);
    }
}
