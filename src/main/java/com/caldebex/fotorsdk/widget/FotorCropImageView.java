/*
 * Interactive crop view: the user pans and pinch-zooms a bitmap under a fixed square crop frame,
 * and the frame's area can then be read back in image pixel coordinates. All user movement goes
 * into supportMatrix, and each change is pushed to the ImageView through getImageViewMatrix and
 * setImageMatrix. onLayout sizes the crop square and, once a drawable exists, resets the matrix so
 * the image covers the crop area at fitScale. onTouchEvent tells taps, drags and pinches apart.
 * Snap-back, zoom and fit animations are Runnables that re-post themselves on the shared handler
 * and apply linear steps based on elapsed time.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;

/**
 * 自定义的一个crop控件
 */
public class FotorCropImageView extends ImageView {
    private static final String TAG = FotorCropImageView.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.getLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);

    protected int viewWidth;
    protected int viewHeight;
    /**
     * Not changed in this class; the drawn matrix is this matrix followed by supportMatrix.
     */
    protected Matrix baseMatrix = new Matrix();
    /**
     * Holds all pan and zoom; the current scale is read from its MSCALE_X entry, which assumes
     * uniform scaling with no rotation.
     */
    protected Matrix supportMatrix = new Matrix();

    /**
     * Translation that centres the image in the view at fitScale, set by resetBaseMatrix;
     * animateToFit returns the image here.
     */
    protected float initialOffsetX;
    protected float initialOffsetY;

    /**
     * Shared result of getDrawMatrix, overwritten on every call, so callers must use it before the
     * next call.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array reused by getMatrixValue on every read.
     */
    private final float[] matrixValues = new float[9];

    /**
     * fitScale is the smallest scale at which the image covers the crop square; computeScales
     * derives the min and max limits from it.
     */
    protected float fitScale;
    protected float maxScale = 2.f;
    protected float minScale = 0.5f;
    /**
     * Subtracted from the crop width and height before fitScale is computed.
     */
    protected float cropPadding = 0.f;
    private Matrix savedMatrix;

    /**
     * Created on the thread that constructs the view; every animation step and the delayed
     * single-tap check run through it.
     */
    protected Handler handler = new Handler();

    /**
     * Reused on every call to getImageOffsetRect and returned to the caller.
     */
    private RectF translationRect = new RectF();   //offset rect
    /**
     * Reused on every call to getMappedImageRect and returned to the caller.
     */
    private RectF imageBounds = new RectF();

    private boolean isPinching;
    /**
     * Distance between the two fingers at the last applied zoom step, not at the start of the
     * gesture.
     */
    private float pinchStartDistance;
    private float pinchCurrentDistance;

    private long touchDownTime;
    private long touchUpTime;
    private float touchDownX;
    private float touchDownY;
    protected PointF center = new PointF();
    private boolean isDragging;
    private boolean isMultiTouch;
    private float pinchFocusX;
    private float pinchFocusY;
    /**
     * False while a first tap waits to find out whether a second tap follows.
     */
    private boolean isTapReady = true;

    private int regionMarginH;
    private int maskColor;
    private int frameColor;
    /**
     * Square crop frame in view coordinates, set in onLayout.
     */
    private RectF cropRect;
    private Paint maskPaint;
    private Paint framePaint;

    /**
     * Distance the current snap-back animations have applied so far, so each frame adds only the
     * new part.
     */
    float animatedOffsetY = 0;
    float animatedOffsetX = 0;
    private Runnable translateXAnimation;
    private Runnable translateYAnimation;
    /**
     * Distance animateToFit has applied so far, used the same way as the snap-back offsets.
     */
    float zoomOffsetX = 0;
    float zoomOffsetY = 0;

    public FotorCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FotorCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Fits only when a bitmap is present and fitting was requested; otherwise the current matrix
     * is kept.
     */
    private void onBitmapSet(Bitmap bitmap, boolean fitScreen) {
        if (bitmap != null && fitScreen) {
            Drawable d = getDrawable();
            resetBaseMatrix(d);
            setImageMatrix(getImageViewMatrix());
        }
    }

    /**
     * "还原"--显示图像"适配"到控件 toFitScreen
     */
    private void animateToFit(float duration) {

        // Animates the scale linearly to fitScale about the image's own centre, while shifting the
        // image so its translation ends at initialOffsetX and initialOffsetY.
        final Drawable d = getDrawable();
        if (d == null) return;

        zoomOffsetX = 0;
        zoomOffsetY = 0;
        final float start = getScale();
        final float deltaScale = (fitScale - start) / duration;
        // Distance from the current translation back to the centred translation.
        final float startOffsetX = initialOffsetX - getMatrixValue(supportMatrix, Matrix.MTRANS_X);
        final float startOffsetY = initialOffsetY - getMatrixValue(supportMatrix, Matrix.MTRANS_Y);
        // Width lost by shrinking from the start scale to fitScale; scaling about the centre moves
        // the left edge by half of it, and that half is subtracted here.
        final float x = start * d.getIntrinsicWidth() - fitScale * d.getIntrinsicWidth();
        final float y = start * d.getIntrinsicHeight() - fitScale * d.getIntrinsicHeight();
        final float deltaOffsetX = (startOffsetX - x / 2) / duration;
        final float deltaOffsetY = (startOffsetY - y / 2) / duration;
        final long startTime = System.currentTimeMillis();

        // Each frame scales, then translates by the difference between the offset due now and the
        // offset already applied, and re-posts itself until the duration has passed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                float currentMs = Math.min(duration, now - startTime);
                float s = start + deltaScale * currentMs;
                // Centre of the image as it is mapped now, recomputed each frame so every scale
                // step keeps that centre still.
                float x = d.getIntrinsicWidth() * getScale() / 2 + getMatrixValue(supportMatrix, Matrix.MTRANS_X);
                float y = d.getIntrinsicHeight() * getScale() / 2 + getMatrixValue(supportMatrix, Matrix.MTRANS_Y);
                scaleAt(s, x, y);
                translate(deltaOffsetX * currentMs - zoomOffsetX, deltaOffsetY * currentMs - zoomOffsetY);
                zoomOffsetX = deltaOffsetX * currentMs;
                zoomOffsetY = deltaOffsetY * currentMs;
                if (currentMs < duration) {
                    handler.post(this);
                }
            }
        });
    }

    /**
     * MATRIX scale type makes the ImageView draw with the matrix passed to setImageMatrix;
     * setWillNotDraw(false) keeps onDraw running so the mask and frame are painted.
     */
    private void init(Context context, AttributeSet attrs) {
        setScaleType(ImageView.ScaleType.MATRIX);
        setWillNotDraw(false);

        //cropview开始可以编辑
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Each attribute falls back to a library resource when the layout does not set it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FotorCropImageView);
        regionMarginH = a.getDimensionPixelSize(R.styleable.FotorCropImageView_crop_region_margin_h, getResources().getDimensionPixelSize(R.dimen.fotor_crop_region_margin_h));
        maskColor = a.getColor(R.styleable.FotorCropImageView_crop_mask_color, getResources().getColor(R.color.fotor_crop_imageview_mask));
        frameColor = a.getColor(R.styleable.FotorCropImageView_crop_region_frame_color, getResources().getColor(android.R.color.white));
        a.recycle();

        cropRect = new RectF();

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(maskColor);

        framePaint = new Paint();
        framePaint.setAntiAlias(true);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(frameColor);

    }

    /**
     * Uses pointers 0 and 1; if the event has fewer than two pointers the exception is caught and
     * 0 is returned, which the callers treat as too small to pinch.
     */
    private float getPinchDistance(MotionEvent e) {

        float x, y;
        try {
            x = e.getX(0) - e.getX(1);
            y = e.getY(0) - e.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Translate a box to recenter
     */
    protected void fixTranslation(boolean x, boolean y) {
        // Applies only the corrections for the requested axes, and only when a correction is
        // nonzero.
        Drawable d = getDrawable();
        if (d == null) return;

        RectF offset = getImageOffsetRect(supportMatrix, x, y);
        float deltaX = offset.left;
        float deltaY = offset.top;
        if (deltaX != 0 || deltaY != 0) {
            translate(deltaX, deltaY);
        }
    }

    /**
     * Must run after cropRect is set, because computeScales reads it. The image is scaled to
     * fitScale, then its translation is replaced so it is centred in the view; this replaces any
     * correction that scaleAndCorrect made.
     */
    protected void resetBaseMatrix(Drawable d) {
        computeScales();
        scaleAndCorrect(fitScale, 0, 0);
        float[] matrixValues = new float[9];
        getImageViewMatrix().getValues(matrixValues);
        // Example: a view 1080 wide and an image 2000 wide at fitScale 0.5 give an offset of (1080
        // - 1000) / 2 = 40.
        matrixValues[Matrix.MTRANS_X] = initialOffsetX = (viewWidth - d.getIntrinsicWidth() * fitScale) / 2;
        matrixValues[Matrix.MTRANS_Y] = initialOffsetY = (viewHeight - d.getIntrinsicHeight() * fitScale) / 2;
        supportMatrix.setValues(matrixValues);
        savedMatrix = new Matrix(supportMatrix);
    }

    public void computeScales() {
        Drawable d = getDrawable();
        if (d == null) return;

        // The larger ratio makes both sides cover the crop square. A 1000 square with a 2000x1000
        // image gives max(0.5, 1.0) = 1.0, so the width spills past the frame.
        float scaleRate = Math.max((cropRect.width() - cropPadding) / d.getIntrinsicWidth(), (cropRect.height() - cropPadding) / d.getIntrinsicHeight());
        fitScale = scaleRate;
        minScale = scaleRate / 2;
        // The maximum is at least 2, and never below fitScale.
        maxScale = scaleRate < 2 ? 2 : scaleRate;

        LOGGER.info("arithScaleRate scaleRate:" + fitScale);

    }

    /**
     * Zooms back to fit when the image is enlarged past fitScale; otherwise zooms to maxScale
     * about the view centre.
     */
    protected void onDoubleClick(float x, float y) {
        LOGGER.info("doubleClick：getScale:" + getScale());
        if (getScale() > fitScale) {
            animateToFit(250);
        } else {
            animateScale(maxScale, getWidth() / 2f, getHeight() / 2f, 200);
        }
    }

    public Matrix getImageViewMatrix() {
        return getDrawMatrix(supportMatrix);
    }

    /**
     * Maps an empty rectangle at the origin, so left and top hold the image matrix's translation;
     * right and bottom are then taken from the view size minus that translation and the padding.
     */
    public RectF getPictureRectF() {
        RectF r = new RectF();
        getImageMatrix().mapRect(r);
        r.right = getWidth() - r.left - getPaddingLeft() - getPaddingRight();
        r.bottom = getHeight() - r.top - getPaddingTop() - getPaddingBottom();
        return r;
    }

    /**
     * Converts the crop frame to image pixels by subtracting the mapped image origin and dividing
     * by the scale. Example: crop left 300, image left 100, scale 2 gives (300 - 100) / 2 = 100.
     */
    public Rect getRealCropRect() {
        Drawable d = getDrawable();
        if (d == null) return null;

        RectF curRect = getMappedImageRect(supportMatrix);

        float scaleRate = getScale();

        Rect realRect = new Rect();
        realRect.left = (int) ((cropRect.left - curRect.left) / scaleRate);
        realRect.top = (int) ((cropRect.top - curRect.top) / scaleRate);
        realRect.right = (int) (realRect.left + (cropRect.width() / scaleRate));
        realRect.bottom = (int) (realRect.top + (cropRect.height() / scaleRate));

        // Allows one pixel of rounding on each side; a frame that reaches further outside the
        // image gives null.
        if (realRect.left > -1 && realRect.top > -1 && realRect.right < d.getIntrinsicWidth() + 1
            && realRect.bottom < d.getIntrinsicHeight() + 1) {
            return realRect;
        }
        return null;
    }

    public float getScale() {
        return getMatrixScale(supportMatrix);
    }

    /**
     * Returns the shared imageBounds instance, or null without a drawable.
     */
    protected RectF getMappedImageRect(Matrix m) {
        Drawable d = getDrawable();
        if (d == null) return null;
        Matrix mm = getDrawMatrix(m);
        imageBounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mm.mapRect(imageBounds);
        return imageBounds;
    }

    /**
     * Works against the view bounds, not the crop frame, and returns the correction in left and
     * top of the shared translationRect. An image smaller than the view on an axis is centred;
     * otherwise an edge that leaves a gap is pulled back to the view edge.
     */
    protected RectF getImageOffsetRect(Matrix m, boolean x, boolean y) {
        if (getDrawable() == null) return new RectF(0, 0, 0, 0);
        translationRect.set(0, 0, 0, 0);

        float deltaX = 0, deltaY = 0;
        RectF rect = getMappedImageRect(m);

        float height = rect.height();
        float width = rect.width();

        if (y) {
            if (height < viewHeight) {
                deltaY = (viewHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }

        if (x) {
            if (width < viewWidth) {
                deltaX = (viewWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        translationRect.set(deltaX, deltaY, 0, 0);

        return translationRect;
    }

    public Matrix getDrawMatrix(Matrix m) {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(m);
        return drawMatrix;
    }

    protected float getMatrixScale(Matrix m) {
        return getMatrixValue(m, Matrix.MSCALE_X);
    }

    protected float getMatrixValue(Matrix matrix, int valueIndex) {
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    /**
     * Measures how far each image edge lies inside the matching crop edge; a positive gap starts a
     * 200 ms slide that closes it.
     */
    public void animateToBounds() {
        Drawable d = getDrawable();
        if (d == null) return;

        final float left = cropRect.left;
        final float top = cropRect.top;

        final float fromLeft = getMatrixValue(supportMatrix, Matrix.MTRANS_X);
        final float fromTop = getMatrixValue(supportMatrix, Matrix.MTRANS_Y);

        // Positive when the image's left edge is to the right of the crop's left edge, so the
        // image must move left by this amount.
        final float leftOffset = fromLeft - left;
        final float topOffset = fromTop - top;
        // Positive when the image's right edge ends before the crop's right edge, so the image
        // must move right.
        final float rightOffset = cropRect.right - (fromLeft + d.getIntrinsicWidth() * getScale());
        final float bottomOffset = cropRect.bottom - (fromTop + d.getIntrinsicHeight() * getScale());

        final float duration = 200;

        // If both opposite sides show gaps, the second animation on an axis replaces the first.
        if (leftOffset > 0) {

            animateTranslateX(-leftOffset, duration);

        }
        if (topOffset > 0) {

            animateTranslateY(-topOffset, duration);

        }
        if (rightOffset > 0) {

            animateTranslateX(rightOffset, duration);

        }
        if (bottomOffset > 0) {

            animateTranslateY(bottomOffset, duration);
        }
    }

    /**
     * The outer view rectangle and the inner crop rectangle are added with opposite directions
     * under EVEN_ODD fill, so only the area outside the crop frame is darkened.
     */
    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        Path path = new Path();
        path.addRect(0, 0, w, h, Path.Direction.CW);
        path.addRect(cropRect, Path.Direction.CCW);
        path.setFillType(Path.FillType.EVEN_ODD);

        canvas.drawPath(path, maskPaint);
        canvas.drawRect(cropRect, framePaint);
    }

    /**
     * Recomputes the crop square only when the bounds change, and refits any drawable at the same
     * time.
     */
    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LOGGER.info("onLayout ->" + "changed:" + changed + ",left:" + left + ",top:" + top + ",right:" + right + ",bottom:" + bottom);
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            viewWidth = right - left;
            viewHeight = bottom - top;
            center.x = viewWidth / 2.0f;
            center.y = viewHeight / 2.0f;
            // The side length comes from the width alone, so a view shorter than this side puts
            // the square's top and bottom outside the view.
            float cropSide = viewWidth - regionMarginH * 2; // 注意这里取的是宽度
            cropRect.left = (viewWidth - cropSide) / 2;
            cropRect.right = cropRect.left + cropSide;
            cropRect.top = (viewHeight - cropSide) / 2;
            cropRect.bottom = cropRect.top + cropSide;
        }

        Drawable d = getDrawable();
        if (d != null && changed) {
            resetBaseMatrix(d);
            setImageMatrix(getImageViewMatrix());
        }
    }


    /**
     * Consumes every event. A short, still touch is a tap, movement of 10 px or more is a drag,
     * and a second finger starts a pinch.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchDownTime = System.currentTimeMillis();

                break;
            case MotionEvent.ACTION_UP: {

                // Tap handling is skipped when a second finger took part in the gesture or the
                // finger dragged.
                if (!isMultiTouch && !isDragging) {
                    touchUpTime = System.currentTimeMillis();

                    float x = event.getX();
                    float y = event.getY();

                    float offsetX = touchDownX - event.getX();
                    float offsetY = touchDownY - event.getY();

                    float mDistance = (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                    // A tap must finish within 500 ms and move less than 5 px.
                    if (touchUpTime - touchDownTime < 500 && mDistance < 5) {
                        if (isTapReady) {
                            isTapReady = false;
                            // The first tap waits 350 ms on a worker thread; a second tap in that
                            // time sets isTapReady back to true, so the delayed single click is
                            // dropped and the double click runs instead.
                            new Thread() {
                                @Override public void run() {
                                    try {
                                        Thread.sleep(250 + 100);
                                        handler.post(new Runnable() {
                                            @Override public void run() {
                                                if (!isTapReady) {
                                                    isTapReady = true;
                                                    // Runs on the UI thread via the handler.
                                                    onSingleClick(x, y);
                                                }
                                            }
                                        });
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        } else {
                            isTapReady = true;
                            onDoubleClick(x, y);
                        }
                    }
                }

                // Equivalent to no multi-touch, or a scale at least fitScale; below fitScale the
                // pointer-up zoom back to fit is left to finish.
                if (!isMultiTouch || isMultiTouch && getScale() >= fitScale) {
                    animateToBounds();
                }

                isDragging = false;
                isMultiTouch = false;

                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // Stays true until ACTION_UP, so the remaining finger does not drag after a pinch
                // ends.
                isMultiTouch = true;

                float minX = Math.min(event.getX(0), event.getX(1));
                float minY = Math.min(event.getY(0), event.getY(1));

                pinchFocusX = minX
                    - getMatrixValue(supportMatrix, Matrix.MTRANS_X)
                    + Math.abs((event.getX(0) - event.getX(1)) / 2);
                pinchFocusY = minY
                    - getMatrixValue(supportMatrix, Matrix.MTRANS_Y)
                    + Math.abs((event.getY(0) - event.getY(1)) / 2);

                isDragging = false;
                pinchStartDistance = getPinchDistance(event);
                // Fingers closer than 5 px do not start a pinch.
                if (pinchStartDistance > 5f) {
                    isPinching = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                //点中两只手指抬起时
                isPinching = false;
                isDragging = false;

                // A zoom below the fit scale animates back up to fitScale about the view centre.
                if (getScale() < fitScale) {
                    float x = getWidth() / 2f;
                    float y = getHeight() / 2f;
                    float currentScale = fitScale;
                    animateScale(currentScale, x, y, 250);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                isPinching = false;
                isDragging = false;

                if (getScale() < fitScale) {
                    float x = getWidth() / 2f;
                    float y = getHeight() / 2f;
                    float currentScale = fitScale;
                    animateScale(currentScale, x, y, 250);
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();

                if (!isDragging) {
                    // The threshold is measured from touchDownX and touchDownY; once dragging
                    // starts they follow the finger, so each move applies only its own step.
                    isDragging = Math.sqrt((x - touchDownX) * (x - touchDownX) + (y - touchDownY) * (y - touchDownY)) >= 10;
                }

                if (isPinching) {
                    pinchCurrentDistance = getPinchDistance(event);
                    if (pinchCurrentDistance < 5f) {
                        break;
                    }

                    // Steps of 5 px or less are ignored, and pinchStartDistance is moved forward
                    // only when a step is applied, so small changes add up until they pass the
                    // threshold.
                    float gapDeltaPinch = pinchCurrentDistance - pinchStartDistance;
                    if (gapDeltaPinch != 0 && Math.abs(gapDeltaPinch) > 5f) {
                        // Ratio against the last applied distance, so each factor is relative to
                        // the previous step. Example: 200 px to 220 px gives 1.1.
                        float scaleFactor = pinchCurrentDistance / pinchStartDistance;
                        pinchFocusX = event.getX(0) + (event.getX(1) - event.getX(0)) / 2;
                        pinchFocusY = event.getY(0) + (event.getY(1) - event.getY(0)) / 2;
                        pinchZoom(scaleFactor, pinchFocusX, pinchFocusY);
                        pinchStartDistance = pinchCurrentDistance;
                    }
                } else if (isDragging && !isMultiTouch) {
                    float dragDeltaX = x - touchDownX;
                    float dragDeltaY = y - touchDownY;
                    touchDownX = x;
                    touchDownY = y;
                    translate(dragDeltaX, dragDeltaY);
                }

                break;
            }
        }
        return true;
    }

    /**
     * Adds to the existing translation and redraws at once; drags and all animations go through
     * here.
     */
    public void translate(float deltaX, float deltaY) {
        supportMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * The distance is spread linearly over the duration, and each frame applies only the part
     * since the previous frame.
     */
    protected void animateTranslateX(float translate, float duration) {
        // A new snap-back replaces a running one, which would otherwise go on from the reset
        // offset.
        handler.removeCallbacks(translateXAnimation);
        this.animatedOffsetX = 0;
        final float deltaX = translate / duration;
        final long startTime = System.currentTimeMillis();
        translateXAnimation = new Runnable() {
            @Override public void run() {
                long now = System.currentTimeMillis();
                // Clamped to the duration, so the last frame lands exactly on the target.
                float currentMs = Math.min(duration, now - startTime);
                translate(deltaX * currentMs - animatedOffsetX, 0);
                animatedOffsetX = deltaX * currentMs;
                if (currentMs < duration) {
                    handler.post(this);
                }
            }
        };
        handler.post(translateXAnimation);
    }

    /**
     * Same as animateTranslateX for the vertical axis, with its own Runnable and offset so both
     * axes can run at once.
     */
    protected void animateTranslateY(float translate, float duration) {
        handler.removeCallbacks(translateYAnimation);
        this.animatedOffsetY = 0;
        final float deltaY = translate / duration;
        final long startTime = System.currentTimeMillis();
        translateYAnimation = new Runnable() {
            @Override public void run() {
                long now = System.currentTimeMillis();
                float currentMs = Math.min(duration, now - startTime);
                translate(0, deltaY * currentMs - animatedOffsetY);
                animatedOffsetY = deltaY * currentMs;
                if (currentMs < duration) {
                    handler.post(this);
                }
            }
        };
        handler.post(translateYAnimation);
    }

    /**
     * Before the first layout the width is 0, so fitting is left to onLayout.
     */
    public void setBitmapAndFit(Bitmap bitmap, boolean toFitScreen) {
        if (bitmap == null) {
            super.setImageDrawable(null);
        } else {
            super.setImageBitmap(bitmap);
        }
        if (getWidth() > 0) {
            onBitmapSet(bitmap, toFitScreen);
        }
    }

    /**
     * Plain setImageBitmap calls always fit the image.
     */
    @Override public void setImageBitmap(Bitmap bitmap) {
        setBitmapAndFit(bitmap, true);
    }

    protected void onSingleClick(float x, float y) {
        LOGGER.info("singleClick");
    }

    /**
     * scaleFactor is relative; the result is clamped into the min and max range. Example: scale
     * 1.8, factor 1.5, max 2 gives a factor of 2 / 1.8, about 1.11.
     */
    public void pinchZoom(float scaleFactor, float x, float y) {
        float currentScale = getScale();
        float scale;
        if (currentScale * scaleFactor > maxScale) {      //超出最大缩放
            scale = maxScale / currentScale;
        } else if (currentScale * scaleFactor < minScale) { //超小缩放
            scale = minScale / currentScale;
        } else {
            scale = scaleFactor;
        }
        supportMatrix.postScale(scale, scale, x, y);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * Takes an absolute target scale, clamps it, and applies it as a factor of the current scale
     * about the given point.
     */
    public void scaleAt(float scale, float x, float y) {
        if (scale > maxScale) {
            scale = maxScale;
        } else if (scale < minScale) {
            scale = minScale;
        }
        float currentScale = getScale();
        float scaleFactor = scale / currentScale;
        supportMatrix.postScale(scaleFactor, scaleFactor, x, y);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * Like scaleAt, followed by the view-bound correction of fixTranslation on both axes.
     */
    public void scaleAndCorrect(float scale, float x, float y) {
        if (scale > maxScale) {
            scale = maxScale;
        } else if (scale < minScale) {
            scale = minScale;
        }

        float currentScale = getScale();
        float scaleFactor = scale / currentScale;
        supportMatrix.postScale(scaleFactor, scaleFactor, x, y);
        setImageMatrix(getImageViewMatrix());
        fixTranslation(true, true);
    }

    /**
     * Interpolates the absolute scale linearly over the duration; every frame goes through
     * scaleAndCorrect, so the image stays within the view bounds while zooming.
     */
    protected void animateScale(float scale, final float x, final float y, float duration) {
        final float deltaScale = (scale - getScale()) / duration;
        final float startScale = getScale();
        final long startTime = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override public void run() {
                long now = System.currentTimeMillis();
                float currentMs = Math.min(duration, now - startTime);
                float targetScale = startScale + deltaScale * currentMs;
                scaleAndCorrect(targetScale, x, y);
                if (currentMs < duration) {
                    handler.post(this);
                }
            }
        });
    }

}
