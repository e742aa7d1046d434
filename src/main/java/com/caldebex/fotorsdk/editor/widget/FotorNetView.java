/*
 * Divides the picture's on-screen rectangle, or the whole view when there is no picture, into
 * equal bands with thin lines. setupWithImage only stores the image view. The bounds are worked
 * out again in each onDraw from that view's drawable and image matrix, so the grid follows the
 * picture on every redraw.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.caldebex.fotorsdk.widget.AutoFitImageView;

/**
 * A grid drawn over the picture in the distort tool, lines lines across each way, to judge
 * straight edges by.
 */
public class FotorNetView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private AutoFitImageView imageView;
    /**
     * The number of bands on each axis. The loop draws one line fewer than this in each direction.
     */
    private int lines = 3;

    public FotorNetView(Context context) {
        super(context);
        paint.setColor(0x99FFFFFF);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * Follows the picture's bounds in the given view.
     */
    public void setupWithImage(AutoFitImageView imageView, Bitmap bitmap) {
        this.imageView = imageView;
        invalidate();
    }

    public void setDrawLines(int lines) {
        this.lines = lines;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no image view or no drawable, the grid covers the whole view.
        if (imageView == null || imageView.getDrawable() == null) {
            bounds.set(0, 0, getWidth(), getHeight());
        } else {
            // Mapping the drawable's intrinsic size through the image matrix gives where the
            // picture sits on screen. For example, a 1000x500 drawable at scale 0.5 becomes a
            // 500x250 rectangle at the matrix's offset.
            bounds.set(0, 0, imageView.getDrawable().getIntrinsicWidth(), imageView.getDrawable().getIntrinsicHeight());
            imageView.getImageMatrix().mapRect(bounds);
        }
        // With lines = 3, lines are drawn at 1/3 and 2/3 of the width and height: two vertical and
        // two horizontal. A value of 1 or less draws nothing.
        for (int i = 1; i < lines; i++) {
            float x = bounds.left + bounds.width() * i / lines;
            float y = bounds.top + bounds.height() * i / lines;
            canvas.drawLine(x, bounds.top, x, bounds.bottom, paint);
            canvas.drawLine(bounds.left, y, bounds.right, y, paint);
        }
    }
}
