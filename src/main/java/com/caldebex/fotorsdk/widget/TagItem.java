package com.caldebex.fotorsdk.widget;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * One tag's text, position and colours. The caller must keep bounds up to date for hit testing.
 */
class TagItem {
    String text;

    float width;
    float height;

    boolean pressed = false;
    int defaultTextColor;
    int pressedTextColor;

    float paddingLeft;
    float paddingRight;
    float paddingTop;
    float paddingBottom;

    RectF bounds = new RectF();

    @Override
    public String toString() {
        return "TagInfo{" +
                "tagStr='" + text + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    boolean contains(float x, float y) {
        return bounds.contains(x, y);
    }

    /**
     * Draws the text inside the paddings, wrapping at the width between them, in the pressed or
     * the default colour; the colour stays set on the shared paint after drawing.
     */
    void draw(Canvas canvas, TextPaint paint) {
        canvas.save();

        float _x = paddingLeft;
        float _y = paddingTop;
        int _width = Math.max(0, (int) (width - paddingLeft - paddingRight));

        // save and restore keep this translation from leaking into later drawing.
        canvas.translate(_x, _y);

        if (pressed) {
            paint.setColor(pressedTextColor);
        } else {
            paint.setColor(defaultTextColor);
        }

        StaticLayout
                layout =
                new StaticLayout(text, paint, _width, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        layout.draw(canvas);
        canvas.restore();
    }
}
