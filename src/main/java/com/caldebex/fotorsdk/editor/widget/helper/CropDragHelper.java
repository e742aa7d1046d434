package com.caldebex.fotorsdk.editor.widget.helper;

import android.graphics.RectF;

/**
 * Moves a crop box by a drag on one of its handles, keeping it inside the image bounds, at least
 * minSize on each side, and at the chosen ratio when there is one.
 */
public class CropDragHelper {
    private final RectF bounds;
    private final float minSize;

    public CropDragHelper(RectF bounds, float minSize) {
        // Copied, so later changes to the caller's rect don't move the limits.
        this.bounds = new RectF(bounds);
        this.minSize = minSize;
    }

    public float getBoundsLeft() {
        return bounds.left;
    }

    public float getBoundsTop() {
        return bounds.top;
    }

    /**
     * Returns a new rect; the given one is left as it was. A null or NONE tag gives an unchanged
     * copy.
     */
    public RectF applyDrag(RectF rect, DragBlockTag tag, CropRatio ratio, int dx, int dy) {
        RectF out = new RectF(rect);
        if (tag == null || tag == DragBlockTag.NONE) {
            return out;
        }
        if (tag == DragBlockTag.CENTER) {
            // A CENTER drag moves the box without resizing it, and each offset is clamped so the
            // box stays inside the bounds. For example, left 10, bounds.left 0 and dx -30 give an
            // offset of -10.
            float offsetX = Math.max(bounds.left - rect.left, Math.min(bounds.right - rect.right, dx));
            float offsetY = Math.max(bounds.top - rect.top, Math.min(bounds.bottom - rect.bottom, dy));
            out.offset(offsetX, offsetY);
            return out;
        }
        boolean left = tag == DragBlockTag.LEFT_TOP || tag == DragBlockTag.LEFT_BOTTOM || tag == DragBlockTag.LINE_LEFT;
        boolean right = tag == DragBlockTag.RIGHT_TOP || tag == DragBlockTag.RIGHT_BOTTOM || tag == DragBlockTag.LINE_RIGHT;
        boolean top = tag == DragBlockTag.LEFT_TOP || tag == DragBlockTag.RIGHT_TOP || tag == DragBlockTag.LINE_TOP;
        boolean bottom = tag == DragBlockTag.LEFT_BOTTOM || tag == DragBlockTag.RIGHT_BOTTOM || tag == DragBlockTag.LINE_BOTTOM;
        // The bounds are applied last, so they win when they conflict with minSize.
        if (left) out.left = Math.max(bounds.left, Math.min(out.right - minSize, out.left + dx));
        if (right) out.right = Math.min(bounds.right, Math.max(out.left + minSize, out.right + dx));
        if (top) out.top = Math.max(bounds.top, Math.min(out.bottom - minSize, out.top + dy));
        if (bottom) out.bottom = Math.min(bounds.bottom, Math.max(out.top + minSize, out.bottom + dy));

        float r = ratio == null || ratio == CropRatio.CROP_FREE ? 0 : ratio.cropRatio();
        // The ratio only applies to corner drags. Edge drags leave the box free.
        if (r > 0 && (left || right) && (top || bottom)) {
            // Keep the ratio by fitting the box inside the dragged one, anchored at the opposite
            // corner.
            float w = out.width(), h = out.height();
            // This only ever shrinks one side. For example, w 300, h 100 and r 1 give w 100.
            if (w / h > r) {
                w = h * r;
            } else {
                h = w / r;
            }
            if (left) out.left = out.right - w; else out.right = out.left + w;
            if (top) out.top = out.bottom - h; else out.bottom = out.top + h;
        }
        return out;
    }
}
