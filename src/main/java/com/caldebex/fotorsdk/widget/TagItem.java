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
    float x;
    float y;

    boolean selected = false;
    int normalColor;
    int selectedColor;

    float padding;
    float extra;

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
     * The text wraps at width minus x minus padding. The chosen colour stays set on the shared
     * paint after drawing.
     */
    void draw2(Canvas canvas, TextPaint paint) {
        canvas.save();

        float _x = x;
        float _y = y;
        int _width = (int) (width - x - padding);

        // save and restore keep this translation from leaking into later drawing.
        canvas.translate(_x, _y);

        if (selected) {
            paint.setColor(selectedColor);
        } else {
            paint.setColor(normalColor);
        }

        StaticLayout
                layout =
                new StaticLayout(text, paint, _width, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        layout.draw(canvas);
        canvas.restore();
    }
}
