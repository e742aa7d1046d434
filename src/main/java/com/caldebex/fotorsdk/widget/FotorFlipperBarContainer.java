package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

/**
 * A bar whose children take turns, with the in and out animations of a ViewFlipper; flipBack
 * returns to the first child and tells the listener when the animation starts and ends.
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

    public void flipBack() {
        if (getDisplayedChild() == 0) {
            return;
        }
        Animation in = getInAnimation();
        if (in != null && listener != null) {
            in.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    listener.onAnimationStart(FotorFlipperBarContainer.this);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    listener.onAnimationEnd(FotorFlipperBarContainer.this);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        setDisplayedChild(0);
        if (in == null && listener != null) {
            listener.onAnimationStart(this);
            listener.onAnimationEnd(this);
        }
    }
}
