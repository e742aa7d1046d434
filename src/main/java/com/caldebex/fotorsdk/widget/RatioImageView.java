/*
 * Sizes an ImageView to a fixed width-to-height ratio. When a positive ratio is set, onMeasure
 * takes one side from the parent's spec, derives the other side, and measures with both sides
 * forced exact. Otherwise it measures normally.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可按尺寸比例进行缩放的ImageView
 */
public class RatioImageView extends ImageView {
    private boolean baseWidth = true;
    private float ratio;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ratio is width divided by height, and the default 0 keeps normal measuring. With
        // baseWidth and ratio 1.5, a spec width of 300 gives height 200; based on height, 200
        // gives width 300. The spec size is used whatever the spec mode.
        if (ratio > 0) {
            int newWidth, newHeight;
            if (baseWidth) {
                newWidth = MeasureSpec.getSize(widthMeasureSpec);
                newHeight = (int) (newWidth / ratio);
            } else {
                newHeight = MeasureSpec.getSize(heightMeasureSpec);
                newWidth = (int) (newHeight * ratio);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 设置测量尺寸时使用的基准尺寸，宽度为 true，反之为 false
     */
    public void setBaseWidth(boolean baseWidth) {
        this.baseWidth = baseWidth;
    }

    /**
     * 设置显示比例
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
