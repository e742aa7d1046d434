/*
 * An ImageView that places its drawable with a matrix and lets the user zoom and pan it. On a
 * layout change, a new bitmap or new vertical margins, it builds a fitted base matrix that centers
 * the image in the band between the top and bottom draw margins, plus a matrix at twice that
 * scale, and copies the base into the live current matrix. Pinches scale the live matrix around
 * the band center, multi-finger scrolls pan it, and double taps animate between the fitted and
 * doubled matrices. When a finger lifts after the image was moved or scaled, correctBounds
 * animates it back to fit or slides it so no gap shows at an edge. One-finger drags, long presses
 * and taps go to an ImageChangeListener, and matrix changes are reported to an optional
 * MatrixChangeListener.
 */
package com.caldebex.fotorsdk.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class AutoFitImageView extends ImageView {
    /**
     * Pixels subtracted once from the width and once from the band height when the fitted scale is
     * computed, so centering leaves half of it on each side.
     */
    protected float drawMargin;
    /**
     * Setting this alone does not rebuild the matrices; it takes effect at the next rebuild.
     */
    protected float bottomDrawMargin;
    private float topDrawMargin;
    /**
     * Center of the band between the margins. Pinch scaling and the fitted and enlarged matrices
     * all pivot here.
     */
    float pivotX, pivotY;
    /**
     * Upper limit for pinch scaling, and the scale of maxMatrix, both relative to minScale.
     */
    final float maxScaleFactor = 2.0f;

    /**
     * X scale of the fitted base matrix. On finger lift, correctBounds snaps back to fit when the
     * scale has dropped below this.
     */
    float minScale;
    /**
     * Lower limit for pinch scaling relative to minScale. A pinch can shrink the image to half the
     * fitted size before the snap-back on release.
     */
    final float minScaleFactor = .5f;
    private ValueAnimator matrixAnimator;
    private Matrix originalMatrix = new Matrix();
    /**
     * The live matrix handed to setImageMatrix. getCurrentMatrix returns this same instance, and
     * animations overwrite it on every frame.
     */
    private Matrix currentMatrix = new Matrix();
    private Matrix maxMatrix = new Matrix();
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * Set by translate and by an accepted scale step. The ACTION_UP hook runs correctBounds only
     * while this is true.
     */
    boolean changed;
    /**
     * True from a long press until the next ACTION_UP. While it is set, pinch, drag and pan are
     * ignored.
     */
    private boolean longPressed;
    private boolean disallowScaleGesture;

    private ImageChangeListener eventListener;
    private MatrixChangeListener matrixChangeListener;
    ScaleState scaleState = ScaleState.MIDDLE;

    public AutoFitImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Maps the drawable's intrinsic rectangle through a copy of the live matrix and compares it
     * with the band. It snaps back to originalMatrix if the image fits inside the band or its x
     * scale (values[0]) is below minScale. Otherwise it animates to a translated copy that closes
     * edge gaps.
     */
    private void correctBounds() {
        if (getDrawable() == null) return;
        final Matrix copy = new Matrix(currentMatrix);
        float[] values = new float[9];
        copy.getValues(values);
        if (matrixChangeListener != null) {
            matrixChangeListener.onBeginCorrect();
        }
        float dx = 0, dy = 0;
        RectF rectF = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        copy.mapRect(rectF);
        RectF viewRect = new RectF(0, topDrawMargin, getWidth(), getHeight() - bottomDrawMargin);
        boolean fit = false;
        // Example: with minScale 0.52, a pinch released at scale 0.40 takes this branch and
        // animates back to the fitted matrix.
        if (viewRect.contains(rectF) || (values[0] < minScale)) {
            Matrix result = new Matrix(originalMatrix);
            fit = true;
            if (matrixChangeListener != null) {
                matrixChangeListener.onFitOriginal();
            }
            animateMatrix(currentMatrix, result, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    changed = false;
                    scaleState = ScaleState.ORI;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    scaleState = ScaleState.MIDDLE;
                }
            });
            return;
        }

        // Each side holds the image edge minus the band edge. A positive left or top means a gap
        // before the image, and a negative right or bottom means a gap after it. Example: image
        // left at 30 gives dx = -30, and image right at 900 in a 1080-wide band gives dx = 180.
        RectF offsetRect = new RectF(rectF.left - viewRect.left, rectF.top - viewRect.top, rectF.right - viewRect.right, rectF.bottom - viewRect.bottom);
        if ((offsetRect.left > 0) || (offsetRect.right < 0)) {
            if ((offsetRect.left > 0)) {
                dx = -offsetRect.left;
            } else if (offsetRect.right < 0) {
                dx = -offsetRect.right;
            }
        }

        if ((offsetRect.top > 0)) {
            dy = -offsetRect.top;
        } else if (offsetRect.bottom < 0) {
            dy = -offsetRect.bottom;
        }

        // If the image is larger than the band in both directions, the edge offsets are used. If
        // it only fills the width, it is centered vertically instead; if it only fills the height,
        // it is centered horizontally. In any other case the copy is left untranslated.
        if ((viewRect.width() < rectF.width()) && (viewRect.height() < rectF.height())) {
            copy.postTranslate(dx, dy);
        } else if (viewRect.width() <= rectF.width()) {
            dy = (viewRect.top + viewRect.bottom) / 2 - (rectF.top + rectF.bottom) / 2;
            copy.postTranslate(dx, dy);
        } else if (viewRect.height() <= rectF.height()) {
            dx = (viewRect.right + viewRect.left) / 2 - (rectF.right + rectF.left) / 2;
            copy.postTranslate(dx, dy);
        }

        if (matrixChangeListener != null) {
            matrixChangeListener.onCorrectOffset(dx, dy);
        }
        // fit is still false here because the fitting case returned earlier, so this animation
        // always ends in MIDDLE.
        boolean finalFit = fit;
        animateMatrix(currentMatrix, copy, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (finalFit) {
                    scaleState = ScaleState.ORI;
                } else scaleState = ScaleState.MIDDLE;
                changed = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                scaleState = ScaleState.MIDDLE;
            }
        });

    }

    /**
     * true discards the base so it is rebuilt. Because originalMatrix starts as an empty Matrix
     * rather than null, a false call rebuilds nothing. Without a drawable nothing is built. A
     * rebuild resets any zoom.
     */
    private void initBaseMatrix(boolean layoutChanged) {
        if (layoutChanged) originalMatrix = null;
        if (originalMatrix == null && getDrawable() != null) {
            int width = getWidth();
            int height = getHeight();
            originalMatrix = new Matrix();
            currentMatrix = new Matrix();
            maxMatrix = new Matrix();
            int hintHeight = (int) (height - bottomDrawMargin - topDrawMargin + .5f);
            // Example: a 1080x1920 view with top margin 100, bottom margin 200 and drawMargin 40,
            // showing a 2000x1000 image: hintHeight is 1620 and minScale = min(1040/2000,
            // 1580/1000) = 0.52.
            minScale = Math.min((width - drawMargin) / (float) getDrawable().getIntrinsicWidth(), (hintHeight - drawMargin) / (float) getDrawable().getIntrinsicHeight());
            // These offsets move the unscaled image's center onto the band center, (540, 910) in
            // the example: dx = -460 and dy = 810 + 100 - 500 = 410. Scaling about that same point
            // keeps it centered.
            float dx = (width - getDrawable().getIntrinsicWidth()) / 2f;
            float dy = (hintHeight) / 2f + topDrawMargin - getDrawable().getIntrinsicHeight() / 2f;
            pivotX = width / 2f;
            pivotY = hintHeight / 2f + topDrawMargin;
            originalMatrix.postTranslate(dx, dy);
            originalMatrix.postScale(minScale, minScale, pivotX, pivotY);
            scaleState = ScaleState.ORI;
            currentMatrix.postTranslate(dx, dy);
            currentMatrix.postScale(minScale, minScale, pivotX, pivotY);
            setImageMatrix(currentMatrix);
            maxMatrix.postTranslate(dx, dy);
            // Same centering as the base, at double the fitted scale (1.04 in the example).
            maxMatrix.postScale(minScale * maxScaleFactor, minScale * maxScaleFactor, pivotX, pivotY);
        }
    }

    /**
     * Scales a copy of the live matrix about the pivot and checks the resulting x scale against
     * [minScale*0.5, minScale*2]. Only an in-range result is applied and marks the view changed;
     * otherwise the live matrix stays as it was. The listener is notified with the requested
     * factor either way.
     */
    private void scaleBy(float scaleFactor) {
        Matrix prepareMatrix = new Matrix(currentMatrix);
        prepareMatrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
        float[] values = new float[9];
        prepareMatrix.getValues(values);
        if (values[0] < minScale * minScaleFactor) {
            values[0] = minScale * minScaleFactor;
            values[4] = minScale * minScaleFactor;
        } else if (values[0] > minScale * maxScaleFactor) {
            values[0] = minScale * maxScaleFactor;
            values[4] = minScale * maxScaleFactor;
        } else {
            changed = true;
            currentMatrix.setValues(values);
            setImageMatrix(currentMatrix);
        }

        if (matrixChangeListener != null) {
            matrixChangeListener.onMatrixScale(scaleFactor, pivotX, pivotY);
        }
    }

    public float getBottomDrawMargin() {
        return bottomDrawMargin;
    }

    public Matrix getCurrentMatrix() {
        return currentMatrix;
    }

    /**
     * Maps an empty rectangle, so left and top become the point where the image's origin lands.
     * right and bottom are then taken as the view width and the band height minus that inset, the
     * padding and (for right) drawMargin, which mirrors the inset onto the far side.
     */
    public RectF getImageContentBounds() {
        RectF imageRect = new RectF();
        getImageMatrix().mapRect(imageRect);
        imageRect.right = getWidth() - imageRect.left - getPaddingLeft() - getPaddingRight() - drawMargin;
        imageRect.bottom = getHeight() - bottomDrawMargin - (imageRect.top - topDrawMargin) - getPaddingTop() - getPaddingBottom();
        return imageRect;
    }

    /**
     * Same mirrored bounds as getImageContentBounds, computed from the fitted base matrix instead
     * of the current image matrix.
     */
    public RectF getOriImageBounds() {
        RectF rect = new RectF();
        originalMatrix.mapRect(rect);
        rect.right = getWidth() - rect.left - getPaddingLeft() - getPaddingRight() - drawMargin;
        rect.bottom = getHeight() - bottomDrawMargin - (rect.top - topDrawMargin) - getPaddingTop() - getPaddingBottom();
        return rect;
    }

    public float getTopDrawMargin() {
        return topDrawMargin;
    }

    /**
     * Both endpoints are copied into arrays first, so from may be currentMatrix itself even though
     * each frame overwrites it. The animation runs over ValueAnimator's default duration.
     */
    public void animateMatrix(Matrix from, final Matrix to, Animator.AnimatorListener listener) {
        final float[] fromValues = new float[9];
        from.getValues(fromValues);
        final float[] toValues = new float[9];
        to.getValues(toValues);

        // Cancelling a running animation also fires its end callback, so its final scaleState is
        // set before the new animation's start callback sets MIDDLE.
        if (matrixAnimator != null && matrixAnimator.isRunning()) {
            matrixAnimator.cancel();
        }
        matrixAnimator = ValueAnimator.ofFloat(0, 1f);
        matrixAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // A reusable buffer, so frames do not allocate.
            float[] values = new float[9];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                for (int i = 0; i < values.length; i++) {
                    // Each of the nine entries is interpolated linearly. Example: a scale entry
                    // going from 0.52 to 1.04 is 0.78 at fraction 0.5.
                    values[i] = fromValues[i] + (toValues[i] - fromValues[i]) * fraction;
                }
                currentMatrix.setValues(values);
                setImageMatrix(currentMatrix);
                if (matrixChangeListener != null) {
                    matrixChangeListener.onMatrixAnimationUpdate((float) animation.getAnimatedValue());
                }
            }
        });

        if (listener != null) {
            matrixAnimator.addListener(listener);
        }
        matrixAnimator.start();
    }

    public void animateToOriginal() {
        final Matrix fromMatrix = new Matrix(currentMatrix);
        final Matrix toMatrix = new Matrix(originalMatrix);
        if (matrixChangeListener != null) {
            matrixChangeListener.onAnimateToOriginal();
        }
        animateMatrix(fromMatrix, toMatrix, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scaleState = ScaleState.ORI;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                scaleState = ScaleState.MIDDLE;
            }
        });
    }

    public void animateToMax() {
        final Matrix fromMatrix = new Matrix(currentMatrix);
        final Matrix toMatrix = new Matrix(maxMatrix);
        if (matrixChangeListener != null) {
            matrixChangeListener.onAnimateToMax();
        }
        animateMatrix(fromMatrix, toMatrix, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scaleState = ScaleState.MAX;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                scaleState = ScaleState.MIDDLE;
            }
        });
    }

    /**
     * ORI: resting at the fitted matrix. MAX: resting at the doubled matrix. MIDDLE: any other
     * transform or an animation in progress.
     */
    public enum ScaleState {
        ORI, MAX, MIDDLE
    }

    public interface ImageChangeListener {
        void onDrag(AutoFitImageView imageView, float dx, float dy);

        void onImageLongPress(AutoFitImageView imageView);

        void onImageSingleTapConfirmed(AutoFitImageView imageView);

        /**
         * Called only on the finger lift that ends a long press.
         */
        void onGestureUp(AutoFitImageView imageView);
    }

    void logDebug(String msg) {
        Log.d("Gesture", msg);
    }

    /**
     * The layout's changed flag decides whether the matrices are rebuilt, so a plain relayout
     * keeps the user's zoom.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        initBaseMatrix(changed);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called before the || so the scale detector sees every event, even when the gesture
        // detector handles it and the second operand would be skipped.
        boolean scaleDetectDetected = scaleDetector.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event) || scaleDetectDetected;
        return handled || super.onTouchEvent(event);
    }

    public void setBottomDrawMargin(float bottomDrawMargin) {
        this.bottomDrawMargin = bottomDrawMargin;
    }

    /**
     * Blocks pinch, double-tap zoom and multi-finger pan. One-finger drags, taps and long presses
     * are still forwarded.
     */
    public void setDisallowUseScaleGesture(boolean disallowUseScaleGesture) {
        this.disallowScaleGesture = disallowUseScaleGesture;
    }

    public void setDrawMargin(float drawMargin) {
        this.drawMargin = drawMargin;
    }

    public void setEventListener(ImageChangeListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageBitmapWithFit(bm, true);
    }

    /**
     * With isFit false, a view whose base matrix is already built shows the new bitmap with the
     * existing matrices.
     */
    public void setImageBitmapWithFit(Bitmap bm, boolean isFit) {
        super.setImageBitmap(bm);
        initBaseMatrix(isFit);
    }

    /**
     * Post-translates in view pixels and marks the view changed, so the next finger lift corrects
     * the bounds.
     */
    public void translate(float dx, float dy) {
        currentMatrix.postTranslate(dx, dy);
        setImageMatrix(currentMatrix);
        changed = true;

        if (matrixChangeListener != null) {
            matrixChangeListener.onTranslate(dx, dy);
        }
    }

    private ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            logDebug("scale:" + scaleFactor);
            // Returning false leaves the event unhandled, so the detector keeps accumulating the
            // factor instead of resetting it.
            if (longPressed || disallowScaleGesture) return false;
            scaleBy(scaleFactor);
            scaleState = ScaleState.MIDDLE;
            return true;
        }
    };

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Toggles zoom: from the fitted state it goes to max, and from max or any in-between state
        // (including mid-animation) it goes back to fitted.
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            logDebug("double");
            if (disallowScaleGesture) {
                return false;
            }

            switch (scaleState) {
                case MIDDLE:
                case MAX:
                    animateToOriginal();
                    break;

                case ORI:
                    animateToMax();
                    break;
            }

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            logDebug("longpress:" + e.getAction());
            if (!longPressed) longPressed = true;
            if (eventListener != null) {
                if (longPressed) {
                    eventListener.onImageLongPress(AutoFitImageView.this);
                }
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            logDebug("scroll");
            // With one pointer in both events the scroll is a drag for the listener. With more
            // pointers it pans the image, negating the detector's distances, which are measured as
            // previous position minus current.
            if (e1.getPointerCount() == 1 && e2.getPointerCount() == 1) {
                if (longPressed || eventListener == null) return false;
                eventListener.onDrag(AutoFitImageView.this, distanceX, distanceY);
                return true;
            } else {
                if (longPressed || disallowScaleGesture) return false;
                translate(-distanceX, -distanceY);
                scaleState = ScaleState.MIDDLE;
                return true;
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            logDebug("singleTapConfirm");
            if (eventListener != null) {
                eventListener.onImageSingleTapConfirmed(AutoFitImageView.this);
            }
            return super.onSingleTapConfirmed(e);
        }
    };

    /**
     * Quick scale is turned off so a double tap followed by a drag does not zoom, which leaves
     * double taps to onDoubleTap.
     */
    public AutoFitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            scaleDetector.setQuickScaleEnabled(false);
        }
        // Hooks ACTION_UP after normal detection: it reports the end of a long press, clears the
        // flag, and runs correctBounds if the image moved.
        gestureDetector = new GestureDetector(context, gestureListener) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                boolean handled = super.onTouchEvent(event);

                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    if (eventListener != null) {
                        if (longPressed) {
                            eventListener.onGestureUp(AutoFitImageView.this);
                        }
                    }
                    if (longPressed) longPressed = false;
                    if (changed) {
                        correctBounds();
                        changed = false;
                    }
                }
                return handled;
            }
        };
        gestureDetector.setOnDoubleTapListener(gestureListener);
        // setImageMatrix has an effect only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        setPadding(0, 0, 0, 0);
    }

    public void setMatrixChangeListener(MatrixChangeListener matrixChangeListener) {
        this.matrixChangeListener = matrixChangeListener;
    }

    /**
     * Unlike the single setters, this rebuilds the matrices right away, which discards the current
     * zoom.
     */
    public void setVerticalDrawMargins(float topDrawMargin, float bottomDrawMargin) {
        this.topDrawMargin = topDrawMargin;
        this.bottomDrawMargin = bottomDrawMargin;
        initBaseMatrix(true);
    }

    public void setTopDrawMargin(float topDrawMargin) {
        this.topDrawMargin = topDrawMargin;
    }

    /**
     * Reports every transform step so another view can mirror the image's movement.
     */
    public interface MatrixChangeListener {
        void onMatrixScale(float scaleFactor, float pivotX, float pivotY);

        void onTranslate(float dx, float dy);

        void onCorrectOffset(float dx, float dy);

        void onFitOriginal();

        void onBeginCorrect();

        void onAnimateToOriginal();

        void onAnimateToMax();

        void onMatrixAnimationUpdate(float fraction);
    }

}
