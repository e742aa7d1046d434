/*
 * Keeps a square region that moves sideways out of the way when the touch point lands in it, and
 * maps a touch to a cellSize-square clip rectangle plus a center point inside that region. Each
 * adjustRegion call updates the region, clip rectangle, center and outside flag together, and the
 * getters read those results. When the clip is pushed back from an edge, the center moves off the
 * region's middle by the pushed distance times region width over cellSize, bounded by the margin.
 */
package com.caldebex.fotorsdk.editor.feature.mosaic;

import android.graphics.Rect;
import android.graphics.RectF;

public class MosaicRegion {
    private float margin;
    private int left, top, right;
    private RectF region;
    private Rect clipRect;
    private int width;
    /**
     * True means the next hit moves the region to its right-hand spot; false means it goes back to
     * the constructor's spot. It toggles on each hit.
     */
    private boolean flipped = true;
    private int cellSize;
    private int rightLimit, bottomLimit;

    public MosaicRegion(int width, int cellSize, int top, int left, float margin, int right, int rightLimit, int bottomLimit) {
        this.width = width;
        this.cellSize = cellSize;
        // The region starts at (left, top) with its right edge at width and its bottom edge width
        // below top, so it is only width wide when left is zero.
        region = new RectF(left, top, this.width, top + this.width);
        clipRect = new Rect();
        this.margin = margin;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottomLimit = bottomLimit;
        this.rightLimit = rightLimit;
    }

    private float centerX, centerY;
    public boolean outside = false;

    public void adjustRegion(float px, float py, float downX, float downY) {
        // move the region to the opposite side when the point falls inside it
        if (region.contains(px, py)) {
            if (flipped) {
                // Places the square so its right edge sits at right minus left; the else branch
                // restores the constructor's placement.
                region.set(right - left - width, top, right - left, top + width);
            } else {
                region.set(left, top, width, top + width);
            }

            flipped = !flipped;
        }
        centerX = region.left + region.width() / 2f;
        centerY = region.top + region.height() / 2f;

        // The clip starts half a cell up and left of the down point, floored at zero; its ends are
        // then clamped to the limits.
        float offdx = downX - cellSize / 2f;
        float offdy = downY - cellSize / 2f;
        int clipStartX = (int) Math.max(0, offdx);
        int clipStartY = (int) Math.max(0, offdy);
        int clipEndY = clipStartY + cellSize, clipEndX = clipStartX + cellSize;

        int clampedEndY = Math.min(bottomLimit, clipEndY);
        int clampedEndX = Math.min(rightLimit, clipEndX);

        // Converts clip pixels to region pixels: with a region 200 wide and cellSize 100 this
        // gives 2, so a clip pushed back 30 px at the right edge moves the center 60 px right,
        // capped at region.right plus margin.
        float ratio = region.width() / cellSize;
        if (clampedEndY == bottomLimit) {
            clipStartY = bottomLimit - cellSize;
            centerY = Math.min(region.bottom + margin, centerY + (clipEndY - bottomLimit) * ratio);
        }

        if (clampedEndX == rightLimit) {
            clipStartX = rightLimit - cellSize;
            centerX = Math.min(region.right + margin, centerX + (clipEndX - rightLimit) * ratio);
        }

        // A zero start means the down point was within half a cell of the top: downY 30 with
        // cellSize 100 gives abs(offdy) 20, which moves the center up by 20 times ratio, floored
        // at top minus margin.
        if (clipStartY == 0) {
            centerY = Math.max(region.top - margin, centerY - Math.abs(offdy) * ratio);
        }

        if (clipStartX == 0) {
            centerX = Math.max(region.left - margin, centerX - Math.abs(offdx) * ratio);
        }

        // The touch counts as outside once the center reaches an edge plus or minus the margin,
        // which the caps above allow by equality.
        outside = (centerY >= region.bottom + margin || centerY <= region.top - margin || centerX >= region.right + margin || centerX <= region.left - margin);

        clipRect.set(clipStartX, clipStartY, clampedEndX, clampedEndY);
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public Rect getClipRect() {
        return clipRect;
    }

    public RectF getRegion() {
        return region;
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    public void setCellSize(int cellSize) {
        this.cellSize = cellSize;
    }
}
