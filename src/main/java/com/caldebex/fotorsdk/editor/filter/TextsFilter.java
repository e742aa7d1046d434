/*
 * Renders text items onto a bitmap at full resolution. process draws on the result bitmap or on an
 * ARGB_8888 copy of the source, and works out how the source fits into the preview bounds. It
 * rewrites each TextItemModel's text scale and position through the params' matrix, offsetting by
 * the preview bounds' top-left corner. It then builds a TextStickerView from the item and draws it
 * scaled onto the canvas.
 */
package com.caldebex.fotorsdk.editor.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;

import com.caldebex.fotorsdk.editor.feature.text.TextItemModel;
import com.caldebex.fotorsdk.editor.feature.text.TextStickerView;
import com.caldebex.fotorsdk.editor.filter.params.TextsParams;
import com.caldebex.fotorsdk.filter.FilterTask;
import com.caldebex.fotorsdk.utils.BitmapUtils;

import java.util.List;

public class TextsFilter extends FilterTask{

	public TextsFilter(ContextProvider context, Bitmap sourceBitmap,
			Bitmap targetBitmap, TextsParams effectParams) {
		super(context, sourceBitmap, targetBitmap, effectParams, false);
	}

	@Override
	public Bitmap process() {
		TextsParams textsParams = (TextsParams) params;
		
		int oriWidth = sourceBitmap.getWidth();
        int oriHeight = sourceBitmap.getHeight();
        
        
        // resultBitmap is reused only when it is live and ARGB_8888; otherwise drawing goes onto a
        // fresh ARGB_8888 copy of the source.
        Bitmap result = resultBitmap;
        if (resultBitmap == null || resultBitmap.isRecycled()
                || resultBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            result = BitmapUtils.copy(sourceBitmap, Bitmap.Config.ARGB_8888);
        }
        
        Canvas canvas = new Canvas(result);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        
        Matrix textBitmapMatrix = textsParams.getTextBitmapMatrix();
        
        RectF previewPicBounds = textsParams.getPreviewPicBounds();
        // This is the fit scale of the source into the preview bounds, the smaller of the width
        // and height ratios; a 2000x1000 source in 1000x600 bounds gives min(0.5, 0.6) = 0.5.
        float scale = previewPicBounds.width() / (float)oriWidth 
                < previewPicBounds.height() / (float)oriHeight ? previewPicBounds.width() / (float)oriWidth  : previewPicBounds.height() / (float)oriHeight;
        float bmpLeft = previewPicBounds.left;
        float bmpTop = previewPicBounds.top;
        
        
        float[] matrixValues = new float[9];
        textBitmapMatrix.getValues(matrixValues);
        List<TextItemModel> itemParams = textsParams.getItemParams();
        for(TextItemModel textItem : itemParams){
        	
        	float textPaddingScale = textItem.getTextScale();
            
            // Entries 0 and 4 from Matrix.getValues are the x and y scale, so a matrix scaling by
            // 2 turns a text scale of 1.5 into 3.
            textPaddingScale = textPaddingScale * Math.min(matrixValues[0], matrixValues[4]);
            
            // The item is modified in place, so the params' models hold the mapped values after
            // process returns.
            textItem.setTextScale(textPaddingScale);
            
            float[] point = { textItem.getX(),textItem.getScale()};
            
            // map the item position into the picture's coordinates
            textBitmapMatrix.mapPoints(point);
			
            textItem.setX(point[0] - bmpLeft);
            textItem.setScale(point[1] - bmpTop);
        	
        	TextStickerView stickerView = new TextStickerView(context, textItem,false);
            stickerView.setPatternResource(textItem.getFontFamily());
            stickerView.setTypeface(textItem.getTypeface());
            stickerView.setTextLayout(textItem.getGravity());
            stickerView.setFontSizeLevel(textItem.getPadding());
            stickerView.setSpacingLevel(textItem.getWidth());
            stickerView.setFillColor(textItem.getColor());
            stickerView.setShadowOffset(textItem.getAlignment());
            stickerView.setLineSpacing(textItem.getLayoutWidth());
        	
        	stickerView.drawScaled(canvas, scale);
        }
        
		return result;
	}

}
