/*
 * A FrameLayout that swaps its displayed child with an animation while its own height animates
 * toward the new child's height. If there are no children, switchViewWithListener adds the view
 * directly. Otherwise it compares the target height with the first child's height and runs
 * animateShrink or animateGrow. Both slide and fade the old view down and out, slide and fade the
 * new view up from the bottom, and drive this layout's height with a ValueAnimator before
 * restoring WRAP_CONTENT. The animatorSet field tracks the running switch: starting a new switch
 * cancels it, and the wrapper clears the field when the switch ends. animateHeight resizes without
 * swapping and does not use that field.
 */
package com.caldebex.fotorsdk.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.widget.utils.SimpleAnimatorListener;

/**
 * The dynamics height implement which make the height of the FrameLayout changed dynamically
 *
 */
public class DynamicHeightSwitcher extends FrameLayout {

    private AnimatorSet animatorSet;
    /**
     * Duration in milliseconds applied to every animator in a switch.
     */
    private int animDuration = 400;

    public DynamicHeightSwitcher(Context context) {
        super(context);
    }

    public DynamicHeightSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DynamicHeightSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 动画-变高
     *
     * @param oldView        要切换走的老view，从DynamicHeightSwitch中移除了
     * @param view           要切换到的新view，会添加到DynamicHeightSwitch中
     * @param switchToHeight 目标高度
     * @param listener       回调
     */
    private void animateGrow(final View oldView, final View view, final int switchToHeight, Animator.AnimatorListener listener) {
        // Cancelling lets the old outgoing view's end listener remove it before a new set replaces
        // the field.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        animatorSet = new AnimatorSet();

        // The old view slides down by its own height while it fades out.
        ObjectAnimator translationDownAnimator = ObjectAnimator.ofFloat(oldView, "translationY", 0, oldView.getHeight());
        translationDownAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is detached once its slide ends. Its alpha is reset to 1 so it is not
                // invisible if it is added again later.
                removeView(oldView);
                oldView.setAlpha(1.0f);
            }
        });
        ObjectAnimator currentHideAnimator = ObjectAnimator.ofFloat(oldView, "alpha", 1.0f, 0.0f);
        // The container's height moves from the old child's height to the target height.
        ValueAnimator toolsListHeightAnim = ValueAnimator.ofInt(oldView.getHeight(), switchToHeight);
        toolsListHeightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // Each frame writes the height into this view's layout params and requests a
                // layout; a parent must already have set those params.
                DynamicHeightSwitcher.this.getLayoutParams().height = animatedValue;
                DynamicHeightSwitcher.this.requestLayout();
            }
        });
        toolsListHeightAnim.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the height returns to WRAP_CONTENT so later content can size the
                // container.
                DynamicHeightSwitcher.this.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });

        // The new child is full width at its final height and anchored to the bottom, so it stays
        // in place while the container's height changes around it.
        LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, switchToHeight);
        layoutParam.gravity = Gravity.BOTTOM;
        addView(view, layoutParam);
        // The starting translation and alpha are applied before the view's first frame, so it does
        // not flash at its final position.
        view.setTranslationY(switchToHeight);
        ObjectAnimator showOptionAnim = ObjectAnimator.ofFloat(view, "translationY", switchToHeight, 0);
        view.setAlpha(0);
        ObjectAnimator imageShowAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        animatorSet.setDuration(animDuration);
        animatorSet.playTogether(translationDownAnimator, currentHideAnimator, showOptionAnim, imageShowAnimator, toolsListHeightAnim);
        // The wrapper forwards the callbacks to the caller's listener and clears animatorSet when
        // the set ends.
        animatorSet.addListener(new AnimatorListenerWrapper(listener));
        animatorSet.start();
    }

    /**
     * 动画-变矮
     *
     * @param oldView        要切换走的老view，从DynamicHeightSwitch中移除了
     * @param view           要切换到的新view，会添加到DynamicHeightSwitch中
     * @param switchToHeight 目标高度
     * @param listener       回调
     */
    private void animateShrink(final View oldView, final View view, final int switchToHeight, Animator.AnimatorListener listener) {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        animatorSet = new AnimatorSet();

        // The height is read once and shared by the slide and the height animators.
        int currentHeight = oldView.getHeight();
        ObjectAnimator translationDownAnimator = ObjectAnimator.ofFloat(oldView, "translationY", 0, currentHeight);
        translationDownAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(oldView);
                oldView.setAlpha(1.0f);
            }
        });
        ObjectAnimator currentHideAnimator = ObjectAnimator.ofFloat(oldView, "alpha", 1.0f, 0.0f);
        ValueAnimator toolsListHeightAnim = ValueAnimator.ofInt(currentHeight, switchToHeight);
        toolsListHeightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                DynamicHeightSwitcher.this.getLayoutParams().height = animatedValue;
                DynamicHeightSwitcher.this.requestLayout();
            }
        });
        toolsListHeightAnim.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                DynamicHeightSwitcher.this.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });

        LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, switchToHeight);
        layoutParam.gravity = Gravity.BOTTOM;
        addView(view, layoutParam);
        view.setTranslationY(switchToHeight);
        ObjectAnimator showOptionAnim = ObjectAnimator.ofFloat(view, "translationY", switchToHeight, 0);
        view.setAlpha(0);
        ObjectAnimator imageShowAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        animatorSet.setDuration(animDuration);
        animatorSet.playTogether(currentHideAnimator, translationDownAnimator, showOptionAnim, imageShowAnimator, toolsListHeightAnim);
        animatorSet.addListener(new AnimatorListenerWrapper(listener));
        animatorSet.start();
    }

    /**
     * 切换view，不设置回调
     *
     * @param view           要切换换的view
     * @param switchToHeight 目标高度
     */
    public void switchView(View view, int switchToHeight) {
        switchViewWithListener(view, switchToHeight, null);
    }


    /**
     * 切换view
     *
     * @param view           要切换换的view
     * @param switchToHeight 目标高度
     * @param listener       切换动画结束后，会回调此listener，有可能为null
     */
    public void switchViewWithListener(View view, int switchToHeight, Animator.AnimatorListener listener) {
        // A running switch is finished first so its outgoing view is removed before the current
        // first child is chosen.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        // With no children there is nothing to animate. The view is added at once, and the
        // listener receives onAnimationEnd(null), so it must accept a null Animator.
        if (getChildCount() <= 0) {
            LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, switchToHeight);
            layoutParam.gravity = Gravity.BOTTOM;
            addView(view, layoutParam);
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
        } else {
            // New views are appended, so child 0 is the oldest remaining child, the one currently
            // shown.
            View childAt = getChildAt(0);
            int currentHeight = childAt.getHeight();
            // Equal heights take the grow path, which runs the same set of animations.
            if (switchToHeight < currentHeight) {
                animateShrink(childAt, view, switchToHeight, listener);
            } else {
                animateGrow(childAt, view, switchToHeight, listener);
            }
        }
    }

    /**
     * 动画-高度变化，不切换view
     *
     * @param toHeight 目标高度
     * @param listener 完成后回调
     */
    public void animateHeight(int toHeight, Animator.AnimatorListener listener) {
        // At least one child must be present, since child 0's height is the starting value;
        // getChildAt(0) returns null otherwise.
        ValueAnimator toolsListHeightAnim = ValueAnimator.ofInt(getChildAt(0).getHeight(), toHeight);
        toolsListHeightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                getLayoutParams().height = animatedValue;
                // The first child's layout height is also driven, so the child resizes along with
                // the container.
                getChildAt(0).getLayoutParams().height = animatedValue;
                requestLayout();
            }
        });
        if (listener != null) {
            toolsListHeightAnim.addListener(listener);
        }
        // This uses a fixed 150 ms and is not stored in animatorSet, so switches neither cancel it
        // nor wait for it.
        toolsListHeightAnim.setDuration(150);
        toolsListHeightAnim.start();
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    /**
     * Adapts an optional caller listener so that a null delegate is tolerated and the switcher's
     * animatorSet state is reset.
     */
    private class AnimatorListenerWrapper implements Animator.AnimatorListener {
        private Animator.AnimatorListener delegate;

        AnimatorListenerWrapper(@Nullable Animator.AnimatorListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (this.delegate != null) {
                this.delegate.onAnimationStart(animation);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (this.delegate != null) {
                this.delegate.onAnimationEnd(animation);
            }
            // Clearing the field on end means later switches see no set left to cancel.
            animatorSet = null;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (this.delegate != null) {
                this.delegate.onAnimationCancel(animation);
                animatorSet = null;
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            if (this.delegate != null) {
                this.delegate.onAnimationRepeat(animation);
            }
        }

    }
}
