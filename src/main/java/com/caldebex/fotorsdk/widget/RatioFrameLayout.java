/*
 * Sizes itself to a fixed width-to-height ratio. One side comes from the parent's measure spec and
 * the other is derived from it. Both are passed on as EXACTLY, so children are measured inside
 * that box. A ratio of zero or less, the default, leaves measuring to FrameLayout.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.R;

/**
 * RatioFrameLayout - 按比例测量的（FrameLayout类型的）容器View。<br>
 * 支持在XML中配置属性：比例值，基于哪个测量尺寸作为另一个尺寸的计算基准。<br>
 */
public class RatioFrameLayout extends FrameLayout {

    private float ratio;
    private boolean baseWidthMode = true;   // true表示基于宽度计算高度，false表示基于高度计算宽度，默认基于宽度

    public RatioFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public RatioFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    /**
     * 读取AttributeSet中预配置的属性
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioView, defStyleAttr, defStyleRes);

        // Attributes replace the defaults only when present, so an absent ratio stays 0 and
        // disables the ratio sizing.
        if (typedArray.hasValue(R.styleable.RatioView_fotorRatio)) {
            ratio = typedArray.getFloat(R.styleable.RatioView_fotorRatio, 0);
        }
        if (typedArray.hasValue(R.styleable.RatioView_fotorBaseWidth)) {
            baseWidthMode = typedArray.getBoolean(R.styleable.RatioView_fotorBaseWidth, true);
        }

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width, height;

        // Example: ratio 1.5 with base width 1080 gives height 1080 / 1.5 = 720, and base height
        // 600 gives width 900. The size is taken from the spec whatever its mode, and the cast
        // drops fractions.
        if (ratio > 0.0) {
            if (baseWidthMode) {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) (width / ratio);
            } else {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = (int) (height * ratio);
            }

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置基准测量模式
     */
    public void setBaseWidth(boolean baseWidth) {
        // Neither setter requests a layout, so a change shows on the next measure pass.
        this.baseWidthMode = baseWidth;
    }

    /**
     * 设置测量比例值
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
