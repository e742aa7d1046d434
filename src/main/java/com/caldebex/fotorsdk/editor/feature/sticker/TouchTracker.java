/*
 * Animator listener shared by the panel's height animations and its touch handlers. It reports
 * animating between start and end, and resets the down point to -1 at the end, which the panel
 * treats as no gesture, so a drag needs a fresh down after each animation.
 */
package com.caldebex.fotorsdk.editor.feature.sticker;

import android.animation.Animator;

import com.caldebex.fotorsdk.widget.utils.SimpleAnimatorListener;

public class TouchTracker extends SimpleAnimatorListener {
    private boolean animating = false;
    private float downX = -1, downY = -1;

    public boolean isAnimating() {
        return animating;
    }

    public float getDownX() {
        return downX;
    }

    public float getDownY() {
        return downY;
    }

    public void setDownX(float downX) {
        this.downX = downX;
    }

    public void setDownY(float downY) {
        this.downY = downY;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animating = false;
        downX = downY = -1;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animating = true;
    }
}
