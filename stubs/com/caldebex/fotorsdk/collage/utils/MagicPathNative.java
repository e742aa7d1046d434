package com.caldebex.fotorsdk.collage.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native library fotor_magicpath, which MagicPath loads and which can't be had
 * here: the same buffer of polygons, offset in Java. Each polygon is moved out (delta above 0) or
 * in (below 0) along its edge normals and the corners are joined by mitres (square, round and
 * mitre joins alike); a polygon that an inward offset makes vanish is dropped.
 */
final class MagicPathNative {

    private static final List<float[][]> input = new ArrayList<>();
    private static final List<float[][]> result = new ArrayList<>();

    private MagicPathNative() {
    }

    static synchronized void addPolygon(float[] x, float[] y) {
        input.add(new float[][]{x.clone(), y.clone()});
    }

    static synchronized void offsetPath(float delta, int joinType, int endType) {
        result.clear();
        for (float[][] polygon : input) {
            float[][] out = offset(polygon[0], polygon[1], delta);
            if (out != null) {
                result.add(out);
            }
        }
        input.clear();
    }

    static synchronized void clear() {
        input.clear();
        result.clear();
    }

    static synchronized int resultNumberOfPolygon() {
        return result.size();
    }

    static synchronized int resultNumberOfLines(int index) {
        return result.get(index)[0].length;
    }

    static synchronized void resultPolygon(int index, float[] x, float[] y) {
        float[][] polygon = result.get(index);
        System.arraycopy(polygon[0], 0, x, 0, x.length);
        System.arraycopy(polygon[1], 0, y, 0, y.length);
    }

    private static double area(float[] x, float[] y) {
        double a = 0;
        for (int i = 0, n = x.length; i < n; i++) {
            int j = (i + 1) % n;
            a += (double) x[i] * y[j] - (double) x[j] * y[i];
        }
        return a / 2;
    }

    private static float[][] offset(float[] x, float[] y, float delta) {
        int n = x.length;
        if (n < 3) {
            return null;
        }
        double area = area(x, y);
        if (area == 0) {
            return null;
        }
        // Outward normal of edge i (from point i to i+1), whatever the winding.
        double sign = area > 0 ? 1 : -1;
        double[] nx = new double[n];
        double[] ny = new double[n];
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            double dx = x[j] - x[i];
            double dy = y[j] - y[i];
            double len = Math.hypot(dx, dy);
            if (len == 0) {
                len = 1;
            }
            nx[i] = sign * dy / len;
            ny[i] = -sign * dx / len;
        }
        float[] ox = new float[n];
        float[] oy = new float[n];
        for (int i = 0; i < n; i++) {
            int prev = (i + n - 1) % n;
            double cos = nx[prev] * nx[i] + ny[prev] * ny[i];
            double k = delta / Math.max(1 + cos, 0.25);
            ox[i] = (float) (x[i] + (nx[prev] + nx[i]) * k);
            oy[i] = (float) (y[i] + (ny[prev] + ny[i]) * k);
        }
        // An inward offset past the polygon's size turns its edges round: it has vanished.
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            double dot = (double) (ox[j] - ox[i]) * (x[j] - x[i]) + (double) (oy[j] - oy[i]) * (y[j] - y[i]);
            if (dot <= 0) {
                return null;
            }
        }
        return new float[][]{ox, oy};
    }
}
