/*
 * Draws one collage slot by positioning and scaling the slot's picture inside the slot's path and
 * masking it to that shape. Before drawing, the picture is decoded within a size limit, rotated or
 * flipped, and optionally run through an effect filter. Every draw decodes the picture afresh and
 * recycles it at the end, so no bitmap is held between draws. A true return means the picture
 * could not be decoded.
 */
package com.caldebex.fotorsdk.collage.painter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.caldebex.fotorsdk.collage.params.CollageSlotItemParam;
import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.filter.EffectFilter;
import com.caldebex.fotorsdk.filter.FilterTask;
import com.caldebex.fotorsdk.filter.params.EffectsParams;
import com.caldebex.fotorsdk.filter.textureloader.TextureLoaderFactory;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;

public class SlotPainter implements ICollagePainter {

    private Context context;
    private CollageSlotItemParam slotItem;
    private Path path;
    private int maxWidth;
    private int maxHeight;
    private Bitmap bitmap;
    private Paint paint;
    /**
     * Ratio from decoded pixels to the slot's thumbnail size, taking the smaller side so the whole
     * image fits the thumbnail; recomputed on each load.
     */
    private float scale;
    private int zIndex = 0;
    private FilterTask.ContextProvider contextProvider;

    public SlotPainter(FilterTask.ContextProvider contextProvider,
                       CollageSlotItemParam slotItem, Path path,
                       int maxWidth, int maxHeight) {

        this.contextProvider = contextProvider;
        this.context = contextProvider.getContext();
        this.slotItem = slotItem;
        this.path = path;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    private void loadBitmap() {
        Picture picture = slotItem.getPicture();

        bitmap = BitmapDecodeUtils.decode(context, picture.getImageUri(), maxWidth, maxHeight);
        // Orientation is applied before the effects and before the thumbnail scale is computed, so
        // both see the final width and height.
        bitmap = BitmapUtils.rotateBitmap(bitmap, slotItem.getImageAngle(), slotItem.isFlipV(), slotItem.isFlipH());

        applyEffects();

        if (bitmap != null) {
            scale = Math.min((float) slotItem.getThumbnailWidth() / bitmap.getWidth(),
                    (float) slotItem.getThumbnailHeight() / bitmap.getHeight());
        }

        paint = new Paint();
        paint.setColor(Color.LTGRAY);
    }

    private void applyEffects() {
        EffectsParams effectsParams = slotItem.getEffectParams();

        if (effectsParams == null) {
            return;
        }

        if (bitmap != null) {
            PluginRegistry.AssetLoader assetLoader =
                    (PluginRegistry.AssetLoader) PluginRegistry.obtainPlugin(context, effectsParams.getFeaturePack());

            EffectFilter filter = new EffectFilter(
                    contextProvider, bitmap, null, effectsParams, AssetsLevel.ORIGINAL);
            filter.setTextureLoader(TextureLoaderFactory.create(context, assetLoader, AssetsLevel.ORIGINAL));

            // The filtered result replaces the field, and the filter is released once its output
            // is taken.
            bitmap = filter.process();

            filter.release();
        }
    }

    private void recycleBitmap() {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

            bitmap = null;
        }
    }

    @Override
    public PainterType getPainterType() {
        return PainterType.Slot;
    }

    public boolean draw(Canvas canvas, float zoomScale) {
        // 图片按需装载
        loadBitmap();

        // A failed decode is reported to the caller as true, with nothing drawn.
        if (bitmap == null) {
            return true;
        }

        RectF rect = new RectF();
        path.computeBounds(rect, true);

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        float x = rect.left + rect.width() / 2f;
        float y = rect.top + rect.height() / 2f;

        // The display center is a fraction of the bitmap's size, and this places that point on the
        // path's center, e.g. fraction 0.5 of an 800 pixel width at center x 300 gives l = -100.
        float l = x - slotItem.getDisplayCenterX() * bitmapWidth;
        float t = y - slotItem.getDisplayCenterY() * bitmapHeight;

        // The path is drawn into an offscreen layer first, then SRC_ATOP keeps the bitmap only
        // where the path's pixels are, masking it to the slot shape; the light gray shows where
        // the image does not reach.
        int count = canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);

        paint.setXfermode(null);
        canvas.drawPath(path, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.save();

        // zoomScale divides out the caller's scaling, e.g. user scale 1.2, thumbnail scale 0.25
        // and zoomScale 2 give z = 0.15; scaling about (x, y) keeps the display center fixed.
        float z = slotItem.getUserScale() * scale / zoomScale;

        Matrix matrix = new Matrix();
        matrix.postTranslate(l, t);
        matrix.postScale(z, z, x, y);

        canvas.concat(matrix);

        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();

        canvas.restoreToCount(count);

        // The bitmap is freed right after drawing, which is why each draw calls loadBitmap again.
        recycleBitmap();

        return false;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    @Override
    public int getZIndex() {
        return zIndex;
    }
}
