package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

/**
 * A bar that flips between its children with the set animations and tells a listener when a
 * flip starts and when it has ended.
 */
public class FotorFlipperBarContainer extends ViewFlipper {

    public interface OnFlipperBarAnimListener {
        void onAnimationEnd(FotorFlipperBarContainer container);

        void onAnimationStart(FotorFlipperBarContainer container);
    }

    private OnFlipperBarAnimListener listener;

    public FotorFlipperBarContainer(Context context) {
        super(context);
    }

    public FotorFlipperBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFlipperBarAnimListener(OnFlipperBarAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void setInAnimation(Animation animation) {
        super.setInAnimation(animation);
        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                    if (listener != null) listener.onAnimationStart(FotorFlipperBarContainer.this);
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    if (listener != null) listener.onAnimationEnd(FotorFlipperBarContainer.this);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
    }

    /**
     * Flips back to the first child.
     */
    public void flipBack() {
        if (getDisplayedChild() != 0) {
            setDisplayedChild(0);
        }
    }
}
