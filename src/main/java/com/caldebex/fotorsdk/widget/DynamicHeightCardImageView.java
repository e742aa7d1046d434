/*
 * An image view whose height is the measured width times heightRatio, optionally clamped between a
 * minimum and a maximum height. A ratio of zero or below uses the superclass measurement instead.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 动态高度、根据一个宽高比的比例值自动计算高度的自定义ImageView
 *
 */
public class DynamicHeightCardImageView extends FotorRoundCornerImageView {

    private boolean limitHeight = true;
    private double heightRatio = 1.0;

    /**
     * -1 means unset. minHeight uses -1 as its own sentinel, while maxHeight treats any value of 0
     * or below as unset.
     */
    private int maxHeight = -1;
    /*0.5*/
    private int minHeight = -1;

    public DynamicHeightCardImageView(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DynamicHeightCardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public double getHeightRatio() {
        return heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0.0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * heightRatio);
            // heightRatio大于0时，开启了固定比例的功能
            if (limitHeight) {
                // Both limits are filled in on the first measure and then kept. Width 400 and
                // ratio 1.5 give a height of 600, a minimum of 200 and a maximum of 600. If the
                // ratio later becomes 2.0, the height of 800 is clamped to that stored maximum of
                // 600.
                if (minHeight == -1) {
                    minHeight = (int) (width * 0.5f);
                }
                if (maxHeight <= 0) {
                    maxHeight = height;
                }

                setMeasuredDimension(width, Math.min(Math.max(height, minHeight), maxHeight)); // 如果没有给定最大的高度限制，使用实际的宽高比的高度
            } else {
                setMeasuredDimension(width, height);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setHeightRatio(double ratio) {
        // Layout is requested only when the ratio actually changes.
        if (ratio != this.heightRatio) {
            this.heightRatio = ratio;
            requestLayout();
        }
    }

    /**
     * None of these setters requests a layout; a new value takes effect on the next measure pass.
     */
    public void setLimitHeight(boolean limitHeight) {
        this.limitHeight = limitHeight;
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }
}
