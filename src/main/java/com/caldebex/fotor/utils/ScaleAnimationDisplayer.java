package com.caldebex.fotor.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.caldebex.fotorsdk.uil.core.assist.LoadedFrom;
import com.caldebex.fotorsdk.uil.core.display.BitmapDisplayer;
import com.caldebex.fotorsdk.uil.core.imageaware.ImageAware;

/**
 * Shows the bitmap at once; for network loads it also animates scale from scaleFactor to full
 * size, otherwise it resets the scale to 1.
 */
public class ScaleAnimationDisplayer implements BitmapDisplayer {

    private float scaleFactor;

    public ScaleAnimationDisplayer(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The bitmap is set before the view check, so it is shown even when no view is available
        // for animation.
        imageAware.setImageBitmap(bitmap);

        View view = imageAware.getWrappedView();
        if (view == null) {
            return;
        }

        if (loadedFrom == LoadedFrom.NETWORK) {
            b.c.a.c_2 animatorSet = new b.c.a.c_2();
            b.c.a.j animX = b.c.a.j.R(view,
                    "scaleX",
                    scaleFactor,
                    1.0F);

            b.c.a.j animY = b.c.a.j.R(view,
                    "scaleY",
                    scaleFactor,
                    1.0F);

            animatorSet.r(animX, animY);
            animatorSet.i();
        } else {
            // Cached loads reset scale to 1 so a view reused mid-animation does not stay shrunk.
            b.c.c.a.h(imageAware.getWrappedView(), 1.0F);
            b.c.c.a.i(imageAware.getWrappedView(), 1.0F);
        }
    }
}
