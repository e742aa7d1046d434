/*
 * Draws the board in two layers: first the background drawable over the whole view, then, when
 * shadow strength is above 0, each slot path filled light grey with a black shadow around it. The
 * slot views, added to the container after this view, draw over that fill. Also declares the
 * listener interfaces through which the container reports slot taps and picture loading.
 */
package com.caldebex.fotorsdk.collage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * The collage's board: its background, and the shadow under each slot.
 */
public class CollageCanvasView extends View {

    public interface OnSlotViewClickListener {
        void onSlotClick(CollageSlotItemView slotView);
    }

    public interface OnLoadSlotImageListener {
        void onLoadStart();

        void onLoadProgress(float progress);

        void onLoadEnd();
    }

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable background;
    private List<Path> slotPaths;
    private float shadowStrength;

    public CollageCanvasView(Context context) {
        super(context);
        // Shadow layers on shapes other than text need software rendering on many Android
        // versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setColor(Color.LTGRAY);
    }

    public void setBoardBackground(Drawable background) {
        this.background = background;
        invalidate();
    }

    /**
     * Slot outlines in this view's coordinates and the shadow's radius in dp; 0 draws none.
     */
    public void setShadow(List<Path> slotPaths, float shadowStrength) {
        this.slotPaths = slotPaths;
        this.shadowStrength = shadowStrength;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background != null) {
            // Bounds are set on every draw, so the drawable follows any change in the board's
            // size.
            background.setBounds(0, 0, getWidth(), getHeight());
            background.draw(canvas);
        }
        if (shadowStrength > 0 && slotPaths != null) {
            // Strength is in dp: 4 becomes 8 px on a density-2 screen.
            float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, shadowStrength,
                    getResources().getDisplayMetrics());
            shadowPaint.setShadowLayer(radius, 0, 0, Color.BLACK);
            for (Path path : slotPaths) {
                canvas.drawPath(path, shadowPaint);
            }
        }
    }
}
