/*
 * Shrinks the text size on every draw until the text fits the view's current width, after
 * subtracting padding and compound drawables. onDraw calls fitTextToWidth, which copies the view's
 * paint into the shared paint field and steps the size down one pixel at a time, measuring through
 * measureTextWidth. Each pass starts from the current text size, so the size can shrink but never
 * grows back.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 文本自动缩放TextView
 * 
 */
public class FotorLineZoomTextView extends FotorTextView {
    private Paint paint;
    private float maxTextSize;

    public FotorLineZoomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FotorLineZoomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Uses the paint field that fitTextToWidth creates, so it must only run after that copy
     * exists.
     */
    private float measureTextWidth(float textSize, String text) {
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    /**
     * 字体适配控件宽度
     * 
     * @param text
     *            文本
     * @param textWidth
     *            最大宽度
     */
    private void fitTextToWidth(String text, int textWidth) {

        // Before layout the width is 0, so nothing is measured or changed.
        if (textWidth > 0) {
            maxTextSize = this.getTextSize();
            // A separate copy lets sizes be tried without touching the paint the view draws with.
            paint = new Paint();
            paint.set(this.getPaint());

            Drawable[] ds = getCompoundDrawables();
            int drawableTotalWidth = 0;
            // Android returns four slots (left, top, right, bottom); the bounds width of each
            // non-null one is added, top and bottom included.
            for (int i = 0; i < ds.length; i++) {
                if (ds[i] != null) {
                    drawableTotalWidth += ds[i].getBounds().width();
                }
            }
            // Example: width 300, paddings 10 and 10, drawable padding 5 and one 40-pixel drawable
            // leave 235 pixels for the text.
            textWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight() - this.getCompoundDrawablePadding()
                    - drawableTotalWidth;
            if (textWidth <= 0) {
                return;
            }

            float tempTextWidth = measureTextWidth(maxTextSize, text);
            // The available width is positive here, so this shrinks until the measured width fits.
            while (tempTextWidth > textWidth) {
                // Example: text 260 pixels wide at size 40 against a limit of 235 takes several
                // 1-pixel steps until the measured width is 235 or less.
                maxTextSize -= 1;
                paint.setTextSize(maxTextSize);
                tempTextWidth = measureTextWidth(maxTextSize, text);
            }

            // 以像素为单位
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        CharSequence text = getText();
        // The width is read at draw time, so it reflects the latest layout.
        fitTextToWidth(text.toString(), this.getWidth());
    }
}
