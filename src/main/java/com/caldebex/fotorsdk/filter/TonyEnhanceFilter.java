/*
 * Runs the native enhancement at the params' enhance level. It reads the source bitmap, writes
 * into a target bitmap and returns that target.
 */
package com.caldebex.fotorsdk.filter;

import android.graphics.Bitmap;

import com.caldebex.fotorsdk.filter.params.TonyEnhanceParams;
import com.caldebex.fotorsdk.jni.FotorNativeAlgothims;
import com.caldebex.fotorsdk.utils.BitmapUtils;

public class TonyEnhanceFilter extends FilterTask {

    public TonyEnhanceFilter(final ContextProvider mContext, Bitmap source, final Bitmap result, final TonyEnhanceParams params) {
        this(mContext, source, result, params, false);
    }

    public TonyEnhanceFilter(final ContextProvider mContext, Bitmap source, final Bitmap result, final TonyEnhanceParams params, boolean callbackOnUIThread) {
        super(mContext, source, result, params, callbackOnUIThread);
    }

    @Override
    public Bitmap process() {
        // The target is resultBitmap when given. Otherwise, with caching on, the source itself is
        // overwritten; with caching off, a copy of the source in its own config receives the
        // output, so the source stays intact.
        Bitmap tempBitmap = this.resultBitmap;
        if (tempBitmap == null) {
            if (cacheEnabled)
                tempBitmap = this.sourceBitmap;
            else
                tempBitmap = BitmapUtils.copy(this.sourceBitmap, this.sourceBitmap.getConfig());
        }
        TonyEnhanceParams tp = (TonyEnhanceParams) this.params;
        FotorNativeAlgothims.nativeDoEnhance(this.sourceBitmap, tempBitmap, tp.getEnhanceLevel().getLevel());
        return tempBitmap;
    }
}
