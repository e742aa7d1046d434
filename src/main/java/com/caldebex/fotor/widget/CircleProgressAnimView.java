/*
 * Spins a 90-degree arc around the view while it is shown, and on request grows the arc into a
 * full ring before calling back. One repeating animator drives the arc's start angle: becoming
 * shown starts it, and hiding or detaching cancels it. startSuccessAnimation stops the spin where
 * it is and animates the sweep instead.
 */
package com.caldebex.fotor.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that turns while work goes on; startSuccessAnimation closes it and tells the listener.
 */
public class CircleProgressAnimView extends View {
    static final long TURN_DURATION = 1000;
    static final long SUCCESS_DURATION = 300;
    static final float ARC_SWEEP = 90f;

    public interface OnAnimationEndListener {
        void onAnimationEnd(CircleProgressAnimView progressBar);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Makes one turn per TURN_DURATION and repeats until cancelled; each value becomes startAngle.
     */
    private final ValueAnimator turn = ValueAnimator.ofFloat(0f, 360f);
    private float startAngle;
    private float sweep = ARC_SWEEP;

    public CircleProgressAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ring takes the theme's colorAccent, or white if the theme has none.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        paint.setColor(a.getColor(0, Color.WHITE));
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        turn.setDuration(TURN_DURATION);
        turn.setRepeatCount(ValueAnimator.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        turn.addUpdateListener(animation -> {
            startAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isShown()) {
            // Resets the sweep so a ring closed by an earlier success animation shows as an arc
            // again.
            sweep = ARC_SWEEP;
            if (!turn.isStarted()) turn.start();
        } else {
            turn.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it no longer invalidates a detached view.
        turn.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * Closes the ring, then calls the listener.
     */
    public void startSuccessAnimation(final OnAnimationEndListener listener) {
        turn.cancel();
        // Grows from the current sweep: at 90 it adds 270 degrees over SUCCESS_DURATION, while
        // startAngle stays where the spin stopped.
        ValueAnimator close = ValueAnimator.ofFloat(sweep, 360f);
        close.setDuration(SUCCESS_DURATION);
        close.addUpdateListener(animation -> {
            sweep = (float) animation.getAnimatedValue();
            invalidate();
        });
        close.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.onAnimationEnd(CircleProgressAnimView.this);
            }
        });
        close.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // The stroke is centred on the oval, so this inset keeps it inside the view; at density 3
        // the 2dp stroke is 6px, and a 100px view gets an oval from 6 to 94.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, startAngle, sweep, false, paint);
    }
}
