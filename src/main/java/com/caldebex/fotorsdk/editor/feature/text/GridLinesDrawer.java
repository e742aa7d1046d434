/*
 * Draws a rule-of-thirds guide grid with a dashed centre cross over a rectangle. updateGrid stores
 * a copy of the rectangle and rebuilds both paths. draw then strokes the paths twice with one
 * shared paint: first a wide pass in the outline colour, then a narrower pass in the grid colour
 * on top, leaving a border of outline colour along every line. Until updateGrid gets a non-empty
 * rectangle, draw paints nothing.
 */
package com.caldebex.fotorsdk.editor.feature.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import com.caldebex.fotorsdk.editor.R;

/**
 * 文本功能 - 布局网格辅助视图
 */
public class GridLinesDrawer {
    private static final int outlineColorRes = R.color.fotor_curve_line_outline_color;
    private static final int gridColorRes = R.color.fotor_curve_line_grid_color;

    private final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    /**
     * Dashes of 15 units followed by gaps of 5, starting at phase 0; applied only to the centre
     * cross.
     */
    private final DashPathEffect dashEffect = new DashPathEffect(new float[]{15f, 5f}, 0);

    private Context context;

    private RectF bounds;
    private Path gridPath;
    private Path centerPath;
    private float lineSpacing;
    private float outlineWidth;
    private Paint paint;

    public GridLinesDrawer(Context context) {
        this.context = context;
        bounds = new RectF();
        gridPath = new Path();
        centerPath = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        lineSpacing = context.getResources().getDimensionPixelSize(R.dimen.fotor_goart_prompt_title_line_spacing);
        // The outline stroke is one inline stroke width wider than the inner stroke on each side,
        // so that much outline colour shows around each inner line.
        outlineWidth = lineSpacing + context.getResources().getDimensionPixelSize(R.dimen.fotor_curve_view_inline_stroke_width) * 2;

        paint.setStrokeWidth(this.context.getResources().getDimensionPixelSize(R.dimen.fotor_curve_view_inline_stroke_width));
    }

    public void draw(Canvas canvas) {
        if (bounds.isEmpty()) return;
        int saveCount = canvas.save();

        paint.setColor(ContextCompat.getColor(context, outlineColorRes));
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(gridPath, paint);
        // The dash effect is set only around the centre path and cleared right after, so the
        // thirds lines stay solid and the next pass starts without dashes.
        paint.setPathEffect(dashEffect);
        canvas.drawPath(centerPath, paint);
        paint.setPathEffect(null);


        // The second pass reuses the same paths with the grid colour and the narrower stroke,
        // drawn after the outline so it sits on top of it.
        paint.setColor(ContextCompat.getColor(context, gridColorRes));
        paint.setStrokeWidth(lineSpacing);
        paint.setXfermode(xfermode);
        canvas.drawPath(gridPath, paint);
        paint.setPathEffect(dashEffect);
        canvas.drawPath(centerPath, paint);
        paint.setPathEffect(null);
        paint.setXfermode(null);

        canvas.restoreToCount(saveCount);
    }

    public void updateGrid(RectF newBounds) {
        bounds = new RectF(newBounds);
        gridPath.reset();
        // Each axis is split into thirds; bounds 300 wide and 150 high at 0,0 give lines at x 100
        // and 200 and y 50 and 100, and a centre cross at x 150 and y 75.
        float xSpace = bounds.width() / 3f;
        float ySpace = bounds.height() / 3f;
        Path path = new Path();
        for (int i = 1; i < 3; i++) {
            path.moveTo(bounds.left + i * xSpace, bounds.top);
            path.lineTo(bounds.left + i * xSpace, bounds.bottom);
            gridPath.addPath(path);
            path.reset();
        }
        for (int i = 1; i < 3; i++) {
            path.moveTo(bounds.left, bounds.top + i * ySpace);
            path.lineTo(bounds.right, bounds.top + i * ySpace);
            gridPath.addPath(path);
            path.reset();
        }

        centerPath.reset();
        centerPath.moveTo(bounds.left + bounds.width() / 2, bounds.top);
        centerPath.lineTo(bounds.left + bounds.width() / 2, bounds.bottom);
        centerPath.moveTo(bounds.left, bounds.top + bounds.height() / 2);
        centerPath.lineTo(bounds.right, bounds.top + bounds.height() / 2);
    }
}
