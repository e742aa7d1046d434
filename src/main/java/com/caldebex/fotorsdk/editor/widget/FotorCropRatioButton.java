/*
 * Draws a navigation button, and on top of the base drawing adds a stroked rectangle of a given
 * aspect ratio in its icon area. setRatio stores the ratio and triggers a redraw. onDraw fits the
 * rectangle inside a padded square icon area and colours it from the button's tint for the current
 * state.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.widget.FotorNavigationButtonShort;

public class FotorCropRatioButton extends FotorNavigationButtonShort {
    protected Paint paint;

    protected float ratioWidth = 0;
    protected float ratioHeight = 0;

    public FotorCropRatioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.fotorDefaultNavigateBtnStyle);
    }

    public FotorCropRatioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initSizeRatios() {
        super.initSizeRatios();
        iconSizeRatio = 48f / 110f;
        iconTopRatio = 14f / 110f;
        textTopRatio = 74f / 110f;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.fotor_crop_ratio_btn_icon_stroke_width));
    }

    public void setRatio(float width, float height) {
        ratioWidth = width;
        ratioHeight = height;
        invalidate();
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A zero in either part draws nothing. A negative part skips the scaling below, so a plain
        // square is drawn.
        if (ratioWidth == 0 || ratioHeight == 0) {
            return;
        }

        // The colour follows the drawable state, such as pressed or disabled. With no tint list,
        // the paint keeps whatever colour it had before.
        ColorStateList colors = tintColorStateList;
        if (colors != null && paint != null) {
            int[] drawableState = getDrawableState();
            int color = colors.getColorForState(drawableState, colors.getDefaultColor());
            paint.setColor(color);
        }
        final float paddingFactor = 0.125f;
        // The icon area is a square whose side is height times iconSizeRatio, centred horizontally
        // and placed at iconTopRatio of the height.
        float iconSize = getHeight() * iconSizeRatio;
        RectF iconRect = new RectF((getWidth() - iconSize) / 2f, getHeight() * iconTopRatio, (getWidth() + iconSize) / 2f, getHeight() * iconTopRatio + iconSize);
        // The padding is one eighth of the side on each edge, leaving min as three quarters of the
        // side. For a height of 110, iconSize is 48, p is 6 and min is 36.
        float p = iconRect.height() * paddingFactor;
        float min = iconRect.height() - p * 2.0f;

        float actualWidth = min;
        float actualHeight = min;

        if (ratioWidth > 0 && ratioHeight > 0) {
            // The longer side fills min and the shorter one is scaled down. A 16:9 ratio with min
            // 36 gives 36 by 20.25.
            if (ratioWidth >= ratioHeight) {
                //宽大于等于高的情况
                float heightScale = ratioHeight / ratioWidth;
                actualHeight = min * heightScale;

            } else {
                //宽小于高度的情况
                float widthScale = ratioWidth / ratioHeight;
                actualWidth = min * widthScale;

            }
        }

        RectF ratioRect = new RectF();
        // Centres the rectangle within the padded square. Continuing the 16:9 example, top is
        // iconRect.top + (36 - 20.25) / 2 + 6, which is iconRect.top + 13.875.
        ratioRect.left = iconRect.left + (min - actualWidth) / 2.0f + p;
        ratioRect.top = iconRect.top + (min - actualHeight) / 2.0f + p;
        ratioRect.right = ratioRect.left + actualWidth;
        ratioRect.bottom = ratioRect.top + actualHeight;

        canvas.drawRect(ratioRect, paint);
    }
}
