/*
 * Slides its second child, which is expected to be an EditorHeaderView, up by its own height to
 * collapse it and back down to expand it. A plain 0-to-1 value animator runs alongside, and its
 * frames go to the caller's update listener. Both expand and collapse go through
 * animateTranslation, which keeps one AnimatorSet at a time and cancels a running one before
 * starting the next. The duration is 400 ms unless setAnimDuration changes it before a later call.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandTranslationContainer extends FrameLayout {
    private AnimatorSet animatorSet;
    private int animDuration;

    public ExpandTranslationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void animateTranslation(boolean collapse, final Animator.AnimatorListener listener, final ValueAnimator.AnimatorUpdateListener updateListener) {
        // Child index 1 is used, so the container needs at least two children. If that child is
        // not an EditorHeaderView, the cast throws ClassCastException.
        EditorHeaderView contentView = (EditorHeaderView) getChildAt(1);
        // Height is read at call time; before layout it is 0, and the slide then moves nothing.
        int height = contentView.getHeight();
        // The header is disabled as soon as a collapse starts and enabled as soon as an expand
        // starts, not when the animation ends.
        contentView.setEnabled(!collapse);
        // Collapse runs translationY from 0 to -height, and expand runs it from -height to 0. For
        // a header 120 px tall, collapse moves it from 0 to -120. The start values are fixed, so
        // reversing mid-way makes the header jump to the start value.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(contentView, "translationY", collapse ? 0 : -height, collapse ? -height : 0);

        // This animator is bound to no view; it only produces 1→0 on collapse or 0→1 on expand for
        // updateListener to apply to whatever it chooses.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(collapse ? 1 : 0, collapse ? 0 : 1);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (updateListener != null) {
                    updateListener.onAnimationUpdate(animation);
                }
            }
        });

        if (animatorSet != null && animatorSet.isRunning()) {
            // Cancelling fires the previous call's listener with onAnimationCancel and
            // onAnimationEnd before the new set starts.
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnimator, alphaAnimator);
        animatorSet.setDuration(animDuration);
        // Each callback is passed to the caller's listener only when it is non-null.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) {
                    listener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        animatorSet.start();
    }

    private void initView(Context context) {
        animDuration = 400;
    }

    public void expand(Animator.AnimatorListener listener, final ValueAnimator.AnimatorUpdateListener updateListener) {
        animateTranslation(false, listener, updateListener);
    }

    public void collapse(Animator.AnimatorListener listener, final ValueAnimator.AnimatorUpdateListener updateListener) {
        animateTranslation(true, listener, updateListener);
    }

    /**
     * Takes effect only for later expand or collapse calls; a running animation keeps its
     * duration.
     */
    public void setAnimDuration(int duration) {
        this.animDuration = duration;
    }

    public ExpandTranslationContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
