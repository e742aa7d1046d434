/*
 * Builds vector outlines as a flat list of points plus a parallel list of drawing verbs, then
 * turns them into Android Path objects or hands them to a native polygon offsetter. The shape
 * helpers (circle, oval, rect, rounded rect) append points through addPoint and addPoints, and end
 * each shape they add with closeContour, which records how many points that contour holds.
 * toAndroidPath replays the verbs in order, taking from the point list as many points as each verb
 * needs. offsetPath pushes each closed contour to native code, runs the offset, and reads the
 * resulting polygons back into a new instance made only of straight-line contours. Corner
 * rounding, bounds and translate work over the whole flat point list rather than per contour.
 */
package com.caldebex.fotorsdk.collage.utils;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.caldebex.fotorsdk.log.FotorLoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The add methods keep one invariant: the sum of contourSizes plus currentPointCount equals
 * points.size(), and verbs holds one entry per segment plus one CLOSE per closed contour.
 */
public class MagicPath {

    /**
     * Number of points in each closed contour, in the order the contours were closed; pushToNative
     * uses these counts to slice the flat points list.
     */
    private ArrayList<Integer> contourSizes;
    /**
     * addPoint turns relative verbs into MOVE_TO or LINE_TO before storing them, so points added
     * through it only ever produce absolute verbs and CLOSE here.
     */
    private ArrayList<PathType> verbs;
    /**
     * Points added since the last CLOSE. On close the count moves into contourSizes and resets to
     * zero, so the points of a trailing unclosed contour are never pushed to native.
     */
    private int currentPointCount = 0;
    /**
     * Always equal to contourSizes.size(), since both change together in closeContour.
     */
    private int contourCount = 0;
    /**
     * One flat list for all contours: a QUAD_TO occupies two entries (control, end) and a CUBIC_TO
     * three (two controls, end).
     */
    private ArrayList<PointF> points;

    /**
     * tan(pi/8), about 0.4142: for a 45-degree quadratic arc starting on an axis, the control
     * point sits this fraction of the radius off that axis.
     */
    static float TAN_PI_OVER_8 = 0.414213562f;
    /**
     * cos(45 degrees), which places the arc end points on the diagonals of the ellipse.
     */
    static float SQRT2_OVER_2 = 0.707106781f;
    /**
     * About 0.5523, the control-arm length as a fraction of the radius when one cubic approximates
     * a quarter ellipse; a radius of 10 gives arms of 5.52.
     */
    static float BEZIER_KAPPA = (1.4142135f - 1) * 4 / 3;

    /**
     * Set on MOVE_TO, cleared when a contour closes, and duplicated by the copy constructor.
     */
    private PointF lastMovePoint;

    /**
     * Console logger that toAndroidPath uses for its debug output.
     */
    private static final FotorLoggerFactory.FotorLogger logger;
    private static final String TAG;

    static {
        TAG = MagicPath.class.getSimpleName();
        logger = FotorLoggerFactory.createLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);
    }

    /**
     * RMOVE_TO and RLINE_TO are relative forms that addPoint resolves against the last stored
     * point.
     */
    public enum PathType {
        MOVE_TO, RMOVE_TO, RLINE_TO, LINE_TO, QUAD_TO, CUBIC_TO, CLOSE
    }

    public enum Direction {
        CW, CCW,
    }

    /**
     * Native code receives the ordinal, not the name, so reordering these constants changes which
     * join is sent.
     */
    public enum JoinType {
        Square, Round, Miter
    }

    /**
     * Also sent by ordinal, so the declaration order is part of what native code receives.
     */
    public enum EndType {
        ClosePolygon, CloseLine, OpenButt, OpenSquare, OpenRound
    }

    /**
     * Starts with no points, no verbs and no contours.
     */
    public MagicPath() {
        contourSizes = new ArrayList<>();
        verbs = new ArrayList<>();
        points = new ArrayList<>();
    }

    /**
     * The polygon buffer of the native library's stand-in (stubs/) is static, so it is not tied to
     * any one instance.
     */
    private static void nativeAddPolygon(float[] x, float[] y) {
        MagicPathNative.addPolygon(x, y);
    }

    private static void nativeOffsetPath(float delta, int jointype, int endtype) {
        MagicPathNative.offsetPath(delta, jointype, endtype);
    }

    private static void nativeClear() {
        MagicPathNative.clear();
    }

    private static int nativeGetResultNumberOfPolygon() {
        return MagicPathNative.resultNumberOfPolygon();
    }

    private static int nativeGetResultNumberOfLines(int index) {
        return MagicPathNative.resultNumberOfLines(index);
    }

    /**
     * Callers size x and y from nativeGetResultNumberOfLines for the same index, as
     * readNativeResult does.
     */
    private static void nativeGetResultPolygon(int index, float[] x, float[] y) {
        MagicPathNative.resultPolygon(index, x, y);
    }

    /**
     * Copies localCount points from the flat list, starting at index, into x and y from position
     * 0; both arrays need at least localCount slots.
     */
    private void copyPoints(float[] x, float[] y, int index, int localCount) {
        for (int i = 0; i < localCount; i++) {
            PointF pointF = points.get(index + i);
            x[i] = pointF.x;
            y[i] = pointF.y;
        }
    }

    /**
     * Rebuilds each native result polygon as one contour: the first vertex as MOVE_TO, the rest as
     * LINE_TO, then CLOSE. A four-vertex polygon gives MOVE, LINE, LINE, LINE, CLOSE and a contour
     * size of 4. The result holds straight segments only.
     */
    private MagicPath readNativeResult() {
        MagicPath path = new MagicPath();
        int numPolyGon = nativeGetResultNumberOfPolygon();
        for (int i = 0; i < numPolyGon; i++) {
            int localCount = nativeGetResultNumberOfLines(i);
            float[] x = new float[localCount];
            float[] y = new float[localCount];
            nativeGetResultPolygon(i, x, y);
            for (int j = 0; j < localCount; j++) {
                PointF point = new PointF(x[j], y[j]);
                if (j == 0) {
                    path.addPoint(PathType.MOVE_TO, point);
                } else {
                    path.addPoint(PathType.LINE_TO, point);
                }
            }
            path.closeContour(PathType.CLOSE);
        }
        // Clearing happens only after every result polygon has been copied out.
        nativeClear();
        return path;
    }

    /**
     * Walks the closed contours in order, with shift as the running start index into the flat
     * list; contourSizes [4, 9] sends points 0–3, then points 4–12.
     */
    private void pushToNative() {
        int shift = 0;
        for (int i = 0; i < contourCount; i++) {
            int localCount = contourSizes.get(i);
            float[] x = new float[localCount];
            float[] y = new float[localCount];
            copyPoints(x, y, shift, localCount);
            nativeAddPolygon(x, y);

            shift += localCount;
        }
    }

    /**
     * A radius of zero or less adds nothing, not even an empty contour; otherwise the bounding
     * square goes to addOval.
     */
    public void addCircle(float x, float y, float radius, Direction direction) {
        if (radius > 0) {
            RectF rectF = new RectF(x - radius, y - radius, x + radius, y + radius);
            addOval(rectF, direction);
        }
    }

    /**
     * Draws the ellipse as eight 45-degree quadratic arcs that start and end at the rightmost
     * point (right, cy). CW heads toward larger y first and CCW toward smaller y. For rect
     * (0,0,100,50): cx 50, cy 25, rx 50, ry 25, sx 20.71, sy 10.36, mx 35.36, my 17.68, so the
     * first CW arc runs from (100,25) with control (100,35.36) to (85.36,42.68).
     */
    public void addOval(RectF rectF, Direction direction) {
        float cx = rectF.centerX();
        float cy = rectF.centerY();
        float rx = rectF.width() * 0.5f;
        float ry = rectF.height() * 0.5f;

        float sx = rx * TAN_PI_OVER_8;
        float sy = ry * TAN_PI_OVER_8;
        float mx = rx * SQRT2_OVER_2;
        float my = ry * SQRT2_OVER_2;

        float left = rectF.left;
        float top = rectF.top;
        float right = rectF.right;
        float bottom = rectF.bottom;
        // Opens the contour; the last arc ends back on this point before CLOSE.
        addPoint(PathType.MOVE_TO, new PointF(right, cy));

        if (direction == Direction.CCW) {
            // Each pair is control point then end point, the order toAndroidPath reads for
            // QUAD_TO. Reusing the list after clear() leaves earlier points in place, because
            // addPoints copies the references out of it.
            List<PointF> controlPoints = new ArrayList<>();
            controlPoints.add(new PointF(right, cy - sy));
            controlPoints.add(new PointF(cx + mx, cy - my));
            addPoints(PathType.QUAD_TO, controlPoints);
            controlPoints.clear();

            controlPoints.add(new PointF(cx + sx, top));
            controlPoints.add(new PointF(cx, top));
            addPoints(PathType.QUAD_TO, controlPoints);
            controlPoints.clear();

            controlPoints.add(new PointF(cx - sx, top));
            controlPoints.add(new PointF(cx - mx, cy - my));
            addPoints(PathType.QUAD_TO, controlPoints);
            controlPoints.clear();

            controlPoints.add(new PointF(left, cy - sy));
            controlPoints.add(new PointF(left, cy));
            addPoints(PathType.QUAD_TO, controlPoints);
            controlPoints.clear();

            controlPoints.add(new PointF(left, cy + sy));
            controlPoints.add(new PointF(cx - mx, cy + my));
            addPoints(PathType.QUAD_TO, controlPoints);
            controlPoints.clear();

            controlPoints.add(new PointF(cx - sx, bottom));
            controlPoints.add(new PointF(cx, bottom));
            addPoints(PathType.QUAD_TO, controlPoints);
            controlPoints.clear();

            controlPoints.add(new PointF(cx + sx, bottom));
            controlPoints.add(new PointF(cx + mx, cy + my));
            addPoints(PathType.QUAD_TO, controlPoints);
            controlPoints.clear();

            controlPoints.add(new PointF(right, cy + sy));
            controlPoints.add(new PointF(right, cy));
            addPoints(PathType.QUAD_TO, controlPoints);
        } else {
            // The mirror image of the CCW branch: the same eight arcs, traced toward the bottom
            // first.
            List<PointF> controlPoints = new ArrayList<>();
            controlPoints.add(new PointF(right, cy + sy));
            controlPoints.add(new PointF(cx + mx, cy + my));
            addPoints(PathType.QUAD_TO, controlPoints);
            controlPoints.clear();

            controlPoints.add(new PointF(cx + sx, bottom));
            controlPoints.add(new PointF(cx, bottom));
            addPoints(PathType.QUAD_TO, controlPoints);
            controlPoints.clear();

            controlPoints.add(new PointF(cx - sx, bottom));
            controlPoints.add(new PointF(cx - mx, cy + my));
            addPoints(PathType.QUAD_TO, controlPoints);
            controlPoints.clear();

            controlPoints.add(new PointF(left, cy + sy));
            controlPoints.add(new PointF(left, cy));
            addPoints(PathType.QUAD_TO, controlPoints);
            controlPoints.clear();

            controlPoints.add(new PointF(left, cy - sy));
            controlPoints.add(new PointF(cx - mx, cy - my));
            addPoints(PathType.QUAD_TO, controlPoints);
            controlPoints.clear();

            controlPoints.add(new PointF(cx - sx, top));
            controlPoints.add(new PointF(cx, top));
            addPoints(PathType.QUAD_TO, controlPoints);
            controlPoints.clear();

            controlPoints.add(new PointF(cx + sx, top));
            controlPoints.add(new PointF(cx + mx, cy - my));
            addPoints(PathType.QUAD_TO, controlPoints);
            controlPoints.clear();

            controlPoints.add(new PointF(right, cy - sy));
            controlPoints.add(new PointF(right, cy));
            addPoints(PathType.QUAD_TO, controlPoints);

        }
        // A full ellipse therefore stores 17 points: the start point plus eight control/end pairs.
        closeContour(PathType.CLOSE);
    }

    /**
     * Only CLOSE has any effect; other verbs are ignored. It records the current point count as
     * this contour's size and starts a new contour.
     */
    public void closeContour(PathType verb) {
        if (verb == PathType.CLOSE) {
            verbs.add(verb);
            contourSizes.add(currentPointCount);
            currentPointCount = 0;
            contourCount += 1;
            lastMovePoint = null;
        }
    }

    /**
     * Stores a copy of point, so later changes to the caller's object do not move the path. With
     * CLOSE the point is ignored and the contour closes.
     */
    public  void addPoint(PathType verb, PointF point) {
        PointF copyPoint = new PointF();
        copyPoint.x = point.x;
        copyPoint.y = point.y;
        if (verb == PathType.CLOSE) {
            closeContour(verb);
        } else {
            PointF lastPoint = null;
            if (points.size() > 0) {
                lastPoint = points.get(points.size() - 1);
            }
            // Relative verbs are resolved against the last stored point, even when it belongs to
            // an earlier closed contour: a last point (10,20) plus RLINE_TO (5,-5) stores LINE_TO
            // (15,15). With no stored points, the offset is used as an absolute position.
            if (verb == PathType.RLINE_TO) {
                verbs.add(PathType.LINE_TO);
                if (lastPoint != null) {
                    //for relate coordinate
                    copyPoint.x = copyPoint.x + lastPoint.x;
                    copyPoint.y = copyPoint.y + lastPoint.y;
                }
            } else if (verb == PathType.RMOVE_TO) {
                verbs.add(PathType.MOVE_TO);
                if (lastPoint != null) {
                    copyPoint.x = copyPoint.x + lastPoint.x;
                    copyPoint.y = copyPoint.y + lastPoint.y;
                }
            } else {
                verbs.add(verb);
            }
            // Only an explicit MOVE_TO updates lastMovePoint; RMOVE_TO does not, because this
            // checks the verb as passed in.
            if (verb == PathType.MOVE_TO) {
                lastMovePoint = point;
            }
            currentPointCount += 1;
            points.add(copyPoint);
        }
    }

    /**
     * Appends one verb for the whole list and stores the list's PointF objects as they are,
     * without copying. Callers give the points in read order: control then end for a quad, two
     * controls then end for a cubic.
     */
    public  void addPoints(PathType verb, List<PointF> list) {
        if (verb == PathType.CLOSE) {
            closeContour(verb);
        } else {
            verbs.add(verb);
            if (verb == PathType.MOVE_TO) {
                lastMovePoint = points.get(0);
            }
            // This counts one per point, since the list may add two or three points.
            currentPointCount += list.size();
            for (PointF point : list) {
                points.add(point);
            }
        }
    }

    /**
     * Adds the four corners starting at top-left; CW visits top-right next and CCW bottom-left.
     * The first point is not repeated, so the contour size is 4.
     */
    public void addRect(RectF rectF, Direction direction) {
        addPoint(PathType.MOVE_TO, new PointF(rectF.left, rectF.top));
        if (direction == Direction.CCW) {
            addPoint(PathType.LINE_TO, new PointF(rectF.left, rectF.bottom));
            addPoint(PathType.LINE_TO, new PointF(rectF.right, rectF.bottom));
            addPoint(PathType.LINE_TO, new PointF(rectF.right, rectF.top));
        } else {
            addPoint(PathType.LINE_TO, new PointF(rectF.right, rectF.top));
            addPoint(PathType.LINE_TO, new PointF(rectF.right, rectF.bottom));
            addPoint(PathType.LINE_TO, new PointF(rectF.left, rectF.bottom));
        }
        closeContour(PathType.CLOSE);
    }

    /**
     * w and halfRectHeight are half the rect's extents. For (0,0,100,40) with rx = ry = 10,
     * neither flag is set and sx = sy ≈ 5.52. The path starts at (90,0); CW goes by a cubic with
     * controls (95.52,0) and (100,4.48) to (100,10), then by a line to (100,30), and so on, and
     * ends with a line back to (90,0) before CLOSE.
     */
    public void addRoundRect(RectF rectF, float rx, float ry, Direction direction) {
        float w = rectF.width() * 0.5f;
        float halfRectHeight = rectF.height() * 0.5f;

        // An empty or inverted rect adds nothing.
        if (w <= 0 || halfRectHeight <= 0) { // nothing to draw
            return;
        }
        // writeAsRect means the horizontal radius spans half the width, so the top and bottom
        // straight edges have zero length and are skipped; writeAsOval does the same for the
        // vertical edges.
        boolean writeAsRect = rx >= w;
        boolean writeAsOval = ry >= halfRectHeight;

        // both radii cover the whole rect: it is an oval
        if (writeAsRect && writeAsOval) {
            addOval(rectF, direction);
            return;
        }
        // Only the radius that overshoots is clamped: with width 40 and rx 30, rx becomes 20 and
        // the top and bottom edges disappear.
        if (writeAsRect) {
            rx = w;
        } else if (writeAsOval) {
            ry = halfRectHeight;
        }

        float sx = rx * BEZIER_KAPPA;
        float sy = ry * BEZIER_KAPPA;

        // Starts on the top edge where the top-right corner arc begins; both directions come back
        // to this point.
        addPoint(PathType.MOVE_TO, new PointF(rectF.right - rx, rectF.top));
        List<PointF> controlPoints = new ArrayList<>();

        if (direction == Direction.CCW) {
            // CCW first runs left along the top edge, then turns the top-left, bottom-left,
            // bottom-right and top-right corners; the last arc ends on the start point, so no
            // closing line is added.
            if (!writeAsRect) {
                addPoint(PathType.LINE_TO, new PointF(rectF.left + rx, rectF.top));
            }
            controlPoints.clear();
            controlPoints.add(new PointF(rectF.left + rx - sx, rectF.top));
            controlPoints.add(new PointF(rectF.left, rectF.top + ry - sy));
            controlPoints.add(new PointF(rectF.left, rectF.top + ry));
            addPoints(PathType.CUBIC_TO, controlPoints);
            if (!writeAsOval) {
                addPoint(PathType.LINE_TO, new PointF(rectF.left, rectF.bottom - ry));
            }
            controlPoints.clear();
            controlPoints.add(new PointF(rectF.left, rectF.bottom - ry + sy));
            controlPoints.add(new PointF(rectF.left + rx - sx, rectF.bottom));
            controlPoints.add(new PointF(rectF.left + rx, rectF.bottom));
            addPoints(PathType.CUBIC_TO, controlPoints);
            if (!writeAsRect) {
                addPoint(PathType.LINE_TO, new PointF(rectF.right - rx, rectF.bottom));
            }
            controlPoints.clear();
            controlPoints.add(new PointF(rectF.right - rx + sx, rectF.bottom));
            controlPoints.add(new PointF(rectF.right, rectF.bottom - ry + sy));
            controlPoints.add(new PointF(rectF.right, rectF.bottom - ry));
            addPoints(PathType.CUBIC_TO, controlPoints);
            if (!writeAsOval) {
                addPoint(PathType.LINE_TO, new PointF(rectF.right, rectF.top + ry));
            }
            controlPoints.clear();
            controlPoints.add(new PointF(rectF.right, rectF.top + ry - sy));
            controlPoints.add(new PointF(rectF.right - rx + sx, rectF.top));
            controlPoints.add(new PointF(rectF.right - rx, rectF.top));
            addPoints(PathType.CUBIC_TO, controlPoints);
        } else {
            // CW turns the top-right corner first and finishes with a line back along the top edge
            // to the start point.
            controlPoints.clear();
            controlPoints.add(new PointF(rectF.right - rx + sx, rectF.top));
            controlPoints.add(new PointF(rectF.right, rectF.top + ry - sy));
            controlPoints.add(new PointF(rectF.right, rectF.top + ry));
            addPoints(PathType.CUBIC_TO, controlPoints);

            if (!writeAsOval) {
                addPoint(PathType.LINE_TO, new PointF(rectF.right, rectF.bottom - ry));
            }
            controlPoints.clear();
            controlPoints.add(new PointF(rectF.right, rectF.bottom - ry + sy));
            controlPoints.add(new PointF(rectF.right - rx + sx, rectF.bottom));
            controlPoints.add(new PointF(rectF.right - rx, rectF.bottom));
            addPoints(PathType.CUBIC_TO, controlPoints);
            if (!writeAsRect) {
                addPoint(PathType.LINE_TO, new PointF(rectF.left + rx, rectF.bottom));
            }
            controlPoints.clear();
            controlPoints.add(new PointF(rectF.left + rx - sx, rectF.bottom));
            controlPoints.add(new PointF(rectF.left, rectF.bottom - ry + sy));
            controlPoints.add(new PointF(rectF.left, rectF.bottom - ry));
            addPoints(PathType.CUBIC_TO, controlPoints);
            if (!writeAsOval) {
                addPoint(PathType.LINE_TO, new PointF(rectF.left, rectF.top + ry));
            }
            controlPoints.clear();
            controlPoints.add(new PointF(rectF.left, rectF.top + ry - sy));
            controlPoints.add(new PointF(rectF.left + rx - sx, rectF.top));
            controlPoints.add(new PointF(rectF.left + rx, rectF.top));
            addPoints(PathType.CUBIC_TO, controlPoints);
            if (!writeAsRect) {
                addPoint(PathType.LINE_TO, new PointF(rectF.right - rx, rectF.top));
            }
        }
        closeContour(PathType.CLOSE);
    }

    /**
     * Replays the verbs in order with a running index into points: MOVE_TO and LINE_TO take one
     * point, QUAD_TO two, CUBIC_TO three, and CLOSE and the relative verbs none. A path with no
     * verbs or no points gives an empty Path.
     */
    public Path toAndroidPath() {
        Path path = new Path();
        logger.debug("createAndroidPath:" + verbs + ",points:" + points);
        if (verbs.size() > 0 && points.size() > 0) {
            int pointIndex = 0;
            PointF point;
            for (PathType type : verbs) {
                switch (type) {
                    case MOVE_TO:
                        point = points.get(pointIndex);
                        path.moveTo(point.x, point.y);
                        pointIndex++;
                        break;
                    case RMOVE_TO:
                        break;
                    case LINE_TO:
                        point = points.get(pointIndex);
                        path.lineTo(point.x, point.y);
                        pointIndex++;
                        break;
                    case RLINE_TO:
                        break;
                    case QUAD_TO:
                        // The control point is at pointIndex and the end point right after it; if
                        // the list runs out, the end index falls back to the last point.
                        int quadPointIndex = pointIndex + 1;
                        if (quadPointIndex >= points.size()) {
                            quadPointIndex = points.size() - 1;
                        }
                        point = points.get(quadPointIndex);
                        PointF controlPoint = points.get(pointIndex);

                        path.quadTo(controlPoint.x, controlPoint.y, point.x, point.y);
                        pointIndex += 2;
                        break;
                    case CUBIC_TO:
                        // The three stored points go out in stored order, two controls and then
                        // the end point.
                        point = points.get(pointIndex);
                        PointF controlPoint1 = points.get(pointIndex + 1);
                        PointF controlPoint2 = points.get(pointIndex + 2);

                        path.cubicTo(point.x, point.y, controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y);
                        pointIndex += 3;
                        break;
                    case CLOSE:
                        path.close();
                        break;
                }
            }
        }
        logger.debug("path:"+path);
        return  path;
    }

    /**
     * Shortcut for a miter-joined offset that treats every contour as a closed polygon.
     */
    public MagicPath offset(float delta) {
        return offsetPath(delta, JoinType.Miter, EndType.ClosePolygon);
    }

    /**
     * The order matters: push every closed contour, run the offset, then read the result back.
     * This instance is left unchanged, and the result is a new instance made of straight-edged
     * polygons.
     */
    public MagicPath offsetPath(float delta, JoinType type, EndType end) {
        pushToNative();
        nativeOffsetPath(delta, type.ordinal(), end.ordinal());
        return readNativeResult();
    }

    /**
     * Treats every stored point as one closed ring, with the first and last points as neighbours,
     * whatever the contours or verbs. At each point, t and h come from interpolatePoint at 0.5
     * toward the previous and next neighbours, and p1 and p2 from interpolatePoint at ratio toward
     * those. It emits a move (first point) or line to p1, then a quad with the original point as
     * control, ending at p2. The result is empty when there are no points, ratio is not positive
     * or no contour is closed.
     */
    public MagicPath roundCornersQuad(float ratio) {
        MagicPath magicPath = new MagicPath();
        if (points.size() >= 1 && ratio > 0 && contourCount > 0) {
            for (int i = 0; i < points.size(); i++) {
                int preIndex = i - 1;
                if (preIndex < 0) {
                    preIndex = points.size() - 1;
                }
                int nextIndex = i + 1;
                if (nextIndex >= points.size()) {
                    nextIndex = 0;
                }
                PointF preP = points.get(preIndex);
                PointF currP = points.get(i);
                PointF nextP = points.get(nextIndex);
                PointF t = CurveUtils.interpolatePoint(currP, preP, 0.5f);
                PointF h = CurveUtils.interpolatePoint(currP, nextP, 0.5f);

                PointF p1 = CurveUtils.interpolatePoint(currP, t, ratio);
                PointF p2 = CurveUtils.interpolatePoint(currP, h, ratio);
                PointF p3 = currP;

                if (i == 0) {
                    magicPath.addPoint(PathType.MOVE_TO, p1);
                } else {
                    magicPath.addPoint(PathType.LINE_TO, p1);
                }
                List<PointF> controlPoints = new ArrayList<>();
                controlPoints.add(p3);
                controlPoints.add(p2);
                magicPath.addPoints(PathType.QUAD_TO, controlPoints);
            }
            // The point passed with CLOSE is ignored; it only closes the single ring contour.
            magicPath.addPoint(PathType.CLOSE, new PointF());
        }
        return magicPath;
    }

    /**
     * Uses the same ring walk but one radius for every corner: half the shorter of the first two
     * edges, times ratio. Points (0,0),(100,0),(100,60) give edges 100 and 60, so ratio 1 yields
     * radius 30. At each point, ratioPre and ratioNext turn that radius into fractions of the
     * adjacent edge lengths (30 over an edge of 100 is 0.3) for interpolatePoint, and
     * getCurvePoints supplies the CUBIC_TO points between p1 and p2.
     */
    public MagicPath roundCornersCubic(float ratio) {
        MagicPath magicPath = new MagicPath();
        if (points.size() >= 1 && ratio > 0 && contourCount > 0) {
            float minEdgeSize = Math.min(CurveUtils.getDistance(points.get(0), points.get(1)), CurveUtils.getDistance(points.get(1), points.get(2)));
            float radius = minEdgeSize / 2 * ratio;
            for (int i = 0; i < points.size(); i++) {
                int preIndex = i - 1;
                if (preIndex < 0) {
                    preIndex = points.size() - 1;
                }
                int nextIndex = i + 1;
                if (nextIndex >= points.size()) {
                    nextIndex = 0;
                }
                PointF preP = points.get(preIndex);
                PointF currP = points.get(i);
                PointF nextP = points.get(nextIndex);
                float lengthPre = CurveUtils.getDistance(currP, preP);
                float lengthNext = CurveUtils.getDistance(currP, nextP);
                float ratioPre = radius / lengthPre;
                float ratioNext = radius / lengthNext;
                PointF p1 = CurveUtils.interpolatePoint(currP, preP, ratioPre);
                PointF p2 = CurveUtils.interpolatePoint(currP, nextP, ratioNext);
                List<PointF> controlPoints = CurveUtils.getCurvePoints(p1, p2);
                if (i == 0) {
                    magicPath.addPoint(PathType.MOVE_TO, p1);
                } else {
                    magicPath.addPoint(PathType.LINE_TO, p1);
                }
                magicPath.addPoints(PathType.CUBIC_TO, controlPoints);
            }
            magicPath.addPoint(PathType.CLOSE, new PointF());
        }
        return magicPath;
    }

    /**
     * Takes the min and max over all stored points, control points included, so the box can be
     * larger than the drawn curve; top holds the smallest y. With no points it returns an all-zero
     * rect.
     */
    public RectF getBounds() {
        if (points.size() > 0) {
            RectF bounds = new RectF();
            PointF firstPoint = points.get(0);
            bounds.left = firstPoint.x;
            bounds.right = firstPoint.x;
            bounds.bottom = firstPoint.y;
            bounds.top = firstPoint.y;
            for (int i = 1; i < points.size(); i++) {
                PointF point = points.get(i);
                float pointX = point.x;
                if (pointX < bounds.left) {
                    bounds.left = pointX;
                }
                if (pointX > bounds.right) {
                    bounds.right = pointX;
                }
                float pointY = point.y;
                if (pointY < bounds.top) {
                    bounds.top = pointY;
                }
                if (pointY > bounds.bottom) {
                    bounds.bottom = pointY;
                }
            }
            return bounds;
        } else {
            return new RectF(0, 0, 0, 0);
        }
    }

    /**
     * Shifts every point of this instance by building a new list, and returns this for chaining;
     * it does nothing when there are no verbs. Because the list is replaced rather than the PointF
     * objects changed, a copy made with the copy constructor keeps its own positions.
     */
    public MagicPath translate(float dx, float dy) {
        if (verbs.size() > 0 && points.size() > 0) {
            ArrayList<PointF> newPoints = new ArrayList<>();
            for (PointF point : points) {
                PointF copyPoint = new PointF();
                copyPoint.x = point.x + dx;
                copyPoint.y = point.y + dy;
                newPoints.add(copyPoint);
            }
            points = newPoints;
        }
        return this;
    }

    /**
     * Copies the lists, but the PointF objects in them are shared with the source; only
     * lastMovePoint gets a new object. The counters are copied too, so a contour left open in the
     * source stays open in the copy.
     */
    public MagicPath(MagicPath path) {
        contourSizes = new ArrayList<>(path.contourSizes);
        verbs = new ArrayList<>(path.verbs);
        points = new ArrayList<>(path.points);
        if (path.lastMovePoint != null) {
            lastMovePoint = new PointF(path.lastMovePoint.x, path.lastMovePoint.y);
        }

        currentPointCount = path.currentPointCount;
        contourCount = path.contourCount;
    }
}
