/*
 * Draws rule-of-thirds guides as two white vertical and two white horizontal lines. They span the
 * whole view, or, once setRatio gives a non-zero width-to-height ratio, the largest centred box of
 * that ratio.
 */
package com.caldebex.fotor.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GridView extends ImageView {

    private float ratio = 0f;

    private Paint paint;

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ratio == 0) {
            int cWidth = getWidth() / 3;
            int cHeight = getHeight() / 3;
            for (int i = 1; i <= 2; ++i) {
                canvas.drawLine(cWidth * i, 0, cWidth * i, getHeight(), paint);
                canvas.drawLine(0, cHeight * i, getWidth(), cHeight * i, paint);
            }
        } else {
            int height = getHeight();
            int width = getWidth();
            float thisRatio = width * 1.0f / height;
            // Shrinks whichever side is too long for the ratio. For example, a 1080 by 1920 view
            // with ratio 0.75 keeps width 1080 and gets height 1440, which leaves a top padding of
            // 240.
            if (thisRatio > ratio) {
                width = (int) (height * ratio);
            } else if (thisRatio < ratio) {
                height = (int) (width / ratio);
            }
            int lPadding = (getWidth() - width) / 2;
            int tPadding = (getHeight() - height) / 2;
            int cWidth = width / 3;
            int cHeight = height / 3;
            for (int i = 1; i <= 2; ++i) {
                canvas.drawLine(cWidth * i + lPadding, tPadding, cWidth * i + lPadding, tPadding + height, paint);
                canvas.drawLine(lPadding, cHeight * i + tPadding, lPadding + width, cHeight * i + tPadding, paint);
            }
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // invalidate schedules onDraw, so the lines follow the new ratio on the next frame.
        invalidate();
    }
}
