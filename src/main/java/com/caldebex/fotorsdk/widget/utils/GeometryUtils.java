package com.caldebex.fotorsdk.widget.utils;

import android.graphics.PointF;

/**
 * Point tests on plain float coordinates.
 */
public class GeometryUtils {

    /**
     * Whether the point lies inside the polygon of the given corners, in order.
     */
    public static boolean isInPolygon(PointF point, PointF[] polygon) {
        boolean inside = false;
        // j trails i, so the last pair closes the ring from the final corner back to the first.
        for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
            PointF a = polygon[i];
            PointF b = polygon[j];
            // Even-odd rule: each edge a rightward ray from the point crosses toggles the result.
            // The y test skips horizontal edges, so the division never has a zero denominator. An
            // empty polygon gives false.
            if ((a.y > point.y) != (b.y > point.y)
                    && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }
}
