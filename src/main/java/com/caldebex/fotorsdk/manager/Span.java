package com.caldebex.fotorsdk.manager;

/**
 * One row of a tile table: its height (0 for a row as high as its view), how many positions it
 * holds and the first of them.
 */
public class Span {
    public final int height;
    public final int count;
    public final int start;

    /**
     * Positions start through start + count - 1 are consecutive adapter positions.
     */
    public Span(int height, int count, int start) {
        this.height = height;
        this.count = count;
        this.start = start;
    }
}
