/*
 * Adds geometric state to an overlay item: bounds, a center relative to those bounds, scale, a
 * rotation in degrees wrapped into 0 to 360, and four transformed corners for hit testing.
 * containsPoint tests a point against transformedCorners, which only subclasses write, and
 * computeAngle measures the turn between two touch points around the center in degrees. Bounds are
 * copied on both get and set, so callers cannot change them through a shared RectF.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.caldebex.fotorsdk.widget.utils.GeometryUtils;

public abstract class TransformItem extends OverlayItem {
    /**
     * An offset from the bounds' top-left corner, since computeAngle adds bounds.left and
     * bounds.top to it.
     */
    protected PointF center = new PointF();
    protected float[] cornerBuffer = new float[8];
    protected Matrix matrix = new Matrix();

    protected RectF bounds = new RectF();
    /**
     * Four corners as x, y pairs, read in order by containsPoint as a polygon.
     */
    protected float[] transformedCorners = new float[8];
    protected float scale = 1;
    protected float rotation = 0;
    protected boolean enabled = true;

    protected TransformItem(Context context) {
        super(context);
    }

    public RectF getBounds() {
        return new RectF(bounds);
    }
    
    public float getX() {
        return x;
    }
    
    public float getY() {
        return y;
    }

    protected float computeAngle(float x1, float y1, float x2, float y2) {
        // Both points become vectors from the item center, in the same coordinates as the bounds.
        float x1p = x1 - (center.x + bounds.left);
        float y1p = y1 - (center.y + bounds.top);
        float x2p = x2 - (center.x + bounds.left);
        float y2p = y2 - (center.y + bounds.top);

        // dot is the cosine of the angle between the two vectors; det is their cross product,
        // whose sign gives the turn direction.
        float dot = (float)((x1p * x2p + y1p * y2p) / (Math.sqrt(x1p * x1p + y1p * y1p) * Math.sqrt(x2p * x2p + y2p * y2p)));
        float det = x1p * y2p - y1p * x2p;

        // Near-parallel vectors return 0 directly, which also keeps acos away from values rounded
        // just above 1.
        if (dot > 0.999999f && dot < 1.000001f) {
            return 0;
        }

        float angle = (float) Math.acos(dot);

        // A negative cross product gives a negative angle; vectors (1, 0) and (0, 1) give dot 0
        // and det 1, so acos yields a quarter turn with a positive sign.
        if (det < 0.0f) {
            angle *= -1;
        }

        return angle * 180.0f / 3.14f;
    }

    public abstract void draw(Canvas canvas, float strokeWidth, float handleSize);

    protected boolean containsPoint(PointF point, PointF[] localPath) {
    	
      // Corner coordinates are truncated to whole pixels before the polygon test; a non-null
      // localPath replaces the corners entirely.
      return GeometryUtils.isInPolygon(point, (localPath == null) ? new PointF[]{
                new PointF((int)transformedCorners[0], (int)transformedCorners[1]),
                new PointF((int)transformedCorners[2], (int)transformedCorners[3]),
                new PointF((int)transformedCorners[4], (int)transformedCorners[5]),
                new PointF((int)transformedCorners[6], (int)transformedCorners[7])}
                : localPath);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRotation(float rotation) {
        // A single wrap step: -30 becomes 330 and 370 becomes 10, while a value more than one full
        // turn outside the range stays outside it.
        if (rotation < 0.0f) {
            rotation += 360.0f;
        }
        else if (rotation >= 360.0f) {
            rotation -= 360.0f;
        }

        this.rotation = rotation;
    }

    public void setX(float x) {
        this.x =  x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setBounds(RectF bounds) {
            this.bounds = new RectF(bounds);
    }

    public void setScale(float scale) {
        this.scale = scale;
        // Logs every scale change at error level.
        Log.e("setScale", "scale = "+scale);
    }

    public float getScale() {
        return scale;
    }

    public float getRotation() {
        return rotation;
    }
}
