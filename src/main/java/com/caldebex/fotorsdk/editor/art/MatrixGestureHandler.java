/*
 * Turns touch events into in-place edits of a shared Matrix, for a one-finger drag and a
 * two-finger pinch that scales and rotates. A move is refused if it would push the texture
 * rectangle past a 30-pixel margin of the canvas. The caller drives everything: it sets the
 * pointer ids and keeps textureRect and canvasRect current. It calls onTouchModeChanged to seed
 * the last position, distance and angle. It then calls translate or scaleAndRotate on each move.
 * Each of these applies only the change since the previous accepted event.
 */
package com.caldebex.fotorsdk.editor.art;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

public class MatrixGestureHandler {
    private final Matrix matrix;
    private float lastDistance, lastAngle, lastX, lastY;
    /**
     * -1 means unset. findPointerIndex returns -1 for an id the event does not carry.
     */
    private int primaryPointerId = -1, secondaryPointerId = -1, touchMode;
    private RectF textureRect, canvasRect;
    /**
     * Bounds on the overall scale of the matrix, checked before each pinch step and adjustable
     * through the setters.
     */
    private float maxScale = 5f, minScale = 0.3f;
    /**
     * At least this many pixels of the texture must stay inside the canvas on every side.
     */
    private final float edgeMargin = 30.0f;

    public MatrixGestureHandler(Matrix matrix) {
        this.matrix = matrix;
    }

    private int findPrimaryPointerIndex(MotionEvent event) {
        return event.findPointerIndex(primaryPointerId);
    }

    private int findSecondaryPointerIndex(MotionEvent event) {
        return event.findPointerIndex(secondaryPointerId);
    }

    /**
     * Angle of the line from the secondary pointer to the primary one, in degrees from -180 to
     * 180.
     */
    private float angleBetweenPointers(MotionEvent event) {
        double delta_x = event.getX(findPrimaryPointerIndex(event)) - event.getX(findSecondaryPointerIndex(event));
        double delta_y = event.getY(findPrimaryPointerIndex(event)) - event.getY(findSecondaryPointerIndex(event));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Length of the matrix's first column, which equals the uniform scale even when the matrix is
     * rotated. For example, scale 2 rotated 90 degrees gives MSCALE_X 0 and MSKEW_Y 2, so the
     * result is 2.
     */
    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        float scalex = values[Matrix.MSCALE_X];
        float skewy = values[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scalex * scalex + skewy * skewy);
    }

    private float distanceBetweenPointers(MotionEvent event) {
        float x = event.getX(findPrimaryPointerIndex(event)) - event.getX(findSecondaryPointerIndex(event));
        float y = event.getY(findPrimaryPointerIndex(event)) - event.getY(findSecondaryPointerIndex(event));
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Scales by the ratio of the current pointer distance to the last accepted one. For example,
     * 200 to 300 gives 1.5. With a current scale of 4 and a max of 5, the total would be 6, so the
     * step is skipped and lastDistance stays unchanged. Rotation is applied on every call
     * regardless. Any exception is caught and printed.
     */
    public void scaleAndRotate(MotionEvent event, float focusX, float focusY) {
        try {
            // Tests the texture as it is now: once it sits beyond the margin, no scaling or
            // rotation happens.
            if (textureRect.right < canvasRect.left + edgeMargin || textureRect.bottom < canvasRect.top + edgeMargin ||
                    textureRect.left > canvasRect.right - edgeMargin || textureRect.top > canvasRect.bottom - edgeMargin)
                return;
            float currentDistance = distanceBetweenPointers(event);
            float scale = currentDistance / lastDistance;
            float totalScale = currentScale() * scale;
            if (totalScale >= minScale && totalScale <= maxScale) {
                matrix.postScale(scale, scale, focusX, focusY);
                // Updated only when the scale was applied, so the next ratio is measured from the
                // last accepted distance.
                lastDistance = currentDistance;
            }
            float currentAngle = angleBetweenPointers(event);
            // Only the change since the previous event is applied, because postRotate accumulates
            // onto the matrix.
            float deltaAngle = currentAngle - lastAngle;
            matrix.postRotate(deltaAngle, focusX, focusY);
            lastAngle = currentAngle;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Acts only when the event's action pointer is the primary one. It moves by the travel of the
     * event's first pointer since lastX and lastY. The margin test uses the rectangle after the
     * move.
     */
    public void translate(MotionEvent event) {
        int pointerId = event.getPointerId(event.getActionIndex());
        if (pointerId != primaryPointerId || textureRect == null)
            return;
        float dx = event.getX() - lastX;
        float dy = event.getY() - lastY;
        if (textureRect.right + dx < canvasRect.left + edgeMargin || textureRect.bottom + dy < canvasRect.top + edgeMargin ||
                textureRect.left + dx > canvasRect.right - edgeMargin || textureRect.top + dy > canvasRect.bottom - edgeMargin)
            return;
        matrix.postTranslate(dx, dy);
        // Reached only for accepted moves, so after a refused move the next event is measured from
        // the last accepted position.
        setLastX(event.getX());
        setLastY(event.getY());
    }

    public int getPrimaryPointerId() {
        return primaryPointerId;
    }

    public int getTouchMode() {
        return touchMode;
    }

    public int getSecondaryPointerId() {
        return secondaryPointerId;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setPrimaryPointerId(int primaryPointerId) {
        this.primaryPointerId = primaryPointerId;
    }

    public void setLastX(float lastX) {
        this.lastX = lastX;
    }

    public void setLastY(float lastY) {
        this.lastY = lastY;
    }

    public void updateLastAngle(MotionEvent event) {
        lastAngle = angleBetweenPointers(event);
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /**
     * Mode 1 seeds the drag position; mode 2 seeds distance and angle, which requires both pointer
     * ids to be present in the event. Other modes are only stored. Passing false for updateLastXY
     * keeps the old baselines.
     */
    public void onTouchModeChanged(int touchMode, MotionEvent event, boolean updateLastXY) {
        this.touchMode = touchMode;
        // 1: single-finger drag, 2: two-finger scale and rotate
        if (touchMode == 1 && updateLastXY) {
            setLastX(event.getX());
            setLastY(event.getY());
        } else if (touchMode == 2 && updateLastXY) {
            updateLastDistance(event);
            updateLastAngle(event);
        }
    }

    public void setCanvasRect(RectF canvasRect) {
        this.canvasRect = canvasRect;
    }

    public void setSecondaryPointerId(int secondaryPointerId) {
        this.secondaryPointerId = secondaryPointerId;
    }

    /**
     * Must run before the first scaleAndRotate of a pinch, since that call divides by
     * lastDistance.
     */
    public void updateLastDistance(MotionEvent event){
        lastDistance = distanceBetweenPointers(event);
    }

    public void setTextureRect(RectF textureRect) {
        this.textureRect = textureRect;
    }
}
