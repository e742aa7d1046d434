/*
 * Round-corner thumbnail that is always laid out as a square whose side comes from the height
 * constraint.
 */
package com.caldebex.fotorsdk.collage.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.caldebex.fotorsdk.widget.FotorRoundCornerImageView;

public class CollageFxThumbImageView extends FotorRoundCornerImageView {

    public CollageFxThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CollageFxThumbImageView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    @SuppressLint("NewApi")
    private void initialize() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is ignored. The side is the height spec's size when bounded, or the
        // suggested minimum height when unspecified, and both dimensions are set to it; a 96 px
        // exact height gives a 96 x 96 view.
        int measureSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(measureSize, measureSize);
    }
}
