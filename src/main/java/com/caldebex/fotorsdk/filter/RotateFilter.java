/*
 * Returns the source rotated by the params' degree with the requested horizontal and vertical
 * flips, as produced by BitmapUtils.rotateBitmap; no result bitmap is passed to the base task.
 */
package com.caldebex.fotorsdk.filter;

import android.graphics.Bitmap;

import com.caldebex.fotorsdk.filter.params.RotateParams;
import com.caldebex.fotorsdk.utils.BitmapUtils;

public class RotateFilter extends FilterTask {

    public RotateFilter(ContextProvider mContext, Bitmap source, RotateParams params) {
        super(mContext, source, null, params, false);
    }

    @Override
    public Bitmap process() {
        RotateParams params = (RotateParams) this.params;
        boolean isFlipH = params.isFlipH();
        boolean isFlipV = params.isFlipV();
        int baseAngle = params.getDegree();
        return BitmapUtils.rotateBitmap(this.sourceBitmap, baseAngle, isFlipV, isFlipH);
    }
}
