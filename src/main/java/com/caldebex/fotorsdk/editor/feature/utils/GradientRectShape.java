/*
 * Rectangle shape filled with a linear gradient from its top-left to its bottom-right corner, with
 * the colors evenly spaced.
 */
package com.caldebex.fotorsdk.editor.feature.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.shapes.RectShape;

public class GradientRectShape extends RectShape {

    private String[] colors;

    public GradientRectShape(String[] colors) {
        this.colors = colors;
    }


    @Override
    public void draw(Canvas canvas, Paint paint) {
        // With fewer than two colors no gradient can be built, so a plain rect is drawn with the
        // paint unchanged.
        if (colors == null || colors.length < 2) {
            super.draw(canvas, paint);
            return;
        }
        int[] array = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Parsed on every draw; Color.parseColor throws IllegalArgumentException for an
            // unknown string.
            array[i] = Color.parseColor(colors[i]);
        }
        paint.setShader(new LinearGradient(rect().left, rect().top, rect().right, rect().bottom, array, null, Shader.TileMode.CLAMP));
        canvas.drawRect(rect(), paint);
    }


}
