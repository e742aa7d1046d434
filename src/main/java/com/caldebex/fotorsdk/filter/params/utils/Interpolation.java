/*
 * Linear interpolation on a line through two points, plus a two-segment version that splits at the
 * middle point x1.
 */
package com.caldebex.fotorsdk.filter.params.utils;

public class Interpolation {
    public static float linearInterpolate(float x0, float y0, float x1, float y1, float x) {
        if (x1 == x0) {
            throw new IllegalArgumentException("x0 mustn't be equal to x1");
        }
        // Example: the points (0, 0) and (2, 10) at x = 1 give 10 / 2 * 1 + 0 = 5. Values of x
        // outside the range extrapolate along the same line.
        return (y1 - y0) / (x1 - x0) * (x - x0) + y0;
    }

    public static float piecewiseInterpolate(float x0, float y0, float x1, float y1, float x2,
                                             float y2, float x) {
        // The segment is chosen by the side of x1 that x falls on. With x0 ≤ x1, points (0, 0),
        // (1, 10), (2, 30) and x = 1.5 use the second segment: 10 + 20 * 0.5 = 20. When x0 > x1,
        // the segment choice is mirrored.
        if (x0 > x1) {
            if (x > x1) {
                return linearInterpolate(x0, y0, x1, y1, x);
            } else {
                return linearInterpolate(x1, y1, x2, y2, x);
            }
        } else {
            if (x > x1) {
                return linearInterpolate(x1, y1, x2, y2, x);
            } else {
                return linearInterpolate(x0, y0, x1, y1, x);
            }
        }
    }
}
