package com.caldebex.fotorsdk.editor.feature.text;

import android.graphics.Rect;

/**
 * 字符排版计算
 */
class CharLayout {
    /**
     * The char start index in text data.
     */
    private final int startIndex;
    /**
     * The char end index(exclusive) in text data
     */
    private final int endIndex;
    /**
     * The char bounds
     */
    private final Rect bounds;
    /**
     * The raw char bounds
     */
    private final Rect rawBounds;
    /**
     * The horizontal advance value
     */
    private final float advance;

    /**
     * Is vertical char or not
     */
    private final boolean vertical;

    /**
     * The layout config.
     */
    private final TextLayoutConfig config;

    /**
     * The rectangles are copied, so the caller may reuse its Rect objects while building the next
     * character.
     */
    CharLayout(int startIndex,
               int endIndex,
               Rect bounds,
               Rect rawBounds,
               float advance,
               boolean vertical,
               TextLayoutConfig config) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.advance = advance;
        this.bounds = new Rect(bounds);
        this.rawBounds = new Rect(rawBounds);
        this.vertical = vertical;
        this.config = config;
    }

    /**
     * When rotation is enabled, a vertical character takes up its raw glyph height along the line
     * instead of its right edge.
     */
    int getExtent() {
        if (config.isRotatable()) {
            return isVertical() ? rawBounds.height() : bounds.right;
        }
        return bounds.right;
    }

    /**
     * When rotation is enabled, a vertical character advances by its raw glyph height instead of
     * its measured horizontal advance.
     */
    float getAdvance() {
        if (config.isRotatable()) {
            return isVertical() ? rawBounds.height() : advance;
        }
        return advance;
    }

    int getEndIndex() {
        return endIndex;
    }

    float getRawAdvance() {
        return advance;
    }

    Rect getRawBounds() {
        return rawBounds;
    }

    Rect getBounds() {
        return bounds;
    }

    int getStartIndex() {
        return startIndex;
    }

    boolean isVertical() {
        return vertical;
    }
}
