package com.caldebex.fotorsdk.brush.toolkit;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Pan and zoom for a view that draws one piece of content: between beginDraw and endDraw the
 * canvas has the content's centre at the origin, at the current scale and offset. Touches pan
 * with one finger and zoom with two, within the scale range.
 */
public class ViewCamera {

    public interface ViewCameraListener {
        void onScaleChanged(float scale);
    }

    private final View view;
    private final ScaleGestureDetector scaleDetector;
    private ViewCameraListener listener;
    private boolean gestureEnabled = true;
    private boolean contentReady;
    private int contentWidth;
    private int contentHeight;
    private float scale = 1f;
    private float initialScale = 1f;
    private float minScale = 0.1f;
    private float maxScale = 10f;
    private float translateX;
    private float translateY;
    private float lastX;
    private float lastY;
    private int activePointer = -1;

    public ViewCamera(View view) {
        this.view = view;
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setListener(ViewCameraListener listener) {
        this.listener = listener;
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
    }

    public void setContentReady(boolean contentReady) {
        this.contentReady = contentReady;
    }

    public void setContentSize(int width, int height) {
        contentWidth = width;
        contentHeight = height;
    }

    /**
     * Sets the current scale and the range pinching may move it in.
     */
    public void setScaleRange(float scale, float min, float max) {
        initialScale = scale;
        minScale = min;
        maxScale = max;
        setScale(scale);
    }

    private void setScale(float value) {
        float clamped = Math.max(minScale, Math.min(maxScale, value));
        if (clamped != scale) {
            scale = clamped;
            if (listener != null) {
                listener.onScaleChanged(scale);
            }
            view.invalidate();
        }
    }

    public float getScale() {
        return scale;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    /**
     * Sets scale and offset directly, e.g. to follow another view's camera.
     */
    public void setTransform(float scale, float translateX, float translateY) {
        this.scale = scale;
        this.translateX = translateX;
        this.translateY = translateY;
        view.invalidate();
    }

    /**
     * Back to the initial scale, centred.
     */
    public void reset() {
        translateX = 0;
        translateY = 0;
        setScale(initialScale);
        view.invalidate();
    }

    public void beginDraw(Canvas canvas, float bottomMargin) {
        canvas.save();
        canvas.translate(view.getWidth() / 2f + translateX, (view.getHeight() - bottomMargin) / 2f + translateY);
        canvas.scale(scale, scale);
    }

    public void endDraw(Canvas canvas) {
        canvas.restore();
    }

    /**
     * Returns whether the touch moved or zoomed the content.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (!gestureEnabled) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointer = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && event.getPointerId(0) == activePointer && !scaleDetector.isInProgress()) {
                    translateX += event.getX() - lastX;
                    translateY += event.getY() - lastY;
                    clampTranslation();
                    view.invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointer = -1;
                return true;
            default:
                return false;
        }
    }

    /**
     * Keeps the content's centre within its own half size of the view's centre.
     */
    private void clampTranslation() {
        if (!contentReady && contentWidth == 0) {
            return;
        }
        float limitX = contentWidth * scale / 2f;
        float limitY = contentHeight * scale / 2f;
        translateX = Math.max(-limitX, Math.min(limitX, translateX));
        translateY = Math.max(-limitY, Math.min(limitY, translateY));
    }
}
