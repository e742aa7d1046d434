package com.caldebex.fotorsdk.manager;

/**
 * The size a tile table gives one adapter position. A height of 0 means the view's own height
 * (headers and footers).
 */
public class Cell {
    private final int width;
    private final int height;

    /**
     * Sizes are in pixels and include the tile's decoration; the layout manager subtracts the
     * insets when it measures.
     */
    public Cell(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
