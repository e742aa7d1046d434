/*
 * Draws a circular progress pie over a filled disc and animates its fill fraction. animateTo
 * drives an ObjectAnimator on the "percentValue" property, which reaches setPercentValue by
 * reflection, and each update redraws through invalidate. finishAnimation fast-forwards a running
 * animation and reports its end to an AnimationEndListener, while reset cancels it and empties the
 * pie. All these paths and onDraw share percent, where 1.0 means a full circle.
 */
package com.caldebex.fotorsdk.collage.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import android.animation.ObjectAnimator;

import com.caldebex.fotorsdk.collage.R;

public class CollageFloatButtonProgress extends TextView {

    float percent = 0.0f;
    android.animation.AnimatorSet animator = null;
    int downloadBackgroundColor;
    int progressColor;

    AnimationEndListener listener;

    public CollageFloatButtonProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CollageFloatButtonProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        downloadBackgroundColor = getResources().getColor(R.color.fotor_collage_image_picker_floatbutton_download_background);
        progressColor = getResources().getColor(R.color.fotor_collage_image_picker_floatbutton_download_progress);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(getResources().getDimension(R.dimen.fotor_collage_image_picker_floatbutton_elevation));
        }
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    public CollageFloatButtonProgress setOnAnimationEndListener(AnimationEndListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The first argument is used only for its zero check: zero restarts from empty, and any other
     * value continues from the current percent. Targets up to 1.0 are scaled by 0.8 and run over 5
     * seconds, so to = 0.5 animates toward 0.4 and the pie never looks complete this way; a target
     * above 1.0 runs to exactly 1.0 in 1 second.
     */
    public void animateTo(float percent, float to) {
        if (0 == percent) this.percent = 0.0f;

        int duration = 5000;
        float faketo = 1.0f;
        if (to > 1.0f) {
            duration = 1000;
        } else {
            faketo = to * 0.8f;
        }

        // Cancelling the old set first keeps two animators from writing percent at the same time.
        if (null != animator) animator.cancel();
        animator = new android.animation.AnimatorSet();
        ObjectAnimator percentAnimator = ObjectAnimator.ofFloat(this, "percentValue", this.percent, faketo);
        percentAnimator.setDuration(duration);
        animator.play(percentAnimator);
        animator.start();
    }

    /**
     * Returns false when nothing is running, and no end callback is sent in that case. Otherwise
     * end() jumps percent to the target and fires onAnimationEnd before returning true.
     */
    public boolean finishAnimation() {
        if (null == animator || !animator.isRunning()) return false;
        // The listener is attached before the fast-forward and only its onAnimationEnd callback forwards to
        // AnimationEndListener.
        animator.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (null != listener) listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
            }

            @Override
            public void onAnimationStart(android.animation.Animator animation) {
            }
        });
        // 让当前动画立即跑完
        animator.end();
        return true;
    }

    /**
     * Cancel before zeroing so a running animation does not overwrite percent on its next frame.
     */
    public void reset() {
        if (null != animator) animator.cancel();
        this.percent = 0.0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setColor(downloadBackgroundColor);
        paint.setAntiAlias(true);
        int w = getWidth();
        int h = getHeight();
        // The background disc is centred and uses half the width as its radius.
        canvas.drawCircle(w / 2, h / 2, w / 2, paint);

        paint.setColor(progressColor);
        RectF oval = new RectF(0, 0, w, h);
        // The arc starts at -90 degrees, the top, and sweeps clockwise with the centre included,
        // giving a pie; percent 0.4 sweeps 144 degrees.
        canvas.drawArc(oval, -90, 360 * percent, true, paint);
    }

    /**
     * ObjectAnimator finds this setter by name from the "percentValue" property, so renaming it
     * would leave animateTo with no setter to call.
     */
    public void setPercentValue(float value) {
        this.percent = value;
        invalidate();
    }
}
