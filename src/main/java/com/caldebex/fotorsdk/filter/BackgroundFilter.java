/*
 * Builds a background image and draws the source centered on it. The canvas takes the aspect ratio
 * of the params' texture proportion and is filled with a solid color when model is 0, or otherwise
 * with a center-cropped texture loaded through Glide. The source is scaled to fit inside and then
 * by the params' target scale. The canvas bitmap comes from Glide's bitmap pool, and when the
 * texture is missing or fails to load the source is returned unchanged.
 */
package com.caldebex.fotorsdk.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.caldebex.fotorsdk.filter.params.BackgroundParams;

import java.util.concurrent.ExecutionException;

public class BackgroundFilter extends FilterTask {

    private Canvas canvas;

    public BackgroundFilter(FilterTask.ContextProvider host, Bitmap sourceBitmap, Bitmap resultBitmap, BackgroundParams params) {
        super(host, sourceBitmap, resultBitmap, params, false);
    }

    /**
     * After the base clears its references, the canvas is detached from its bitmap.
     */
    @Override
    public void release() {
        super.release();
        if (canvas != null) {
            canvas.setBitmap(null);
        }
    }

    @Override
    public Bitmap process() {
        BackgroundParams params = (BackgroundParams) getParams();
        Paint paint = new Paint();
        int srcBitmapWidth, srcBitmapHeight;
        srcBitmapWidth = sourceBitmap.getWidth();
        srcBitmapHeight = sourceBitmap.getHeight();
        // Example: proportion 4/3 with a 600x800 source (ratio 0.75) keeps width 600 and gives
        // height 450; a 1600x900 source (ratio 1.78) keeps height 900 and gives width 1200.
        float tmpScale = (srcBitmapWidth * 1.0f / srcBitmapHeight);
        int bitmapWidth;
        int bitmapHeight;
        // A proportion of 1 gives a square with the shorter side, so 1000x500 becomes 500x500.
        if (params.getTextureProportion() == 1) {
            bitmapWidth = bitmapHeight = Math.min(srcBitmapWidth, srcBitmapHeight);
        } else if (tmpScale < params.getTextureProportion()) {
            bitmapWidth = srcBitmapWidth;
            bitmapHeight = (int) (srcBitmapWidth / params.getTextureProportion());
        } else {
            bitmapHeight = srcBitmapHeight;
            bitmapWidth = (int) (params.getTextureProportion() * srcBitmapHeight);
        }

        Bitmap resultBitmap = Glide.get(context).getBitmapPool().get(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

        canvas = new Canvas(resultBitmap);

        // This is the factor that fits the whole source inside the canvas: 1600x900 into 1200x900
        // gives min(0.75, 1.0) = 0.75.
        float scale = Math.min(bitmapWidth * 1.0f / srcBitmapWidth, bitmapHeight * 1.0f / srcBitmapHeight);

        if (params.getModel() == 0) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            canvas.drawColor(Color.parseColor(params.getColorString()));
        } else {
            Uri textureUri = params.getTextureUri();
            if (textureUri == null || textureUri == Uri.EMPTY) {
                return sourceBitmap;
            }
            Bitmap resultScaleBitmap = null;
            // CenterCrop with submit(w, h) yields a texture of exactly the canvas size. get()
            // blocks the calling thread until the load ends.
            FutureTarget<Bitmap> textureTarget = Glide.with(context).asBitmap().load(textureUri)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                    .submit(bitmapWidth, bitmapHeight);
            try {
                resultScaleBitmap = textureTarget.get();
                if (resultScaleBitmap == null) {
                    return sourceBitmap;
                }
                canvas.drawBitmap(resultScaleBitmap, 0, 0, paint);
            } catch (ExecutionException e) {
                e.printStackTrace();
                return sourceBitmap;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return sourceBitmap;
            } finally {
                // The target is cleared only after its bitmap has been drawn, or once it failed.
                Glide.with(context).clear(textureTarget);
            }
        }

        // save/restore keeps the scale from leaking into later draws on this canvas.
        canvas.save();

        float size = scale * params.getTargetScale();
        canvas.scale(size, size, bitmapWidth / 2f, bitmapHeight / 2f);

        // The source is centered before scaling. Example: 1600 wide on a 1200 canvas gives left
        // -200, and scaling by 0.75 about x=600 maps -200..1400 to 0..1200.
        float left = (bitmapWidth - sourceBitmap.getWidth()) / 2f;
        float top = (bitmapHeight - sourceBitmap.getHeight()) / 2f;
        canvas.drawBitmap(sourceBitmap, left, top, paint);

        canvas.restore();

        return resultBitmap;
    }
}
