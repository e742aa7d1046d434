/*
 * Seek bar that can paint a color gradient strip behind its thumb in place of the normal progress
 * track. setGradientModel stores a ColorTriple and builds a centered strip rect and a linear
 * shader, deferring the work with post while the view has no width yet. Size changes rebuild them.
 * While a gradient is shown, the background and progress drawable are transparent, and
 * clearGradient restores the drawable saved at construction.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.filter.params.utils.ColorGrade;

public class GradientSeekBar extends ThumbCenterVerticalSeekBar {
    /**
     * Progress drawable captured at construction so that clearGradient can put the default track
     * back.
     */
    private final Drawable defaultProgressDrawable;
    private ColorGrade.ColorTriple gradientModel;
    private Rect gradientRect;
    private Paint gradientPaint;
    private int seekHeight;

    public GradientSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultProgressDrawable = getProgressDrawable();
        initView();
    }

    private void initView() {
        if (gradientModel != null && gradientRect != null) {
            //  设置ProgressDrawable为透明的，去显示自己绘制的东西
            setBackgroundColor(Color.TRANSPARENT);
            setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setIndeterminate(false);
        gradientPaint = new Paint();
        // Strip height in pixels from a dimension resource, independent of the view's height.
        seekHeight = getResources().getDimensionPixelSize(R.dimen.fotor_gradient_seek_height);
    }

    private void updateGradient() {
        if (gradientModel == null) {
            return;
        }
        //居中高度
        int startHeight = (getMeasuredHeight() - seekHeight) / 2;
        gradientRect = new Rect(getPaddingLeft(), startHeight, getMeasuredWidth() - getPaddingRight(), startHeight + seekHeight);
        final int[] gradientColors;
        // A green value of 0 selects a two-color red-to-blue gradient, and any other value puts
        // green in the middle. Null positions space the colors evenly.
        if (gradientModel.green == 0) {
            //  只有两个点的
            gradientColors = new int[]{gradientModel.red, gradientModel.blue};
        } else {
            //有三点的
            gradientColors = new int[]{gradientModel.red, gradientModel.green, gradientModel.blue};
        }
        // The gradient runs from the rect's top-left to its bottom-right corner, and CLAMP holds
        // the end colors beyond it.
        gradientPaint.setShader(new LinearGradient(gradientRect.left, gradientRect.top, gradientRect.right, gradientRect.bottom, gradientColors, null, Shader.TileMode.CLAMP));

        //  设置ProgressDrawable为透明的，去显示自己绘制的东西
        setBackgroundColor(Color.TRANSPARENT);
        setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));
        invalidate();
    }

    /**
     * 根据色彩模型更新界面
     *
     * @param gradientModel 色彩模型
     */
    public void setGradientModel(@NonNull ColorGrade.ColorTriple gradientModel) {
        this.gradientModel = gradientModel;
        if (getWidth() == 0) {
            //在未初始化前调用，宽度得到的是0
            post(new Runnable() {
                @Override
                public void run() {
                    updateGradient();
                }
            });
        } else {
            updateGradient();
        }
    }

    public void clearGradient() {
        gradientModel = null;
        gradientRect = null;
        setProgressDrawable(defaultProgressDrawable);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The strip is drawn before super.onDraw so that the thumb paints over it.
        if (gradientModel != null && gradientRect != null) {
            canvas.drawRect(gradientRect, gradientPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateGradient();
    }
}
