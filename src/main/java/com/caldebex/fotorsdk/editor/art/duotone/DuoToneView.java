/*
 * Previews the duotone stack on screen: a base bitmap with a backdrop and two layer images, drawn
 * centred on the origin inside a ViewCamera that handles pan and zoom gestures. setBitmap must
 * come before setLayers, because the layers are fitted to the base bitmap's width. The layers are
 * refitted through flipMatrix whenever flip is called. getFlipMatrix returns that same live matrix
 * object.
 */
package com.caldebex.fotorsdk.editor.art.duotone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.brush.toolkit.ViewCamera;
import com.caldebex.fotorsdk.utils.BitmapUtils;

public class DuoToneView extends View implements ViewCamera.ViewCameraListener {
    private Bitmap bitmap;
    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    private Bitmap backdropBitmap;
    private Bitmap frontLayer;
    private Bitmap backLayer;

    /**
     * Accumulated mirrors around the centre of the back image; the front image is fitted with it
     * too.
     */
    private final Matrix flipMatrix = new Matrix();
    ViewCamera camera;
    Paint layerPaint;
    Paint basePaint;
    private float bottomMargin;
    /**
     * horizontalTurn alternates the axis on each flip; the other two flags track the state of each
     * axis.
     */
    private boolean horizontalTurn = true;
    private boolean horizontalFlag = true, verticalFlag = true;

    public DuoToneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The flip matrix is applied first, then the image is scaled to the base bitmap's width and,
     * if taller, cropped to the base bitmap's size from the top-left. bitmap and the source must
     * be non-null.
     */
    private Bitmap fitToView(Bitmap source) {
        source = BitmapUtils.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), flipMatrix, false);
        float scaleX = bitmap.getWidth() * 1.0f / source.getWidth();
        float scale = Math.max(scaleX, scaleX);
        Bitmap output = BitmapUtils.scaleBitmap(source, scale);

        if (output.getHeight() > bitmap.getHeight()) {
            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = bitmap.getWidth();
            rect.bottom = bitmap.getHeight();

            Bitmap scaledBitmap = BitmapUtils.scaleBitmap(source, scale);
            output = BitmapUtils.cropBitmap(scaledBitmap, rect);
        }

        return output;
    }

    private void init() {
        camera = new ViewCamera(this);

        layerPaint = new Paint(Paint.DITHER_FLAG);
        layerPaint.setAntiAlias(true);
        layerPaint.setFilterBitmap(true);
        basePaint = new Paint(Paint.DITHER_FLAG);
        basePaint.setAntiAlias(true);
        basePaint.setFilterBitmap(true);
        camera.setGestureEnabled(true);
    }


    /**
     * Calls alternate horizontal, vertical, horizontal, vertical. Each mirror is applied about the
     * same pivot, so after two calls the layers are turned 180 degrees, and after four the matrix
     * is back to identity. backBitmap must already be set.
     */
    public void flip() {
        if (horizontalTurn) {
            if (horizontalFlag) {
                flipMatrix.postScale(-1, 1, backBitmap.getWidth() / 2, backBitmap.getHeight() / 2);

            } else {
                flipMatrix.postScale(-1, 1, backBitmap.getWidth() / 2, backBitmap.getHeight() / 2);
            }
            horizontalFlag = !horizontalFlag;
        } else {
            if (verticalFlag) {
                flipMatrix.postScale(1, -1, backBitmap.getWidth() / 2, backBitmap.getHeight() / 2);

            } else {
                flipMatrix.postScale(1, -1, backBitmap.getWidth() / 2, backBitmap.getHeight() / 2);
            }
            verticalFlag = !verticalFlag;
        }
        horizontalTurn = !horizontalTurn;

        frontLayer = fitToView(frontBitmap);
        backLayer = fitToView(backBitmap);
        postInvalidate();
    }

    /**
     * The next flip after this is horizontal again.
     */
    public void reset() {
        horizontalFlag = true;
        verticalFlag = true;
        horizontalTurn = true;
        flipMatrix.reset();
        postInvalidate();
    }

    public void setLayers(Bitmap backdrop, Bitmap front, Bitmap back) {
        backdropBitmap = backdrop;
        frontBitmap = front;
        backBitmap = back;
        frontLayer = fitToView(frontBitmap);
        backLayer = fitToView(backBitmap);
        postInvalidate();
    }

    public Matrix getFlipMatrix() {
        return flipMatrix;
    }

    public float getOffsetX() {
        return getX();
    }

    public float getOffsetY() {
        return getY();
    }


    @Override
    public void onScaleChanged(float newScaleValue) {

    }

    public float getScale() {
        return camera.getScale();
    }

    public ViewCamera getViewCamera() {
        return camera;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until both setBitmap and setLayers have supplied usable bitmaps.
        if (bitmap == null || bitmap.isRecycled())
            return;
        if (frontLayer == null || frontLayer.isRecycled())
            return;
        // Drawing is centred on the origin, so the camera's transform places the content's middle.
        float deltaX = -bitmap.getWidth() / 2.0f;
        float deltaY = -bitmap.getHeight() / 2.0f;

        camera.beginDraw(canvas, bottomMargin);
        // layers shorter than the base bitmap are centered vertically
        float layerY = deltaY;
        // The offset uses the front layer's height for both layers; a 1000-pixel base with an
        // 800-pixel layer gives 100 pixels below the top edge.
        if (frontLayer.getHeight() < bitmap.getHeight()) {
            layerY += (bitmap.getHeight() - frontLayer.getHeight()) / 2;
        }
        // Draw background layer
        canvas.drawBitmap(backdropBitmap, deltaX, deltaY, layerPaint);
        // draw front layer
        canvas.save();
        canvas.translate(deltaX, layerY);
        canvas.drawBitmap(frontLayer, 0, 0, layerPaint);
        canvas.restore();

        // The base bitmap goes between the two layers: frontLayer is under it and backLayer over
        // it.
        canvas.drawBitmap(bitmap, deltaX, deltaY, basePaint);
        // draw other layers
        canvas.translate(deltaX, layerY);
        canvas.drawBitmap(backLayer, 0, 0, layerPaint);

        camera.endDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (camera.handleTouchEvent(event)) {

        }
        // Every touch is consumed whether or not the camera handled it, so parent views never
        // receive these events.
        return true;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Tells the camera the content size used for its zoom and pan transform.
        camera.setContentSize(bitmap.getWidth(), this.bitmap.getHeight());
        postInvalidate();
    }

    public void setBottomMargin(float bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
}
