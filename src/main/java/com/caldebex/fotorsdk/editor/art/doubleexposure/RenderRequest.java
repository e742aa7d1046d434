/*
 * Renders the full-size result in transform, driven only by the RenderParams given at
 * construction. It decodes the texture, paints the mask paths into a transparent mask after
 * scaling them from canvas to picture pixels, and keeps the picture only where the mask is, on
 * white. It then draws the texture over that in screen mode, using the preview placement scaled up
 * the same way. The mask, the cut-out copy and the decoded texture are recycled before the result
 * is returned.
 */
package com.caldebex.fotorsdk.editor.art.doubleexposure;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.caldebex.fotorsdk.editor.art.BitmapTransformer;
import com.caldebex.fotorsdk.entity.MosaicPath;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;

/**
 * Renders the double exposure at full size as the preview shows it: the picture where the mask
 * (person and brush strokes) is, on white, with the texture placed as on the preview blended over
 * it in screen mode.
 */
public class RenderRequest extends BitmapTransformer {
    private final RenderParams params;

    public RenderRequest(RenderParams params) {
        this.params = params;
    }

    @Override
    protected Bitmap transform(Bitmap originBmp) {
        Bitmap texture = BitmapDecodeUtils.decode(ToastUtils.appContext, params.getTextureUri());
        // A texture that fails to decode, or a canvas width of zero or less, gives null. The width
        // check also keeps the division below off zero.
        if (texture == null || params.getCanvasWidth() <= 0) {
            return null;
        }
        int width = originBmp.getWidth(), height = originBmp.getHeight();
        // The same factor serves both axes. A 3000-wide picture on a 1000-wide canvas gives 3, so
        // a path point at (100, 50) lands at (300, 150) and a brush size of 20 becomes a 60 px
        // stroke.
        float scale = (float) width / params.getCanvasWidth();

        // The mask starts fully transparent, so only painted areas keep the picture. With no paths
        // the result is white with the texture over it.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        Matrix pathMatrix = new Matrix();
        pathMatrix.setScale(scale, scale);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (params.getMosaicPaths() != null) {
            for (MosaicPath item : params.getMosaicPaths()) {
                // Null entries, and entries without a path, are skipped.
                if (item == null || item.path == null) {
                    continue;
                }
                // Works on a copy so the caller's path stays in canvas pixels.
                Path path = new Path(item.path);
                path.transform(pathMatrix);
                Paint paint = new Paint(fill);
                // A positive size is a brush line with round ends and joins. A size of zero or
                // less fills the path's area instead.
                paint.setStyle(item.size > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
                paint.setStrokeWidth(item.size * scale);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                // Erasing only removes what earlier paths painted, so the order of the list
                // decides the mask.
                if (item.type == MosaicPath.TYPE_CLEAN) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                maskCanvas.drawPath(path, paint);
            }
        }

        // The person: the picture where the mask is, on white.
        Bitmap person = originBmp.copy(Bitmap.Config.ARGB_8888, true);
        Paint maskPaint = new Paint();
        // DST_IN keeps each picture pixel scaled by the mask's alpha, so anti-aliased mask edges
        // fade the picture out.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        new Canvas(person).drawBitmap(mask, 0, 0, maskPaint);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Opaque white shows where the mask is empty. Screen over white stays white, so the
        // texture shows only over the kept picture.
        out.eraseColor(0xFFFFFFFF);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(person, 0, 0, null);

        // The texture as placed on the preview, at full size, in screen mode.
        Matrix textureMatrix = new Matrix();
        // The matrix is built in this order: size the decoded texture to its preview size, then
        // apply the preview placement, then scale from canvas to picture. For example, a 2000-wide
        // texture shown 500 wide gets 0.25, then the placement, then ×3.
        if (params.getTextureBitmapWidth() > 0) {
            textureMatrix.setScale((float) params.getTextureBitmapWidth() / texture.getWidth(),
                    (float) params.getTextureBitmapHeight() / texture.getHeight());
        }
        textureMatrix.postConcat(params.getTextureMatrix());
        textureMatrix.postScale(scale, scale);
        Paint screen = new Paint(Paint.FILTER_BITMAP_FLAG);
        screen.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        canvas.drawBitmap(texture, textureMatrix, screen);
        // Recycled only after all drawing into out is done.
        person.recycle();
        mask.recycle();
        texture.recycle();
        return out;
    }
}
