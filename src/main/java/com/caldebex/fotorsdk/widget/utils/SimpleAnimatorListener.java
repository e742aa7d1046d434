package com.caldebex.fotorsdk.widget.utils;

import android.animation.Animator;

/**
 * An animator listener that does nothing, for callers that want only some of the calls.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * A cancelled animation also gets onAnimationEnd after onAnimationCancel, so end-only code
     * runs in both cases.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
