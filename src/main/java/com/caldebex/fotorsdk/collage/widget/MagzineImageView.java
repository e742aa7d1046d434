/*
 * ImageView whose width can be tied to its height through a ratio.
 */
package com.caldebex.fotorsdk.collage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MagzineImageView extends ImageView {

    private float widthRatio;

    public MagzineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive ratio makes width = height × ratio, taken from the height spec alone: height
        // 400 with ratio 0.75 measures 300 x 400. Zero, the default, or a negative ratio falls
        // back to normal measuring.
        if (widthRatio > 0) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension((int) (height * widthRatio), height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setWidthRatio(float widthRatio) {
        // Only a changed ratio triggers requestLayout, which makes onMeasure rerun for the new
        // width.
        if (this.widthRatio != widthRatio) {
            this.widthRatio = widthRatio;
            requestLayout();
        }
    }
}
