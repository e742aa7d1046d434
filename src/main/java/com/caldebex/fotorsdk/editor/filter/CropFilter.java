/*
 * Crops and straightens a source bitmap using bounds chosen on a smaller preview. The preview crop
 * rectangle and straighten size are scaled up to the source resolution.
 * BitmapUtils.getStraiCropResult then builds the output.
 */
package com.caldebex.fotorsdk.editor.filter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.caldebex.fotorsdk.editor.filter.params.CropParams;
import com.caldebex.fotorsdk.filter.FilterTask;
import com.caldebex.fotorsdk.utils.BitmapUtils;

public class CropFilter extends FilterTask{

	public CropFilter(ContextProvider context, Bitmap sourceBitmap,
			CropParams params) {
		super(context, sourceBitmap, null, params, false);
	}

	@Override
	public Bitmap process() {
		CropParams cropPara = (CropParams) params;
		RectF cropRegion = cropPara.getCropBounds();
		float straiDegree = cropPara.getStraiDegree();
		int[] straiSize = cropPara.getStraiSize();
		
        int orignWidth = sourceBitmap.getWidth();
        int orignHeight = sourceBitmap.getHeight();
        // This is the preview-to-source factor, the smaller of the two axis ratios; for a
        // 4000x3000 source shown at 1000x750 it is 4.0.
        float scale = Math.min((float) orignWidth / cropPara.getPreviewWidth(), (float) orignHeight / cropPara.getPreviewHeight());
        
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale, 0, 0);
        matrix.mapRect(cropRegion);
        
        // Compound assignment on an int truncates the product: 250 * 1.5 gives 375, and 251 * 1.5
        // gives 376.
        straiSize[0] *=scale;
        straiSize[1] *=scale;
        
        return BitmapUtils.getStraiCropResult(sourceBitmap, straiSize, straiDegree, cropRegion, true);
	}

}
