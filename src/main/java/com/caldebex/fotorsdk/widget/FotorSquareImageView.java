package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;

/**
 * An image view as high as it is wide.
 */
public class FotorSquareImageView extends DynamicHeightImageView {
    public FotorSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ratio of 1.0 makes the measured height equal the width: 120 px wide gives 120 px high.
        setHeightRatio(1.0);
    }
}
