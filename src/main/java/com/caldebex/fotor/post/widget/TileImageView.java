/*
 * Keeps the superclass's measured width and, once expectRatio is positive, sets the height to that
 * width divided by the ratio, rounded to the nearest pixel. While the ratio is zero, the default
 * measurement stands.
 */
package com.caldebex.fotor.post.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A tile of a photo row: its height follows its width at the expected width-to-height ratio.
 */
public class TileImageView extends AppCompatImageView {

    private float expectRatio;

    public TileImageView(Context context) {
        super(context);
    }

    public TileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpectRatio(float expectRatio) {
        // A new layout is requested only when the ratio actually changes.
        if (this.expectRatio != expectRatio) {
            this.expectRatio = expectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (expectRatio > 0) {
            int width = getMeasuredWidth();
            // With a width of 301 and a ratio of 2, 150.5 + 0.5 truncates to a height of 151.
            setMeasuredDimension(width, (int) (width / expectRatio + 0.5f));
        }
    }
}
