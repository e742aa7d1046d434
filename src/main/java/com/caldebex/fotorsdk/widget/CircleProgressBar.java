/*
 * A square circular progress view that draws a faint full ring and, on top of it, either a
 * spinning eighth-circle arc (indeterminate mode) or an arc proportional to progress. The spin
 * uses an AlphaAnimation only as a looping 0-to-1 timer, which onDraw samples each frame to rotate
 * the arc and then schedules the next frame. Attaching or becoming visible starts the spin, and
 * hiding stops it. A positive setProgress switches to determinate mode and starts the arc where
 * the spinner stood; zero or less returns to spinning.
 */
package com.caldebex.fotorsdk.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.caldebex.fotorsdk.R;

public class CircleProgressBar extends View {

    /**
     * Stroke width of both paints. Half of it is also inset from the edges so the stroke is not
     * clipped.
     */
    private float thickness = 4.0f;
    private float progress = 0.0f;
    private int minValue = 0;
    private int maxValue = 100;
    /**
     * Angle where the determinate arc starts. -90 is the top of the circle.
     */
    private int startAngle = -90;
    private int progressColor = Color.DKGRAY;
    private RectF arcBounds;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private Transformation transformation;
    private Animation spinAnimation;
    private boolean indeterminate = true;
    private boolean animating;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Scales the color's existing alpha. Example: opaque (255) times 0.3 gives 76.5, which rounds
     * to 77, while RGB is kept.
     */
    private int withAlpha(int color, float alpha) {
        int a = Math.round(Color.alpha(color) * alpha);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a, r, g, b);
    }

    private void init(Context context, AttributeSet attrs) {
        arcBounds = new RectF();
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CircleProgressBar,
                0, 0);

        try {
            thickness = a.getDimension(R.styleable.CircleProgressBar_progressBarThickness, thickness);
            progress = a.getFloat(R.styleable.CircleProgressBar_progress, progress);
            progressColor = a.getInt(R.styleable.CircleProgressBar_progressbarColor, progressColor);
            minValue = a.getInt(R.styleable.CircleProgressBar_min, minValue);
            maxValue = a.getInt(R.styleable.CircleProgressBar_max, maxValue);
        } finally {
            a.recycle();
        }

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The ring uses the progress color at 30% of its alpha.
        backgroundPaint.setColor(withAlpha(progressColor, .3f));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(thickness);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(thickness);
    }

    /**
     * Sets up the timer only in indeterminate mode: a 2-second linear loop repeated forever. A
     * start time of -1 starts it on the first frame it is sampled. A redraw is requested in both
     * modes.
     */
    void startSpin() {
        if (indeterminate) {
            if (transformation == null) {
                transformation = new Transformation();
            }
            if (spinAnimation == null) {
                spinAnimation = new AlphaAnimation(0.0f, 1.0f);
            } else {
                spinAnimation.reset();
            }
            animating = true;
            spinAnimation.setRepeatMode(Animation.RESTART);
            spinAnimation.setRepeatCount(Animation.INFINITE);
            spinAnimation.setDuration(2000);
            spinAnimation.setInterpolator(new LinearInterpolator());
            spinAnimation.setStartTime(-1);
        }
        postInvalidate();
    }

    void stopSpin() {
        animating = false;
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSpin();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(arcBounds, backgroundPaint);
        if (animating && indeterminate) {
            long drawingTime = getDrawingTime();
            // The spinner arc is a fixed 45 degrees.
            float sweepAngle = 360 * 0.125f;
            spinAnimation.getTransformation(drawingTime, transformation);
            // The timer value 0..1 maps to -90..270 degrees, so the arc makes one full turn every
            // 2 seconds.
            float from = -90 + 360 * transformation.getAlpha();
            canvas.drawArc(arcBounds, from, sweepAngle, false, progressPaint);
            // Schedules the next frame so the spin continues without outside invalidation.
            if (Build.VERSION.SDK_INT >= 16) {
                postInvalidateOnAnimation();
            } else postInvalidate();
        } else {
            // Example: progress 25 with max 100 gives a 90-degree arc from startAngle.
            float sweepAngle = progress * 360 / maxValue;
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minh = getSuggestedMinimumHeight();
        int h = getDefaultSize(minh, heightMeasureSpec);
        int minw = getSuggestedMinimumWidth();
        int w = getDefaultSize(minw, widthMeasureSpec);

        // The view is forced square using the smaller of the two default sizes. Example: 100 px
        // with thickness 4 gives arc bounds from 2 to 98.
        int sz = Math.min(w, h);
        setMeasuredDimension(sz, sz);
        arcBounds.set(0 + thickness / 2, 0 + thickness / 2, sz - thickness / 2, sz - thickness / 2);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startSpin();
        } else {
            stopSpin();
        }
    }

    public void setProgress(float progress) {

        // If the spinner is running, its current angle becomes the determinate start, so the arc
        // grows from where the spinner was. transformation exists whenever animating is true,
        // since only startSpin sets it.
        if (progress > 0) {
            if (indeterminate && animating) {
                startAngle = (int) (-90 + 360 * transformation.getAlpha());
            } else {
                startAngle = -90;
            }

            indeterminate = false;
            stopSpin();
        } else {
            indeterminate = true;
            startSpin();
        }

        // Clamps the value to [minValue, maxValue] after the mode is chosen.
        if (progress < minValue) {
            progress = minValue;
        }
        if (progress > maxValue) {
            progress = maxValue;
        }

        this.progress = progress;
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            startSpin();
        } else {
            stopSpin();
        }
    }
}
