/*
 * Enhancement filter with caching off. Rendering is left to BaseFilter, which runs the
 * EnhanceParams script on a GPU or CPU processor.
 */
package com.caldebex.fotorsdk.filter;

import android.graphics.Bitmap;

import com.caldebex.fotorsdk.filter.params.EnhanceParams;
import com.caldebex.libcge.CGEProcessor;

public class EnhanceFilter extends BaseFilter {

    public EnhanceFilter(FilterTask.ContextProvider host, Bitmap sourceBitmap, Bitmap resultBitmap, EnhanceParams params, CGEProcessor.ResultCallback callback) {
        super(host, sourceBitmap, resultBitmap, params, callback, false);
    }
}
