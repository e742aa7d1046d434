/*
 * Draws a touch ripple over a path: a white wash fills the path while a white circle grows from
 * the touch point. Both fade in to 20% alpha and then fade out. An AnimatorSet of ObjectAnimators
 * drives the setRadius, setCircleColor and setBackColor setters by property name. Each setter
 * stores a value and asks the listener to invalidate, and the host then calls draw(Canvas) from
 * its own drawing pass. Callers set a listener, call startAnimation with the touch point and path,
 * and route drawing through draw.
 */
package com.caldebex.fotorsdk.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.view.animation.DecelerateInterpolator;

import android.animation.AnimatorSet;

public class RippleMaskDrawer {
    /**
     * The final circle radius is this fraction of the shorter side of the path's bounds. For
     * example, bounds of 200×100 give an end radius of 30.
     */
    private static final float RADIUS_PERCENT = 0.3f;

    /**
     * Alpha values from 0 to 255 written by the animators. They start at 0, so nothing shows
     * before the first frame.
     */
    private int mbackgroundAlpha = (int) (0.0f * 255);
    private int mcircleAlpha = (int) (0.0f * 255);

    private float mDownX, mDownY;

    private int mAnimationTime = 300;
    /**
     * The peak alpha as a fraction. 0.2 × 255 gives 51.
     */
    private float mMaxAlpha = 0.2f;

    private float mRadius;

    private Paint mPaintCircle;
    private Paint mPaintBackground;

    private Path mPath;

    OnRippleDrawListener mOnRippleDrawListener;

    /**
     * Stays null until the first startAnimation call.
     */
    AnimatorSet mAnimatorSet = null;

    public RippleMaskDrawer() {
        init();
    }

    private void init() {
        mPaintCircle = new Paint();
        mPaintBackground = new Paint();
        mPaintCircle.setColor(Color.WHITE);
        mPaintCircle.setAlpha(0);
        // With SRC_ATOP, the circle appears only where the canvas already has content, so it is
        // confined to what lies beneath it, including the path wash drawn just before.
        mPaintCircle.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        mPaintBackground.setColor(Color.WHITE);
        mPaintBackground.setAlpha(0);
    }

    public void draw(Canvas canvas) {
        if (mPath != null) {
            // Drawing happens only while the animator set reports true from isRunning(); mPath is only set
            // in startAnimation, which also creates mAnimatorSet, so the non-null path check covers
            // it.
            if (mAnimatorSet.isRunning()) {
                // The paints' alphas are refreshed on every draw, because the setters store only
                // ints and never touch the paints.
                mPaintBackground.setAlpha(mbackgroundAlpha);
                mPaintCircle.setAlpha(mcircleAlpha);
                canvas.save();
                canvas.drawPath(mPath, mPaintBackground);
                canvas.drawCircle(mDownX, mDownY, mRadius, mPaintCircle);
                canvas.restore();
            }
        }
    }

    /**
     * Despite its name, this takes an alpha fraction, not a colour. ObjectAnimator finds it
     * through the property name "backColor", so renaming it breaks the animation without a compile
     * error.
     */
    public void setBackColor(float alpha) {
        this.mbackgroundAlpha = (int) (alpha * 255);
        if (mOnRippleDrawListener != null) {
            mOnRippleDrawListener.notifyInvalidate();
        }
    }

    /**
     * Reached by ObjectAnimator through "circleColor". Alpha 0.2 becomes (int) 51.0 = 51.
     */
    public void setCircleColor(float alpha) {
        this.mcircleAlpha = (int) (alpha * 255);
        if (mOnRippleDrawListener != null) {
            mOnRippleDrawListener.notifyInvalidate();
        }
    }

    /**
     * Null is allowed, since every caller of the listener checks for it first.
     */
    public void setListener(OnRippleDrawListener listener) {
        this.mOnRippleDrawListener = listener;
    }

    /**
     * 设置动画的 半径
     */
    public void setRadius(float radius) {
        mRadius = radius;
        if (mOnRippleDrawListener != null) {
            mOnRippleDrawListener.notifyInvalidate();
        }
    }

    /**
     * 启动动画
     */
    public void startAnimation(float downX, float downY, Path path) {
        // Below Honeycomb, the method returns before storing the path, so draw() stays a no-op.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        mDownX = downX;
        mDownY = downY;
        mPath = path;

        if (mAnimatorSet != null) {
            // Cancelling the running set also fires its onAnimationEnd, so the listener receives
            // onRippleDrawEnd for the old ripple before the new one starts.
            mAnimatorSet.cancel();
        }
        int animationTime = this.mAnimationTime;

        RectF rect = new RectF();
        path.computeBounds(rect, false);
        float endRadius = (rect.width() < rect.height() ? rect.width() : rect.height()) * RADIUS_PERCENT;

        mAnimatorSet = new AnimatorSet();
        android.animation.ObjectAnimator growAnimator = android.animation.ObjectAnimator.ofFloat(this, "radius", 0, endRadius);
        // With the base time of 300 ms, the circle grows over 360 ms, decelerating sharply (factor
        // 2).
        growAnimator.setDuration((int) (animationTime * 1.2)).setInterpolator(new DecelerateInterpolator(2));

        android.animation.ObjectAnimator circleFadeIn = android.animation.ObjectAnimator.ofFloat(this, "circleColor", 0.0f, mMaxAlpha);
        circleFadeIn.setDuration(animationTime / 2).setInterpolator(new DecelerateInterpolator(1.0f));

        android.animation.ObjectAnimator circleFadeOut = android.animation.ObjectAnimator.ofFloat(this, "circleColor", mMaxAlpha, 0.0f);
        circleFadeOut.setDuration(animationTime / 2);

        android.animation.ObjectAnimator backFadeIn = android.animation.ObjectAnimator.ofFloat(this, "backColor", 0.0f, mMaxAlpha);
        backFadeIn.setDuration(animationTime);

        android.animation.ObjectAnimator backFadeOut = android.animation.ObjectAnimator.ofFloat(this, "backColor", mMaxAlpha, 0.0f);
        backFadeOut.setDuration(animationTime);

        // Timeline with 300 ms: the grow, circle fade-in (150 ms) and background fade-in (300 ms)
        // all start together. The circle fades out from 150 to 300 ms and the background from 300
        // to 600 ms, so the set ends at 600 ms, after the radius has stopped at 360 ms.
        mAnimatorSet.play(growAnimator).with(circleFadeIn);
        mAnimatorSet.play(growAnimator).with(backFadeIn);
        mAnimatorSet.play(circleFadeIn).before(circleFadeOut);
        mAnimatorSet.play(backFadeOut).after(backFadeIn);
        mAnimatorSet.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (mOnRippleDrawListener != null) {
                    mOnRippleDrawListener.onRippleDrawEnd();
                }
            }

            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                if (mOnRippleDrawListener != null) {
                    mOnRippleDrawListener.onRippleDrawStart();
                }
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {

            }
        });
        mAnimatorSet.start();
    }

    /**
     * The host receives notifyInvalidate on every animated frame, and should invalidate the view
     * that calls draw.
     */
    public interface OnRippleDrawListener {
        public void notifyInvalidate();

        void onRippleDrawStart();

        void onRippleDrawEnd();
    }

}
