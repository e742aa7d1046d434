/*
 * Draws a translucent white disc with a white outline, centred in the view and sized by
 * setBrushSize, as a preview of the brush.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the brush as a circle of its size in the middle of the view.
 */
public class FotorMosaicBrushSizeDisplayer extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float brushSize;

    public FotorMosaicBrushSizeDisplayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An alpha of 0x66 on white gives a fill about 40% opaque, so the picture shows through.
        fillPaint.setColor(0x66FFFFFF);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The outline is 2 dp, converted to pixels by the display density.
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * The brush diameter in pixels.
     */
    public void setBrushSize(float size) {
        brushSize = size;
        invalidate();
    }

    public float getBrushSize() {
        return brushSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The size is a diameter, so a 60 px brush draws a circle of 30 px radius. The stroke is
        // drawn after the fill on the same circle, so it sits on top.
        float radius = brushSize / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, fillPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, strokePaint);
    }
}
