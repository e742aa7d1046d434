/*
 * Composites a source image over a background frame, which is either a solid colour or a texture,
 * with the frame at a chosen aspect ratio and centred in the view above a bottom margin.
 * updateLayout derives the frame rect, the texture crop and the scale that fits the source into
 * the frame, and every setter that changes those inputs calls it again. onDraw renders into an
 * offscreen result bitmap and then copies that onto the view, and createParams captures the
 * current settings.
 */
package com.caldebex.fotorsdk.editor.feature.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.caldebex.fotorsdk.editor.widget.helper.CropRatio;
import com.caldebex.fotorsdk.filter.params.BackgroundParams;

public class BackgroundCanvasView extends View {

    private Bitmap sourceBitmap;
    private Bitmap textureBitmap;

    /**
     * The frame in view coordinates, where the background is painted and inside which the source
     * is fitted.
     */
    private RectF textureClipRect;
    /**
     * The centred crop of the texture that covers the frame without distortion.
     */
    private Rect textureSrcRect;

    private Bitmap resultBitmap;
    private Canvas resultCanvas;

    /**
     * The user's zoom multiplier on the source image, applied on top of fitScale.
     */
    private float targetScale;
    private float fitScale;
    /**
     * The frame's width divided by its height.
     */
    private float aspectRatio;

    private int bottomMargin;

    private Paint paint;

    //1=texture 0=color
    private int fillMode;
    private String colorString;

    public BackgroundCanvasView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        textureClipRect = new RectF();
        textureSrcRect = new Rect();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);

        paint.setAntiAlias(true);

        targetScale = 1.0f;

    }

    public BackgroundParams createParams(Uri bgUri) {
        BackgroundParams params = new BackgroundParams();
        params.setModel(fillMode);
        params.setTargetScale(targetScale);
        params.setColorString(colorString);
        params.setTextureProportion(aspectRatio);
        params.setTextureUri(bgUri);
        return params;
    }

    public void setTargetBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        aspectRatio = bitmap.getWidth() * 1.0f / bitmap.getHeight();

        // Sized from the view's width and height at the moment of the call, not from the source
        // bitmap.
        resultBitmap = Glide.get(getContext()).getBitmapPool().get(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        resultCanvas = new Canvas(resultBitmap);

        updateLayout();
    }

    public void setTextureBitmap(Bitmap textureBitmap) {
        fillMode = 1;
        this.textureBitmap = textureBitmap;
        updateLayout();
        invalidate();
    }

    public int getTextureWidth() {
        return (int) textureClipRect.width();
    }

    public int getTextureHeight() {
        return (int) textureClipRect.height();
    }

    public int getCanvasWidth() {
        return getWidth();
    }

    public int getCanvasHeight() {
        return getHeight() - bottomMargin;
    }

    public RectF getTextureDrawClipRect() {
        return textureClipRect;
    }

    private void updateLayout() {
        // Example: a 1080x1500 canvas with ratio 4/3 has proportion 0.72 < 1.333, giving a
        // 1080x810 frame. A 500x500 texture gets fitTextureScale max(2.16, 1.62) = 2.16 and a
        // 500x375 crop at (0,62,500,437). A 2000x1500 source gets fitScale 0.54. The frame rect
        // becomes (0,345,1080,1155).
        final int canvasHeight = getCanvasHeight();
        final int canvasWidth = getCanvasWidth();
        final float canvasProportion = (canvasWidth * 1.0f) / canvasHeight;

        int targetWidth, targetHeight;
        if (aspectRatio == 1f) {
            // 如果是正方形，则长宽保持一致，选择长宽较小者
            int min = Math.min(canvasWidth, canvasHeight);
            targetWidth = min;
            targetHeight = min;
        } else if (canvasProportion < aspectRatio) {
            targetWidth = canvasWidth;
            targetHeight = (int) (canvasWidth / aspectRatio);
        } else {
            targetHeight = canvasHeight;
            targetWidth = (int) (canvasHeight * aspectRatio);
        }

        if (fillMode == 1 && textureBitmap != null) {
            // Max rather than min, so the cropped texture covers the whole frame instead of
            // fitting inside it.
            float fitTextureScale = Math.max(targetWidth * 1.0f / textureBitmap.getWidth(),
                    targetHeight * 1.0f / textureBitmap.getHeight());
            int textureClipWidth = (int) (targetWidth / fitTextureScale);
            int textureClipHeight = (int) (targetHeight / fitTextureScale);
            centerRect(textureSrcRect, textureClipWidth, textureClipHeight,
                    textureBitmap.getWidth(), textureBitmap.getHeight());
        }

        if (sourceBitmap != null) {
            fitScale = Math.min(targetWidth * 1.0f / sourceBitmap.getWidth(),
                    targetHeight * 1.0f / sourceBitmap.getHeight());
        }

        centerRectF(textureClipRect, targetWidth, targetHeight, canvasWidth, canvasHeight);
    }

    private void centerRect(Rect src, int width, int height, int targetWidth, int targetHeight) {
        // Truncating to int can shift an odd-sized centred crop by half a pixel, but width and
        // height are kept exactly.
        int left = (int) (targetWidth / 2f - width / 2f);
        int top = (int) (targetHeight / 2f - height / 2f);
        src.set(left, top, left + width, top + height);
    }

    private void centerRectF(RectF src, int width, int height, int targetWidth, int targetHeight) {
        float left = targetWidth / 2f - width / 2f;
        float top = targetHeight / 2f - height / 2f;
        src.set(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null == sourceBitmap) {
            return;
        }

        canvas.save();

        // Clears the previous frame, so anything outside the frame stays transparent in the result
        // bitmap.
        resultCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        resultCanvas.save();
        if (fillMode == 0) {
            resultCanvas.drawRect(textureClipRect, paint);
        } else {
            resultCanvas.drawBitmap(textureBitmap, textureSrcRect, textureClipRect, paint);
        }
        resultCanvas.restore();

        resultCanvas.save();
        // The source is drawn at full size centred on the canvas and scaled about the canvas
        // centre. With the numbers above, 2000x1500 drawn at (-460,0) and scaled by 0.54 around
        // (540,750) lands exactly on the 1080x810 frame when targetScale is 1.
        resultCanvas.scale(fitScale * targetScale, fitScale * targetScale, getCanvasWidth() / 2f, getCanvasHeight() / 2f);
        resultCanvas.drawBitmap(sourceBitmap, (getCanvasWidth() - sourceBitmap.getWidth()) / 2f, (getCanvasHeight() - sourceBitmap.getHeight()) / 2f, paint);
        resultCanvas.restore();

        canvas.drawBitmap(resultBitmap, 0, 0, paint);

        canvas.restore();
    }

    public void setColorString(String colorString) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, before
        // the mode or field change. No relayout is needed because colour mode uses only the frame
        // rect.
        paint.setColor(Color.parseColor(colorString));
        fillMode = 0;
        this.colorString = colorString;
        invalidate();
    }

    public void setProportion(CropRatio cropRatio) {
        if (cropRatio == CropRatio.CROP_ORIGINAL) {
            // CROP_ORIGINAL restores the source's own ratio, so it needs setTargetBitmap to have
            // run first.
            aspectRatio = sourceBitmap.getWidth() * 1.0f / sourceBitmap.getHeight();
        } else {
            aspectRatio = cropRatio.cropRatio();
        }

        updateLayout();
        invalidate();
    }

    public Bitmap getResultBitmap() {
        // Holds the last composite at full view size, not cropped to the frame.
        return resultBitmap;
    }

    public void setTargetScale(float targetScale) {
        this.targetScale = targetScale;
        updateLayout();
        invalidate();
    }

    public float getTargetScale() {
        return targetScale;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        updateLayout();
    }

}
