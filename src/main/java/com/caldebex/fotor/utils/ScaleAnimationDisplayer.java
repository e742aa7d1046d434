/*
 * Image-loader displayer that sets the bitmap and, only for network loads, animates the view's
 * scale from scaleFactor up to 1 on both axes at once.
 */
package com.caldebex.fotor.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.caldebex.fotorsdk.uil.core.assist.LoadedFrom;
import com.caldebex.fotorsdk.uil.core.display.BitmapDisplayer;
import com.caldebex.fotorsdk.uil.core.imageaware.ImageAware;

public class ScaleAnimationDisplayer implements BitmapDisplayer {

    private float scaleFactor;

    public ScaleAnimationDisplayer(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);

        View view = imageAware.getWrappedView();
        // Without a wrapped view there is nothing to animate, but the bitmap has already been set.
        if (view == null) {
            return;
        }

        if (loadedFrom == LoadedFrom.NETWORK) {
            android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();
            android.animation.ObjectAnimator animX = android.animation.ObjectAnimator.ofFloat(view,
                    "scaleX",
                    scaleFactor,
                    1.0F);

            android.animation.ObjectAnimator animY = android.animation.ObjectAnimator.ofFloat(view,
                    "scaleY",
                    scaleFactor,
                    1.0F);

            animatorSet.playTogether(animX, animY);
            animatorSet.start();
        } else {
            // Memory and disk loads reset the scale to 1, so a view last scaled by an earlier
            // network load shows at full size.
            imageAware.getWrappedView().setScaleX(1.0F);
            imageAware.getWrappedView().setScaleY(1.0F);
        }
    }
}
