/*
 * updateProgress stores the container height that animate opens to. animate cancels any running
 * slide, then either sets the height at once or animates to it over 300 ms, and calls the
 * callback's start and end either way. fullHeight starts at 0, so updateProgress must run before a
 * page is shown.
 */
package com.caldebex.fotorsdk.imagepicker.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Slides a page open and shut by animating its height between 0 and the height of the container
 * it fills, which updateProgress reports.
 */
public class PageAnimator {

    public interface AnimationCallback {
        void onAnimationEnd();

        void onAnimationStart();
    }

    private final View page;
    private int fullHeight;
    private boolean shown;
    private ValueAnimator animator;

    public PageAnimator(View page) {
        this.page = page;
    }

    /**
     * The container's size changed; a shown page follows its new height at once.
     */
    public void updateProgress(int width, int height) {
        fullHeight = height;
        // A running slide is left alone, and it ends at the height read when animate ran.
        if (shown && (animator == null || !animator.isRunning())) {
            setHeight(height);
        }
    }

    public void animate(boolean show, boolean animated, final AnimationCallback callback) {
        shown = show;
        if (animator != null) {
            // A cancelled ValueAnimator still reports onAnimationEnd, so the earlier callback
            // hears its end before this one starts.
            animator.cancel();
        }
        int target = show ? fullHeight : 0;
        if (!animated) {
            callback.onAnimationStart();
            setHeight(target);
            callback.onAnimationEnd();
            return;
        }
        ViewGroup.LayoutParams lp = page.getLayoutParams();
        // Missing layout params, MATCH_PARENT or WRAP_CONTENT (negative) give no pixel start, so a
        // show starts from 0 and a hide from fullHeight.
        int from = lp == null || lp.height < 0 ? (show ? 0 : fullHeight) : lp.height;
        animator = ValueAnimator.ofInt(from, target).setDuration(300);
        animator.addUpdateListener(a -> setHeight((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                callback.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onAnimationEnd();
            }
        });
        animator.start();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams lp = page.getLayoutParams();
        // Without layout params the height stays as it is, though the callbacks still run.
        if (lp != null) {
            lp.height = height;
            page.setLayoutParams(lp);
        }
    }
}
