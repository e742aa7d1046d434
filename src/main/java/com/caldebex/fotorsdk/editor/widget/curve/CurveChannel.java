/*
 * Holds one editable tone curve: a list of draggable anchors inside a pixel rectangle, turned into
 * a sampled curve by AlgorithmWrapper. Each change follows one path: anchor pixels are normalised
 * to 0..1 with y flipped, the curve algorithm returns evenly spaced samples, the path is rebuilt
 * from them, and the anchors are sent to the callback scaled to 0..255. A touch on the curve
 * between anchors inserts one, dragging moves one, and dragging an anchor out of the rectangle
 * removes it until the finger comes back. The hit region used to detect curve touches is rebuilt
 * only from onPointReleased, so it follows the curve as it was at the last release, reset,
 * setPoints or resize.
 */
package com.caldebex.fotorsdk.editor.widget.curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.filter.AlgorithmWrapper;
import com.caldebex.fotorsdk.filter.FilterTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Anchors are kept in left-to-right order: insertion picks its index by x, and each drag is given
 * its neighbours' positions as limits.
 */
public abstract class CurveChannel implements CurveAnchorPoint.CurveAnchorListener {
    private int gridColorRes = R.color.fotor_curve_line_grid_color;
    private int outlineColorRes = R.color.fotor_curve_line_outline_color;
    /**
     * Anchors in display order; the first and last act as endpoints.
     */
    private List<CurveAnchorPoint> controlPoints;
    /**
     * Points at the anchor list as it was at the last syncToCallback; FotorCurveView reads it when
     * switching channels.
     */
    private List<CurveAnchorPoint> snapshotPoints;
    /**
     * Pixel rectangle the curve maps onto; FotorCurveView passes its own curveRect, so this object
     * changes when the view is resized.
     */
    private RectF bounds;
    private AlgorithmWrapper curveFilter;
    /**
     * Half the anchor drawable's width; it is used as touch margin, insert spacing and hit-region
     * thickness.
     */
    private float pointRadius;
    private Context context;
    /**
     * Curve algorithm output: one y value per sample, with samples spread evenly over x from 0 to
     * 1.
     */
    private float[] curvePoints;
    private Path curvePath;
    private Paint gridPaint;
    private Paint outlinePaint;
    private float gridWidth;
    private float outlineWidth;
    private ChannelCallback callback;
    /**
     * Area around the curve that counts as touching it; rebuilt in onPointReleased.
     */
    private Region hitRegion;
    private boolean modified = false;
    private PendingPoint pendingPoint;
    /**
     * True while a dragged-out anchor is held in pendingPoint waiting to be re-inserted.
     */
    private boolean removalPending;

    public CurveChannel(Context context, RectF rect) {
        this.context = context;
        pointRadius = ContextCompat.getDrawable(context, CurveAnchorPoint.buttonDrawableId).getIntrinsicWidth() / 2f;
        bounds = rect;

        gridWidth = this.context.getResources().getDimensionPixelSize(R.dimen.fotor_curve_view_grid_width);
        // The outline stroke is wider than the grid stroke, so drawing outline first and grid
        // second leaves a border on each side of the line.
        outlineWidth = gridWidth + this.context.getResources().getDimensionPixelSize(R.dimen.fotor_curve_view_inline_stroke_width);
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(ContextCompat.getColor(this.context, gridColorRes));
        gridPaint.setStrokeWidth(gridWidth);
        outlinePaint = new Paint(gridPaint);
        outlinePaint.setColor(ContextCompat.getColor(this.context, outlineColorRes));
        outlinePaint.setStrokeWidth(outlineWidth);
        hitRegion = new Region();
        curvePath = new Path();
        curveFilter = new AlgorithmWrapper(new FilterTask.ContextProvider() {
            @Override
            public Context getContext() {
                return CurveChannel.this.context;
            }
        });

        // The order matters: resetPoints needs the anchors and curveFilter, and onPointReleased
        // and rebuildPath both read the curvePoints that resetPoints produces.
        createControlPoints();
        resetPoints();
        onPointReleased();
        rebuildPath();
        // Set up a clean, unmodified identity-like curve, so a new channel starts clean.
        modified = false;
        pendingPoint = new PendingPoint();
    }

    /**
     * Builds a circle of pointRadius around the touch and intersects it with hitRegion;
     * quickReject cheaply rules out regions whose bounds do not overlap, and op returns true only
     * when the intersection is non-empty.
     */
    private boolean hitsCurve(float x, float y) {
        Path btnPath = new Path();
        btnPath.addCircle(x, y, pointRadius, Path.Direction.CW);
        Region btnRegion = new Region();
        RectF bounds = new RectF();
        btnPath.computeBounds(bounds, true);
        btnRegion.setPath(btnPath, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        return !btnRegion.quickReject(hitRegion) && btnRegion.op(hitRegion, Region.Op.INTERSECT);
    }

    /**
     * Trims the list to its first and last anchors and disables both, so a reset curve has just
     * two endpoints; with fewer than two anchors nothing changes.
     */
    private void keepEndpoints() {
        if (controlPoints.size() >= 2) {
            CurveAnchorPoint preStart = controlPoints.get(0);
            preStart.setEnabled(false);
            CurveAnchorPoint preEnd = controlPoints.get(controlPoints.size() - 1);
            preEnd.setEnabled(false);
            controlPoints.clear();
            controlPoints.add(preStart);
            controlPoints.add(preEnd);
        }
    }

    /**
     * Converts each anchor from pixels to 0..1, storing the result back on the anchor; y is
     * flipped so the bottom edge is 0. Example: left 10, width 200, x 110 gives 0.5; top 10,
     * height 200, y 60 gives 1 - 0.25 = 0.75.
     */
    private void updateCurve() {
        float width = bounds.width();
        float height = bounds.height();
        float paddingTop = bounds.top;
        float paddingLeft = bounds.left;
        float[] pts = new float[controlPoints.size() * 2];

        for (int i = 0; i < controlPoints.size(); i++) {
            CurveAnchorPoint controlPoint = controlPoints.get(i);
            float x = controlPoint.getX();
            float y = controlPoint.getY();
            x = (x - paddingLeft) / width;
            y = 1 - (y - paddingTop) / height;
            controlPoint.setNormalizedPoint(x, y);
            pts[i * 2] = x;
            pts[i * 2 + 1] = y;
        }

        curvePoints = curveFilter.applyAlgorithm(pts);
        rebuildPath();

        // The callback receives the new anchors; the caller still has to call notifyChanged to
        // redraw.
        syncToCallback();
    }

    /**
     * Maps sample i to x = i / (length - 1) of the width and its value to a flipped y. Example:
     * five samples, i = 2, value 0.25 give targetX = left + 0.5 * width and targetY = top + 0.75 *
     * height.
     */
    private void rebuildPath() {
        curvePath.reset();
        float width = bounds.width();
        float height = bounds.height();
        float paddingTop = bounds.top;
        float paddingLeft = bounds.left;
        Log.e("FotorCurveView", "drawCurvePath: rectWidth = " + width + ",rectHeight = " + height);
        for (int i = 0, length = curvePoints.length; i < length; i++) {
            float normalizeX = 1f / (length - 1);
            float x = curvePoints[i];
            float targetX = normalizeX * i * width + paddingLeft;
            float targetY = (1 - x) * height + paddingTop;
            if (i == 0) {
                curvePath.moveTo(targetX, targetY);
            } else {
                curvePath.lineTo(targetX, targetY);
            }
        }
    }

    private void createControlPoints() {
        controlPoints = new ArrayList<CurveAnchorPoint>();
        CurveAnchorPoint controlPoint;
        int size = 2;
        for (int i = 0; i < size; i++) {
            controlPoint = new CurveAnchorPoint(context, bounds);
            controlPoint.setListener(this);
            controlPoints.add(controlPoint);
        }
    }

    /**
     * Places every anchor on the algorithm's output for the two-point input (0,0)-(1,1); anchors
     * take samples step apart, and the last is forced onto the final sample. Example: two anchors
     * and five samples give step 5, so they sit at (0, s[0]) and (1, s[4]).
     */
    private void resetPoints() {
        curvePoints = curveFilter.applyAlgorithm(new float[]{0, 0, 1, 1});
        int srcPointSize = curvePoints != null ? curvePoints.length : 0;
        int scPointStep = srcPointSize / (controlPoints.size() - 1);
        for (int i = 0, control_idx = 0, controlSize = controlPoints.size(); i < controlSize; i++, control_idx += scPointStep) {
            if(i == controlSize - 1) {
                control_idx = srcPointSize - 1;
            }
            float srcX = 1f / (srcPointSize - 1) * control_idx;
            float srcY = curvePoints[control_idx];
            CurveAnchorPoint controlPoint = controlPoints.get(i);
            controlPoint.setListener(this);
            controlPoint.setNormalizedPoint(srcX, srcY);
        }
    }

    /**
     * Takes pixel coordinates, stores them normalised with y flipped, enables the new anchor so
     * hasCurve reports it, then recomputes the curve and requests a redraw.
     */
    private void insertPoint(float x, float y, int index) {
        CurveAnchorPoint controlPoint = new CurveAnchorPoint(context, bounds);
        controlPoint.setListener(this);
        float width = bounds.width();
        float height = bounds.height();
        float paddingTop = bounds.top;
        float paddingLeft = bounds.left;
        x = (x - paddingLeft) / width;
        controlPoint.setEnabled(true);
        controlPoint.setNormalizedPoint(x, 1 - (y - paddingTop) / height);
        controlPoints.add(index, controlPoint);
        updateCurve();
        notifyChanged();

    }

    private void notifyChanged() {
        if (callback != null) {
            callback.onInvalidate();
        }
    }

    /**
     * Scales normalised anchors to 0..255, so (0.5, 1) becomes (127.5, 255). hasCurve is true when
     * any anchor is enabled; endpoints left by reset are disabled, so a reset curve reports false.
     */
    private void syncToCallback() {
        if (callback != null) {
            boolean hasCurve = false;
            float[] points = new float[controlPoints.size() * 2];
            for (int i = 0; i < controlPoints.size(); i++) {
                CurveAnchorPoint anchor = controlPoints.get(i);
                points[i * 2] = anchor.getNormalizedPoint().x * 255;
                points[i * 2 + 1] = anchor.getNormalizedPoint().y * 255.0f;
                if (anchor.isEnabled()) {
                    hasCurve = true;
                }
            }
            // Stores a reference to the live list, so later edits to controlPoints also show in
            // the snapshot.
            this.snapshotPoints = controlPoints;
            callback.onPointsChanged(hasCurve, points);
        }
    }

    /**
     * Rebuilds the touch region from the current samples: a polyline plus a pointRadius circle at
     * every sample, clipped to the bounds rectangle. Runs on release rather than on every move, so
     * hit tests during a drag use the older shape.
     */
    @Override
    public void onPointReleased() {
        hitRegion.setEmpty();
        float width = bounds.width();
        float height = bounds.height();
        float paddingTop = bounds.top;
        float paddingLeft = bounds.left;
        Path path = new Path();
        Region region = new Region();
        region.set(new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        for (int i = 0, length = curvePoints.length; i < length; i++) {
            float normalizeX = 1f / (length - 1);
            float x = curvePoints[i];
            float targetX = normalizeX * i * width + paddingLeft;
            float targetY = (1 - x) * height + paddingTop;
            if (i == 0) {
                path.moveTo(targetX, targetY);
                path.addCircle(targetX, targetY, pointRadius, Path.Direction.CW);
            } else {
                path.lineTo(targetX, targetY);
                path.addCircle(targetX, targetY, pointRadius, Path.Direction.CW);
            }

        }
        hitRegion.setPath(path, region);
    }

    @Override
    public void onPointMovedOut(CurveAnchorPoint point, int insertIndex) {
        if (!controlPoints.contains(point)) {
            return;
        }
        removalPending = true;
        pendingPoint.setIndex(insertIndex);
        pendingPoint.setPoint(point);
        controlPoints.remove(point);
        updateCurve();
    }

    /**
     * Keeps at most one anchor pressed: every anchor except the one at index is released.
     */
    @Override
    public void onPointPressed(int index) {
        for (int i = 0; i < controlPoints.size(); i++) {
            if(i == index) {
                continue;
            }
            CurveAnchorPoint anchor = controlPoints.get(i);
            anchor.setPressed(false);
        }
    }

    public boolean isModified() {
        return modified;
    }

    protected List<CurveAnchorPoint> getSnapshotPoints() {
        return snapshotPoints;
    }

    protected abstract int getDefaultColorRes();

    protected abstract int getActiveColorRes();

    protected int getGridColorRes() {
        return gridColorRes;
    }

    /**
     * hasControlPoint decides whether anchors are drawn; FotorCurveView passes true only for the
     * selected channel.
     */
    public void drawCurve(Canvas canvas, boolean hasControlPoint) {
        canvas.drawPath(curvePath, outlinePaint);
        canvas.drawPath(curvePath, gridPaint);
        Log.e("FotorCurveView", "line onDraw: rectWidth = " + bounds.width() + ",rectHeight = " + bounds.height());
        if (hasControlPoint) {

            for (int i = 0; i < controlPoints.size(); i++) {
                CurveAnchorPoint controlPoint = controlPoints.get(i);
                controlPoint.draw(canvas);
            }
        }
    }

    /**
     * Returns true when an anchor consumed the event. The local modified shadows the field and
     * records only whether this event moved an anchor.
     */
    public boolean onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean result = false;
        boolean modified = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN, first detects clicked control point
            boolean pointClicked = false;
            // An anchor counts as clicked when the touch falls inside a square of pointRadius plus
            // a dimension margin around it; such a touch never inserts a new anchor.
            float touchSlop = pointRadius + context.getResources().getDimensionPixelSize(R.dimen.fotor_goart_prompt_title_margin_top);
            for(int i=0;i<controlPoints.size();i++) {
                CurveAnchorPoint anchor = controlPoints.get(i);
                if (x >= (anchor.getX() - touchSlop) && x <= (anchor.getX() + touchSlop)
                        && y >= (anchor.getY() - touchSlop) && y <= (anchor.getY() + touchSlop)) {
                    pointClicked = true;
                    break;
                }
            }
            // Insertion needs a touch on the curve away from anchors, with 2 to 11 anchors
            // present, so the list never grows past 12.
            if (hitsCurve(x, y) && !pointClicked &&
                    controlPoints.size() >= 2 && controlPoints.size() < 12) {
                CurveAnchorPoint firstPoint = controlPoints.get(0);
                CurveAnchorPoint lastPoint = controlPoints.get(controlPoints.size() - 1);
                // Inserting before the first anchor needs at least 4 radii of room to the left
                // edge; x is clamped to stay 2 radii left of it. Example: radius 20, first anchor
                // at 150, touch at 120 gives 120 > 110, so x becomes 110.
                if (x >= bounds.left && x < firstPoint.getX() - pointRadius && firstPoint.getX() - bounds.left >= pointRadius * 4) {
                    if (x > firstPoint.getX() - pointRadius * 2) {
                        x = firstPoint.getX() - pointRadius * 2;
                    }
                    insertPoint(x, y, 0);
                }
                // Mirror case after the last anchor: x is kept at least 2 radii to the right of
                // it.
                if (x <= bounds.right && x > lastPoint.getX() + pointRadius && bounds.right - lastPoint.getX() >= pointRadius * 4) {
                    if (x < lastPoint.getX() + pointRadius * 2) {
                        x = lastPoint.getX() + pointRadius * 2;
                    }
                    insertPoint(x, y, controlPoints.size());
                }
                // Between two neighbours the gap must be at least 4 radii, and x is clamped 2
                // radii inside each side. Example: radius 20, anchors at 100 and 200, touch at 130
                // gives x = 140. Only the first matching gap gets a point.
                for (int i = 0; i < controlPoints.size() - 1; i++) {
                    CurveAnchorPoint leftPoint = controlPoints.get(i);
                    CurveAnchorPoint rightPoint = controlPoints.get(i + 1);
                    if (x > leftPoint.getX() + pointRadius && x < rightPoint.getX() - pointRadius && rightPoint.getX() - leftPoint.getX() >= pointRadius * 4) {
                        if (x < leftPoint.getX() + pointRadius * 2 || x > rightPoint.getX() - pointRadius * 2) {
                            if (x < leftPoint.getX() + pointRadius * 2) {
                                x = leftPoint.getX() + pointRadius * 2;
                            } else if (x > rightPoint.getX() - pointRadius * 2) {
                                x = rightPoint.getX() - pointRadius * 2;
                            }
                        }
                        insertPoint(x, y, i + 1);
                        break;
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (removalPending) {
                // The area check allows pointRadius of margin beyond the bounds. When the finger
                // returns inside it, the removed anchor is put back at its old index at the
                // finger's normalised position.
                if (x > bounds.left - pointRadius && x < bounds.right + pointRadius
                        && y > bounds.top - pointRadius && y < bounds.bottom + pointRadius) {
                    x = (x - bounds.left) / bounds.width();
                    y = (y - bounds.top) / bounds.height();
                    pendingPoint.point.setNormalizedPoint(x, 1 - y);
                    controlPoints.add(pendingPoint.insertIndex, pendingPoint.point);
                    removalPending = false;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Releasing outside the margin ends the pending state without re-inserting, so the
            // dragged-out anchor stays deleted.
            if (x < bounds.left - pointRadius || x > bounds.right + pointRadius
                    || y < bounds.top - pointRadius || y > bounds.bottom + pointRadius) {
                if (removalPending) {
                    removalPending = false;
                }
            }
        }

        // Offers the event to each anchor in turn with its neighbours' pixel positions and whether
        // it is an endpoint; the first anchor that consumes it stops the loop.
        for (int i = 0; i < controlPoints.size(); i++) {
            CurveAnchorPoint controlPoint = controlPoints.get(i);
            float currentX = controlPoint.getX();
            float currentY = controlPoint.getY();
            PointF leftPt = null;
            PointF rightPt = null;
            if (i != 0) {
                CurveAnchorPoint leftCtrPoint = controlPoints.get(i - 1);
                leftPt = new PointF(leftCtrPoint.getX(), leftCtrPoint.getY());
            }
            if (i != controlPoints.size() - 1) {
                CurveAnchorPoint rightCtrPoint = controlPoints.get(i + 1);
                rightPt = new PointF(rightCtrPoint.getX(), rightCtrPoint.getY());
            }
            if (controlPoint.onTouchEvent(event, leftPt, rightPt, i == 0 || i == (controlPoints.size() - 1), i)) {
                result = true;
                // Only a real change of position enables the anchor and marks the channel
                // modified; a tap that consumes the event without moving changes nothing.
                if (currentX != controlPoint.getX() || currentY != controlPoint.getY()) {
                    modified = true;
                    controlPoint.setEnabled(true);
                }
                break;
            }
        }

        // The field is set to true only here and cleared by reset; inserting a point alone does
        // not set it.
        if (modified) {
            this.modified = true;
            updateCurve();
        }
        // Redraws after every event, even when nothing changed.
        notifyChanged();

        return result;
    }

    /**
     * Returns the channel to two disabled endpoints on the default curve. snapshotPoints is
     * cleared first, and syncToCallback stores the list again when a callback is set.
     */
    public void reset() {
        this.modified = false;
        this.snapshotPoints = null;
        keepEndpoints();
        resetPoints();
        onPointReleased();
        rebuildPath();

        syncToCallback();

        notifyChanged();
    }

    /**
     * Uses the anchors' stored normalised positions, not their pixel positions, to rebuild the
     * samples, hit region and path. A null or empty list falls back to reset.
     */
    public void setPoints(List<CurveAnchorPoint> controlPoints) {
        if (controlPoints != null && controlPoints.size() != 0) {
            // The curve is rebuilt from the anchors passed in, which become this channel's anchors.
            this.controlPoints = new ArrayList<CurveAnchorPoint>(controlPoints);
            float[] pts = new float[this.controlPoints.size() * 2];
            for (int i = 0, length = this.controlPoints.size(); i < length; i++) {
                CurveAnchorPoint controlPoint = this.controlPoints.get(i);
                controlPoint.setListener(this);
                float x = controlPoint.getNormalizedPoint().x;
                float y = controlPoint.getNormalizedPoint().y;
                controlPoint.setNormalizedPoint(x, y);
                pts[i * 2] = x;
                pts[i * 2 + 1] = y;
            }
            curvePoints = curveFilter.applyAlgorithm(pts);
            onPointReleased();
            rebuildPath();

            syncToCallback();

            notifyChanged();
        } else {
            reset();
        }
    }

    public void setCurveColor(int color) {
        gridPaint.setColor(color);
    }

    public void setCallback(ChannelCallback callback) {
        this.callback = callback;
    }

    /**
     * rectF is the previous rectangle, and bounds already holds the new one, so scale is new width
     * over old. Example: 400 to 600 gives 1.5. The hit region is rebuilt from normalised samples
     * against the new bounds before the anchors are scaled.
     */
    void onRectChanged(RectF rectF) {
        onPointReleased();
        float scale = bounds.width() / rectF.width();
        if (controlPoints != null) {
            for (CurveAnchorPoint controlPoint : controlPoints) {
                controlPoint.scale(scale);
            }
        }

        rebuildPath();

    }

    /**
     * Implemented by FotorCurveView: onPointsChanged carries anchors scaled to 0..255, and
     * onInvalidate requests a redraw.
     */
    interface ChannelCallback {
        void onPointsChanged(boolean hasCurve, float[] points);

        void onInvalidate();
    }

    /**
     * Holds an anchor removed by dragging it out, and the index it had, until ACTION_MOVE brings
     * it back or ACTION_UP drops it.
     */
    private class PendingPoint {
        int insertIndex;
        CurveAnchorPoint point;

        public void setIndex(int index) {
            this.insertIndex = index;
        }

        public void setPoint(CurveAnchorPoint point) {
            this.point = point;
        }
    }
}
