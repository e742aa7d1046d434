package com.caldebex.fotor.post.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of photo tiles, all of one height: a fixed height, or a fixed height-to-width ratio of
 * the row; with neither the tiles decide.
 */
public class TileRowLinearLayout extends LinearLayout {

    private int uniformHeight;
    private float uniformHWRatio;

    public TileRowLinearLayout(Context context) {
        super(context);
    }

    public void setUniformHeight(int uniformHeight) {
        this.uniformHeight = uniformHeight;
        requestLayout();
    }

    public void setUniformHWRatio(float uniformHWRatio) {
        this.uniformHWRatio = uniformHWRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = uniformHeight;
        // A fixed height wins over the ratio. The ratio applies to the width offered and is
        // rounded to the nearest pixel: width 1080 at ratio 0.5 gives 540.5, which becomes 540.
        if (height <= 0 && uniformHWRatio > 0) {
            height = (int) (View.MeasureSpec.getSize(widthMeasureSpec) * uniformHWRatio + 0.5f);
        }
        // With neither set, the height spec passes through unchanged and the tiles decide.
        if (height > 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
