/*
 * Clips an image view's drawing to a rounded rectangle the size of the view. On every frame,
 * onDraw rebuilds the path from the current width, height and radius, then lets ImageView draw
 * inside that clip.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose picture is clipped to rounded corners.
 */
public class FotorRoundCornerImageView extends ImageView {
    /**
     * Default radius in dp; the constructor converts it to pixels by display density, e.g. 4 × 2.0
     * = 8 px.
     */
    static final float CORNER_RADIUS_DP = 4f;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public FotorRoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FotorRoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    /**
     * Takes the radius in pixels, unlike CORNER_RADIUS_DP; invalidate makes onDraw rebuild the
     * clip with the new value.
     */
    public void setCornerRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Saving here and restoring to this count keeps the clip from applying to whatever the
        // canvas draws after this view.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
