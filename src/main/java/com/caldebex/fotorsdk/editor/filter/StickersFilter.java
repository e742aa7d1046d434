/*
 * Draws a list of sticker items onto a bitmap for final output. process first picks the canvas
 * target: the supplied result bitmap, or an ARGB_8888 copy of the source. For each
 * StickerParamItem it then builds a StickerView in original-resolution load mode, copies the
 * item's geometry, tint and alpha into it, and draws it at the target's size. Items are drawn in
 * list order, so later stickers cover earlier ones.
 */
package com.caldebex.fotorsdk.editor.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;

import com.caldebex.fotorsdk.editor.feature.entity.StickersEntity;
import com.caldebex.fotorsdk.editor.filter.params.StickersParams;
import com.caldebex.fotorsdk.editor.utils.StickersDecodeUtils;
import com.caldebex.fotorsdk.editor.widget.StickerView;
import com.caldebex.fotorsdk.filter.FilterTask;
import com.caldebex.fotorsdk.utils.BitmapUtils;

public class StickersFilter extends FilterTask {

    public StickersFilter(ContextProvider context, Bitmap sourceBitmap, Bitmap targetBitmap,
                          StickersParams effectParams) {
        super(context, sourceBitmap, targetBitmap, effectParams, false);
    }

    @Override
    public Bitmap process() {

        Bitmap result = resultBitmap;
        // The given result bitmap is drawn on directly only when it is live and already ARGB_8888.
        // Otherwise a fresh ARGB_8888 copy of the source becomes the target and resultBitmap
        // itself is left untouched.
        if (resultBitmap == null || resultBitmap.isRecycled()
                || resultBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            result = BitmapUtils.copy(sourceBitmap, Bitmap.Config.ARGB_8888);
        }
        
        Canvas canvas = new Canvas(result);
        // Adds anti-aliasing and bitmap filtering to every paint used on this canvas, which
        // smooths the edges of rotated and scaled stickers.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        
        StickersParams stickersParams = (StickersParams) params;
        for (StickersParams.StickerParamItem stickerItem : stickersParams.getParamObjList()) {
            
            RectF bounds = stickerItem.getBounds();
            float rotation = stickerItem.getRotation();
            float scale = stickerItem.getScale();
            StickersEntity entity = stickerItem.getEntity();
            float x = stickerItem.getX();
            float y = stickerItem.getY();
            
            int originWidth = stickerItem.getOriginWidth();
            int originHeight = stickerItem.getOriginHeight();
            
            int colorFilterColor = stickerItem.getColorFilterColor();
            int stickerAlpha = stickerItem.getStickerAlpha();
            boolean isSupportColorFilter = stickerItem.isSupportColorFilter();
            
            StickerView stickerView = new StickerView(context, entity,
                    StickersDecodeUtils.StickersResLoadMode.MODE_ORIGINAL);
            stickerView.setBounds(bounds);
            stickerView.setRotation(rotation);
            stickerView.setScale(scale);
            stickerView.setX(x);
            stickerView.setY(y);
            stickerView.setOriginalSize(originWidth, originHeight);
            
            // The tint is applied only to items that support it, while alpha is set for every
            // item.
            if (isSupportColorFilter) {
                stickerView.setStickerColorFilter(colorFilterColor);
            }
            stickerView.setStickerAlpha(stickerAlpha);
            
            stickerView.draw(canvas, result.getWidth(), result.getHeight());
        }

        return result;
    }
}
