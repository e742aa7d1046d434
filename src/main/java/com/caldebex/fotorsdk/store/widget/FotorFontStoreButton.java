/*
 * Image button that draws a number badge on the top-right of its drawable when the count is
 * positive. The constructor reads an optional asset font path from the style attributes and then
 * builds the badge and text paints. setNewNum stores the count and redraws. onDraw paints one
 * circle for a single digit, or a pill of two circles and a rectangle for longer numbers, and
 * centres the digits on it in the custom font.
 */
package com.caldebex.fotorsdk.store.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.utils.TypefaceUtils;
import com.caldebex.fotorsdk.widget.FotorImageButton;

/**
 * {@link FotorFontStoreButton} 是一个可在图标右上角显示新内容数量的按钮；
 * 继承自 {@link FotorImageButton}
 *
 */
public class FotorFontStoreButton extends FotorImageButton {
    /**
     * Count shown in the badge; zero or negative hides it.
     */
    private int newNum = 0;
    private Paint indicatorPaint;

    private TextPaint countPaint;
    private int indicatorRadius;
    private Typeface customTypeface;

    public FotorFontStoreButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.fotorDefaultNavigateBtnStyle);
    }

    /**
     * Recycles the array it is given, so the caller must not read it afterwards.
     */
    private void applyStyledAttributes(TypedArray a) {
        String fontLocation = a.getString(R.styleable.FotorNavigationButton_fotorNavigationBtn_typeface);
        setTypeface(fontLocation);
        a.recycle();
    }

    private void initPaints() {
        newNum = 0;

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(getResources().getColor(R.color.fotor_store_new_indicator));
        // Badge radius, rounded to whole pixels.
        indicatorRadius = getResources().getDimensionPixelSize(
                R.dimen.fotor_store_entrance_btn_new_indicator_radius);

        countPaint = new TextPaint();
        countPaint.setAntiAlias(true);
        countPaint.setColor(Color.WHITE);
        countPaint.setTextSize(getResources().getDimension(R.dimen.fotor_main_navigation_btn_textsize));
    }


    public FotorFontStoreButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyledAttributes(
                context.obtainStyledAttributes(attrs, R.styleable.FotorNavigationButton, defStyleAttr, 0));

        initPaints();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (newNum > 0 && drawable != null) {
            String newNumStr = String.valueOf(newNum);
            // Badge width: a radius of 8 gives 16 for one digit and 16 * 3 / 2 = 24 for two or
            // more, matching the 3r span of the pill drawn below.
            int tempWidth = indicatorRadius * 2;
            if (newNumStr.length() > 1) {
                tempWidth = tempWidth * 3 / 2;
            }

            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            // Badge centre x lands on the right edge of a horizontally centred drawable, e.g. view
            // width 100 and drawable 40 give 30 + 40 = 70.
            float left = (getWidth() - drawableWidth) / 2.0f + drawableWidth;

            // Pulls the centre left so half the badge width still fits in the view, e.g. width
            // 100, badge 24, centre 95 becomes 88.
            left = left + tempWidth / 2.0f > getWidth() ? getWidth() - tempWidth / 2.0f : left;
            // Centre y sits one radius plus 2 px below the view top, leaving a 2 px gap above the
            // circle.
            int top = 2 + indicatorRadius;
            if (newNumStr.length() <= 1) {
                canvas.drawCircle(left, top, indicatorRadius, indicatorPaint);
            } else {
                // 画两个圆
                canvas.drawCircle(left - indicatorRadius / 2.0f, top, indicatorRadius, indicatorPaint);
                canvas.drawCircle(left + indicatorRadius / 2.0f, top, indicatorRadius, indicatorPaint);

                // 画填充矩形
                RectF rectF = new RectF();
                // The rectangle spans between the two circle centres, one radius wide and one
                // diameter tall, filling the gap to form a pill.
                rectF.left = left - indicatorRadius / 2.0f;
                rectF.top = top - indicatorRadius;
                rectF.right = rectF.left + indicatorRadius;
                rectF.bottom = rectF.top + indicatorRadius * 2;
                canvas.drawRect(rectF, indicatorPaint);
            }

            // customTypeface stays null when no font was loaded, and the paint then falls back to
            // its default typeface.
            countPaint.setTypeface(customTypeface);
            // Laying the text out at the badge width lets ALIGN_CENTER centre the digits over the
            // badge.
            StaticLayout layout = new StaticLayout(newNumStr, countPaint, tempWidth,
                    Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

            // save and restore confine the translate to the text drawing.
            canvas.save();
            // 计算绘制文字的位置
            canvas.translate(left - layout.getWidth() / 2.0f, top - layout.getHeight() / 2.0f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    public void setNewNum(int newNum) {
        this.newNum = newNum;
        invalidate();
    }

    /**
     * A null path keeps the current font, and any load failure is swallowed with the previous font
     * kept. Nothing is invalidated here, so a new font shows on the next draw.
     */
    public void setTypeface(String fontLocation) {
        if (fontLocation != null) {
            try {
                customTypeface = TypefaceUtils.createFromAssetPath(getContext(), fontLocation);
            } catch (Throwable e) {
                // do nothing
            }
        }
    }


}
