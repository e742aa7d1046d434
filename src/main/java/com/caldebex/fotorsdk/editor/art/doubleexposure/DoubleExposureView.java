/*
 * Composites a masked picture and a movable texture into an offscreen frame the size of the mask,
 * then fits that frame into the view above a bottom margin. The mask sets the canvas size, so
 * texture placement, the pinch centre and drag distances are all measured in mask pixels. The view
 * matrix only maps the frame to the screen, and touch deltas are divided by its scale to get back
 * to canvas pixels. Each pinch or drag redraws the view and tells the callback.
 */
package com.caldebex.fotorsdk.editor.art.doubleexposure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The double exposure preview: the masked picture (the person) with a texture blended over it
 * in screen mode. The texture can be moved and pinched; its placement is kept in canvas pixels
 * (the mask's size) for the full-size render.
 */
public class DoubleExposureView extends View {

    public interface Callback {
        void onMaskChanged();
    }

    /**
     * paint draws the mask and the finished frame; screenPaint, given SCREEN mode in the
     * constructor, blends the texture.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint screenPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * Maps the texture into canvas pixels; getTextureMatrix returns this object itself.
     */
    private final Matrix textureMatrix = new Matrix();
    /**
     * Recomputed on every draw; onTouchEvent reads its scale to convert finger movement into
     * canvas pixels.
     */
    private final Matrix viewMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap mask;
    private Bitmap texture;
    /**
     * Reused across draws and recreated only when the mask's size changes.
     */
    private Bitmap frame;
    private float bottomMargin;
    private Callback callback;
    private float lastX, lastY;

    public DoubleExposureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The pinch scales about the canvas centre, not the fingers' focus point.
                textureMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), getCanvasWidth() / 2f, getCanvasHeight() / 2f);
                changed();
                return true;
            }
        });
    }

    public void setCallBack(Callback callback) {
        this.callback = callback;
    }

    public void setBottomMargin(float bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    /**
     * The mask: the masked picture at canvas size (transparent outside the person).
     */
    public void setMask(Bitmap mask, boolean notify) {
        this.mask = mask;
        if (notify) {
            changed();
        } else {
            invalidate();
        }
    }

    /**
     * reset places the texture anew, covering the canvas.
     */
    public void setTextureBitmap(Bitmap texture, boolean reset, boolean first) {
        this.texture = texture;
        // The texture is placed only when there is a mask, because the canvas size comes from it;
        // otherwise the previous matrix is kept. Example: with a 1000x800 canvas and a 500x500
        // texture the scale is max(2, 1.6) = 2, giving 1000x1000 shifted by (0, -100), which
        // covers the canvas and crops 100 px at the top and bottom.
        if ((reset || first) && mask != null) {
            float scale = Math.max(getCanvasWidth() / (float) texture.getWidth(), getCanvasHeight() / (float) texture.getHeight());
            textureMatrix.setScale(scale, scale);
            textureMatrix.postTranslate((getCanvasWidth() - texture.getWidth() * scale) / 2f,
                    (getCanvasHeight() - texture.getHeight() * scale) / 2f);
        }
        invalidate();
    }

    public int getCanvasWidth() {
        return mask != null ? mask.getWidth() : 0;
    }

    public int getCanvasHeight() {
        return mask != null ? mask.getHeight() : 0;
    }

    public Matrix getTextureMatrix() {
        return textureMatrix;
    }

    public int getTextureBitmapWidth() {
        return texture != null ? texture.getWidth() : 0;
    }

    public int getTextureBitmapHeight() {
        return texture != null ? texture.getHeight() : 0;
    }

    private void changed() {
        invalidate();
        if (callback != null) {
            callback.onMaskChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask == null) {
            return;
        }
        if (frame == null || frame.getWidth() != mask.getWidth() || frame.getHeight() != mask.getHeight()) {
            frame = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // An opaque white background makes the areas outside the person stay white, because a
        // screen blend over white gives white, so the texture shows only inside the person.
        frame.eraseColor(0xFFFFFFFF);
        Canvas frameCanvas = new Canvas(frame);
        frameCanvas.drawBitmap(mask, 0, 0, paint);
        if (texture != null) {
            frameCanvas.drawBitmap(texture, textureMatrix, screenPaint);
        }
        // Example: for a 1080x1920 view with a 320 margin and a 1000x800 frame, scale = min(1.08,
        // 2.0) = 1.08; the frame is drawn at 1080x864 with a top offset of (1600 - 864) / 2 = 368.
        float scale = Math.min(getWidth() / (float) frame.getWidth(), (getHeight() - bottomMargin) / (float) frame.getHeight());
        viewMatrix.setScale(scale, scale);
        viewMatrix.postTranslate((getWidth() - frame.getWidth() * scale) / 2f, (getHeight() - bottomMargin - frame.getHeight() * scale) / 2f);
        canvas.drawBitmap(frame, viewMatrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a texture or a mask, touches are not consumed.
        if (texture == null || mask == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // Mapping a unit square gives the current view scale; toCanvas is its inverse. At scale
        // 1.08, a 54 px finger move becomes 50 canvas pixels. It falls back to 1 for a zero scale.
        RectF unit = new RectF(0, 0, 1, 1);
        viewMatrix.mapRect(unit);
        float toCanvas = unit.width() == 0 ? 1 : 1 / unit.width();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a single finger drags, and not during a pinch. The last position is updated
                // either way, so the texture does not jump when a pinch ends.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    textureMatrix.postTranslate((event.getX() - lastX) * toCanvas, (event.getY() - lastY) * toCanvas);
                    changed();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Returns true to keep receiving the rest of the gesture.
        return true;
    }
}
