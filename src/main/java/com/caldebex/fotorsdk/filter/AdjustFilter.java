/*
 * Adjustment filter with caching off. All rendering comes from BaseFilter, which picks a GPU or
 * CPU processor and runs the script that the AdjustParams generate.
 */
package com.caldebex.fotorsdk.filter;

import android.graphics.Bitmap;

import com.caldebex.fotorsdk.filter.params.AdjustParams;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.libcge.CGEProcessor;

public class AdjustFilter extends BaseFilter {

    private static final String TAG = "b";
    private final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.getLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);

    public AdjustFilter(FilterTask.ContextProvider host, Bitmap sourceBitmap, Bitmap resultBitmap, AdjustParams params, CGEProcessor.ResultCallback callback) {
        super(host, sourceBitmap, resultBitmap, params, callback, false);

    }
}
