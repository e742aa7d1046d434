/*
 * Draws a clickable circular color swatch in the set color. When selected it shows an outlined
 * ring around a smaller filled dot, otherwise one filled disc. The stroke width comes from a
 * dimension resource, and the circle sizes scale with the view's width.
 */
package com.caldebex.fotorsdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.caldebex.fotorsdk.R;

public class FotorTextColorsBtn extends View {
    private Paint paint;
    private int color;

    public FotorTextColorsBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FotorTextColorsBtn(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);

        setWillNotDraw(false);
        setClickable(true);
        paint = new Paint();
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.fotor_text_color_button_stroke));
        paint.setAntiAlias(true);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        float centerY = height / 2f;
        // Both radii depend only on width and share one center: a 56 px wide view gets an outer
        // radius of 20 and an inner radius of about 10.8, so the view's height should be at least
        // its width for the circles to fit.
        float bigRound = width * (10f / 28f);
        float smallRound = width * 0.19285715f;
        RectF bigRoundRect = new RectF(centerX - bigRound, centerY - bigRound, centerX + bigRound, centerY + bigRound);
        RectF smallRoundRect = new RectF(centerX - smallRound, centerY - smallRound, centerX + smallRound, centerY + smallRound);

        paint.setColor(color);

        // The branch follows View.setSelected, and a color passed to setColor appears only on the
        // next draw, since setColor does not invalidate.
        if (isSelected()) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawOval(bigRoundRect, paint);

            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawOval(smallRoundRect, paint);
        } else {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawOval(bigRoundRect, paint);
        }
    }
}
