package com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose height follows its width by a ratio (height / width); a ratio of 0 or less
 * measures it as a plain image view. A maximum height, when set, caps it.
 */
public class DynamicHeightImageView extends ImageView {
    private double heightRatio;
    /**
     * -1 means no cap; any value of 0 or less is treated the same.
     */
    private int maxHeight = -1;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public double getHeightRatio() {
        return heightRatio;
    }

    public void setHeightRatio(double ratio) {
        // Setting the same ratio again triggers no new layout.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        super.setMaxHeight(maxHeight);
        // Kept here because the ratio branch of onMeasure does not call ImageView's measure, which
        // holds its own maximum.
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // NaN fails the > 0 test, so NaN and infinite ratios are measured as a plain image view.
        if (heightRatio > 0.0 && !Double.isInfinite(heightRatio)) {
            // Takes the spec size whatever its mode.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Truncated toward zero: 300 px wide at ratio 1.5 gives 450 px.
            int height = (int) (width * heightRatio);
            if (maxHeight > 0) {
                // The cap applies after the ratio, so a capped view no longer keeps its ratio.
                height = Math.min(height, maxHeight);
            }
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
