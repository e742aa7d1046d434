package com.caldebex.fotorsdk.collage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The bar shown while the slots' pictures load, from 0 to 100.
 */
public class CollageMainProgressBar extends ProgressBar {

    public CollageMainProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style makes the bar show a value; the maximum of 100 matches the
        // percentage the slot loader reports.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
