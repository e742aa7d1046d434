/*
 * Draws a stroked circle at the view's center, two rings that expand and fade around it while
 * animating, and an optional image centered on top. Two repeating AlphaAnimations are never
 * applied to the view. Instead, onDraw samples them each frame and uses their alpha value, which
 * runs from 1 to maxScale, as a radius scale. startAnimation prepares them and sets running,
 * stopAnimation clears it, and onDraw keeps requesting frames only while running is true.
 * Attaching, detaching and visibility changes start and stop the animation, and measuring reserves
 * room for the largest ring.
 */
package com.caldebex.fotorsdk.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.caldebex.fotorsdk.R;

public class RippleButton extends FotorButton {

    private Paint innerCirclePaint;
    private Paint outerRingPaint;
    private Paint innerRingPaint;

    /**
     * These defaults are in dp and are converted to pixels in the constructor. That happens before
     * styled attributes, which are read in pixels, may override them.
     */
    private float innerRadius = 32;
    private int innerStrokeWidth = 2;
    private int innerCircleColor = Color.rgb(172, 151, 94);

    private Drawable imageDrawable;

    private Animation outerAnimation;
    private Animation innerAnimation;

    private Transformation outerTransformation;
    private Transformation innerTransformation;

    /**
     * Length of one ripple cycle in milliseconds; both animations repeat with it.
     */
    private long duration = 3000L;
    private float maxScale = 2f;

    private boolean running;
    private boolean startPending;
    /**
     * Computed from the initial duration as 3000 * 0.4 = 1200 ms. This is the head start given to
     * the inner ring, so the two rings stay 40% of a cycle apart.
     */
    private long phaseOffset =(long) (duration * 0.4F);
    /**
     * Scales the fade factor, so a ring starts at 80% opacity and 80% stroke width rather than
     * full.
     */
    private float strokeFactor = 0.8f;

    public RippleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Ensures onDraw is called, since all of the circle, rings and image are painted there.
        setWillNotDraw(false);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        innerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, innerRadius, metrics);
        innerStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, innerStrokeWidth, metrics);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RippleButton);
        innerRadius = arr.getDimension(R.styleable.RippleButton_fotor_RpbInnerRadius, innerRadius);
        innerStrokeWidth = arr.getDimensionPixelSize(R.styleable.RippleButton_fotor_PpbInnerStrokeWidth, innerStrokeWidth);
        imageDrawable = arr.getDrawable(R.styleable.RippleButton_fotor_RpbImageSrc);
        innerCircleColor = arr.getColor(R.styleable.RippleButton_fotor_RpbInnerStrokeColor, innerCircleColor);
        arr.recycle();

        //内部圆圈的画笔
        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCirclePaint.setStrokeWidth(innerStrokeWidth);
        innerCirclePaint.setStyle(Paint.Style.STROKE);
        innerCirclePaint.setColor(innerCircleColor);

        outerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setColor(innerCircleColor);
        outerRingPaint.setStrokeWidth(innerStrokeWidth);

        // The inner ring starts as a copy of the outer ring's paint settings. Each ring then gets
        // its own alpha and stroke width every frame.
        innerRingPaint = new Paint(outerRingPaint);
    }

    void startAnimation() {
        // Returns early while not visible, leaving running unchanged. setVisibility and
        // onVisibilityChanged call this again once the view becomes visible.
        if (getVisibility() != VISIBLE)
            return;

        // The Transformation and animation objects are created once and reset on later calls, so
        // repeated starts reuse them.
        if (outerTransformation == null) {
            outerTransformation = new Transformation();
        } else {
            outerTransformation.clear();
        }

        if (outerAnimation == null) {
            outerAnimation = new AlphaAnimation(1f, maxScale);
        } else {
            outerAnimation.reset();
        }

        if (innerTransformation == null) {
            innerTransformation = new Transformation();
        } else {
            innerTransformation.clear();
        }

        if (innerAnimation == null) {
            innerAnimation = new AlphaAnimation(1f, maxScale);
        } else {
            innerAnimation.reset();
        }

        running = true;
        // startPending tells the next onDraw to apply the phase offset to the inner animation
        // exactly once.
        startPending = true;

        outerAnimation.setRepeatMode(Animation.RESTART);
        outerAnimation.setRepeatCount(Animation.INFINITE);
        outerAnimation.setDuration(duration);
        // The outer ring accelerates as it grows, while the inner one below grows at a constant
        // rate.
        outerAnimation.setInterpolator(new AccelerateInterpolator());
        outerAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);  //(-1)使用第一帧作为动画的启动时间

        innerAnimation.setRepeatMode(Animation.RESTART);
        innerAnimation.setRepeatCount(Animation.INFINITE);
        innerAnimation.setDuration(duration);
        innerAnimation.setInterpolator(new LinearInterpolator());
        innerAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);

        postInvalidate();
    }

    void stopAnimation() {
        // onDraw checks running before touching the animations. After this it draws only the
        // circle and image, and it stops requesting frames.
        running = false;
        postInvalidate();               //使此视图无效，以便重绘它
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float x = getWidth() * 0.5f;
        float y = getHeight() * 0.5f;

        //画内部圆圈
        canvas.drawCircle(x, y, innerRadius, innerCirclePaint);

        //绘制外延涟漪
        long now = getDrawingTime();
        if (running) {
            // Because the start time is START_ON_FIRST_FRAME, getTransformation takes the time of
            // this first call as the start, so the cycle begins on the first drawn frame.
            outerAnimation.getTransformation(now, outerTransformation);
            float alpha = outerTransformation.getAlpha();
            // Maps the scale to a fade factor. At scale 1 it is (2 - 1) * 0.8 = 0.8, giving paint
            // alpha 204 and 80% stroke width; at scale 1.5 it is 0.4, giving alpha 102.
            alpha = (2 - alpha) * strokeFactor;

            outerRingPaint.setAlpha((int) (alpha * 255));
            outerRingPaint.setStrokeWidth(innerStrokeWidth * alpha);
            // The radius is innerRadius times the current scale, so the ring widens while it thins
            // and fades.
            canvas.drawCircle(x, y, innerRadius * outerTransformation.getAlpha(), outerRingPaint);

            if (startPending) {
                innerAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
                // On the first frame the time passed in is shifted back by phaseOffset, so the
                // inner animation records a start 1200 ms earlier. Every later frame therefore
                // samples it 1200 ms ahead of the outer one.
                now -= phaseOffset;
                startPending = false;
            }

            innerAnimation.getTransformation(now, innerTransformation);
            float innerScale = innerTransformation.getAlpha();

            float innerAlpha = (2 - innerScale) * strokeFactor;
            innerRingPaint.setAlpha((int) (innerAlpha * 255));
            innerRingPaint.setStrokeWidth(innerStrokeWidth * innerAlpha);
            canvas.drawCircle(x, y, innerRadius * innerScale, innerRingPaint);

            // postInvalidateOnAnimation schedules the redraw for the next animation frame on API
            // 16 and up; older versions fall back to postInvalidate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                postInvalidate();
            }
        }

        // Drawn last so the image sits above the rings; its bounds are set in setDrawable and
        // setFrame.
        if (imageDrawable != null)
            imageDrawable.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Reserves room for the largest ring. With innerRadius 64 px and maxScale 2 the diameter
        // is 256 px, plus padding; a larger size from the super measurement is kept.
        int diameter = (int) (2 * innerRadius * maxScale);
        int w = diameter + getPaddingLeft() + getPaddingRight();
        int h = diameter + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(Math.max(w, width), Math.max(h, height));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // This callback fires for visibility changes of this view or any ancestor, so hiding a
        // parent also stops the ripple.
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void setDrawable(Drawable drawable) {
        // Centers the drawable for the current size; setFrame centers it again on the next frame
        // change.
        imageDrawable = drawable;
        centerImage();
        invalidate();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Runs when layout assigns new bounds. Recentering here keeps the image in the middle
        // after size changes, and the super result is returned unchanged.
        boolean first = super.setFrame(l, t, r, b);
        centerImage();
        return first;
    }

    private void centerImage() {
        if (imageDrawable != null) {
            int imageWidth = imageDrawable.getIntrinsicWidth();
            int imageHeight = imageDrawable.getIntrinsicHeight();
            int width = getWidth();
            int height = getHeight();
            Rect bounds = new Rect();
            // Centers the image at its intrinsic size. A 48 px image in a 200 px wide view gets
            // left 76 and right 124; an image larger than the view gets a negative offset and
            // overhangs evenly on both sides.
            bounds.left = (int) ((width - imageWidth) * 0.5f);
            bounds.top = (int) ((height - imageHeight) * 0.5f);
            bounds.right = bounds.left + imageWidth;
            bounds.bottom = bounds.top + imageHeight;
            imageDrawable.setBounds(bounds);
        }
    }

    /**
     * Sets the inner circle's color.
     * @param color the new color.
     */
    public void setInnerCircleColor(int color) {
        innerCircleColor = color;
        // Only the inner circle's paint changes. The ring paints keep the color they received in
        // the constructor.
        innerCirclePaint.setColor(color);

    }

    /**
     * Sets the inner circle's stroke width.
     * @param width the width in pixels.
     */
    public void setInnerCircleStrokeWidth(int width) {
        innerStrokeWidth = width;
        // The rings read innerStrokeWidth on every frame, so they follow the new width as well.
        innerCirclePaint.setStrokeWidth(width);
    }

    /**
     * Sets the inner circle's radius.
     * @param radiusPx the radius in pixels.
     */
    public void setInnerRadius(float radiusPx) {
        // The new radius is used at the next measure and draw.
        innerRadius = radiusPx;
    }

    /**
     * Sets the scale of the outer ripple (relative to the inner radius).
     */
    public void setMaxScale(float maxScale) {
        // onMeasure uses the new value. Animations that were already created keep the end value
        // they were built with, since startAnimation only resets them.
        this.maxScale = maxScale;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Together with onVisibilityChanged this can call startAnimation twice. Because it resets
        // and reuses the same animations, the second call only restarts the cycle.
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }
}
