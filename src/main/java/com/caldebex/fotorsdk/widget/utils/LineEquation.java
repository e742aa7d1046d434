package com.caldebex.fotorsdk.widget.utils;

import android.graphics.PointF;

/**
 * The line through two points.
 */
public class LineEquation {
    private final PointF start;
    private final PointF end;

    public LineEquation(PointF start, PointF end) {
        this.start = start;
        this.end = end;
    }

    /**
     * 1 or -1 for the two sides of the line, seen from start towards end; 0 on the line.
     */
    public int sideOf(PointF point) {
        // Cross product of start→end with start→point; its sign is the side. E.g. start (0,0), end
        // (1,0), point (0,1) gives 1.
        float cross = (end.x - start.x) * (point.y - start.y) - (end.y - start.y) * (point.x - start.x);
        return cross > 0 ? 1 : cross < 0 ? -1 : 0;
    }
}
