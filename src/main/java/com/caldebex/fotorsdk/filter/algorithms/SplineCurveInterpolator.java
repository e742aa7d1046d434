/*
 * Builds a 128-entry lookup table from a curve given as control points, by fitting a natural cubic
 * spline through them. apply reads the flat input as x,y pairs, solves for each point's second
 * derivative, then samples the spline at evenly spaced positions across [0, 1]. Samples beyond
 * either end copy the nearest end point's y, and interpolated samples are clamped to [0, 1].
 */
package com.caldebex.fotorsdk.filter.algorithms;

import android.graphics.PointF;

import com.caldebex.fotorsdk.filter.AlgorithmWrapper;

public class SplineCurveInterpolator implements AlgorithmWrapper.Algorithm {
    final int pointStride = 1;
    final int pointOffset = 0;
    final int tableSize = 128;

    /**
     * Clamps value into the range spanned by the two bounds, whichever order they come in; for
     * example, clampBetween(1.3, 0, 1) returns 1.
     */
    private float clampBetween(float value, float max, float min) {
        if (value > max && value > min) {
            return Math.max(max, min);
        } else if (value < max && value < min) {
            return Math.min(max, min);
        } else {
            return value;
        }
    }

    @Override
    public float[] apply(float[] args) {
        // Input is x0,y0,x1,y1,…, so an odd trailing value is dropped; at least two points are
        // needed and x must be ascending, since the sampling loop only moves forward.
        PointF[] points = new PointF[args.length/2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF(args[i*2], args[i*2+1]);
        }

        //Interpolator
        float[] resultArr = new float[tableSize];

        int last = points.length - 1;
        // A tridiagonal solve: the forward pass fills m with elimination factors and u with
        // right-hand terms, and the backward pass turns m into second derivatives, which are zero
        // at both ends.
        float[] u = new float[last];
        float[] m = new float[points.length];
        u[0] = 0;
        m[0] = 0;
        // natural cubic spline: solve for the second derivatives
        for (int i = 1; i != last; i++) {
            float sig = (points[i].x - points[i - 1].x) / (points[i + 1].x - points[i - 1].x);
            float p = m[i - 1] * sig + 2;
            m[i] = (sig - 1) / p;
            u[i] = (points[i + 1].y - points[i].y) / (points[i + 1].x - points[i].x)
                    - (points[i].y - points[i - 1].y) / (points[i].x - points[i - 1].x);
            u[i] = (u[i] * 6 / (points[i + 1].x - points[i - 1].x) - sig * u[i - 1]) / p;
        }
        m[last] = 0;
        for (int k = points.length - 2; k >= 0; k--) {
            m[k] = m[k] * m[k + 1] + u[k];
        }

        int lo = -1;
        int hi = 0;
        for (int j = 0; j != tableSize; j++) {
            // Maps j onto [0, 1]; for example, j = 64 gives 64/127 ≈ 0.504.
            float pos = ((float) j) / ((float) (tableSize - 1));
            // Advances hi to the first point whose x is not below pos, with lo trailing one
            // behind; because both persist across j, the whole table costs one pass over the
            // points.
            for (; hi < points.length && pos > points[hi].x; hi++) {
                lo = hi;
            }
            if (hi == points.length) {
                resultArr[j * pointStride + pointOffset] = points[last].y;
            } else if (lo == -1) {
                resultArr[j * pointStride + pointOffset] = points[0].y;
            } else {
                float h = points[hi].x - points[lo].x;
                float a = (points[hi].x - pos) / h;
                float b = (pos - points[lo].x) / h;
                resultArr[j * pointStride + pointOffset] = clampBetween(points[lo].y * a + points[hi].y * b
                        + ((a * a * a - a) * m[lo] + (b * b * b - b) * m[hi]) * (h * h) / 6.0f, 0.0f, 1.0f);
            }
        }
        return resultArr;
    }

    /**
     * This class holds no resources, so release does nothing.
     */
    @Override
    public void release() {

    }
}
