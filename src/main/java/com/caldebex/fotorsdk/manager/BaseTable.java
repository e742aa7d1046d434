package com.caldebex.fotorsdk.manager;

import com.caldebex.fotorsdk.widget.lib.loadmorerv.HeaderFooterRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the positions of a photo list into rows of tiles for {@link CeramicTileLayoutManager}:
 * each position gets a {@link Cell} and a row, each row a {@link Span}. Subclasses decide how
 * photos share rows in {@link #computeChildSizes}, from the aspect ratios the adapter gives.
 */
public abstract class BaseTable {

    /**
     * Gives the width/height ratio of the photo at a data position (header not counted).
     */
    public interface SizeDelegate {
        double getAspectRatio(int position);
    }

    /** 1 while the rows must be computed again, 0 once computeChildSizes has run. */
    protected int layoutState = 1;
    /**
     * This stays -1 until the first reset.
     */
    protected int contentWidth = -1;
    protected int itemCount;
    protected SizeDelegate sizeCalculator;
    /**
     * childSizes and childRows are indexed by adapter position, rowSpans by row. reset clears all
     * three together.
     */
    protected final List<Cell> childSizes = new ArrayList<>();
    protected final List<Integer> childRows = new ArrayList<>();
    protected final List<Span> rowSpans = new ArrayList<>();

    public void setAdapter(SizeDelegate adapter) {
        this.sizeCalculator = adapter;
        // This only marks the rows stale; they are recomputed at the next reset.
        layoutState = 1;
    }

    /**
     * Computes the rows again for this width and number of adapter positions.
     */
    public void reset(int contentWidth, int itemCount) {
        this.contentWidth = contentWidth;
        this.itemCount = itemCount;
        childSizes.clear();
        childRows.clear();
        rowSpans.clear();
        layoutState = 1;
        if (itemCount > 0) {
            // The lists were just cleared, so every position from 0 to the last is sized here.
            computeChildSizes(itemCount - 1);
        }
    }

    /**
     * Fills childSizes, childRows and rowSpans from the first position not yet sized up to
     * numberOfItems (an adapter position) at least, and sets layoutState to 0.
     */
    protected abstract void computeChildSizes(int numberOfItems);

    /** Whether adapter position 0 is the adapter's header. */
    protected boolean hasHeader() {
        // An adapter that is not a HeaderFooterRecycleAdapter never has a header or a footer.
        return sizeCalculator instanceof HeaderFooterRecycleAdapter
                && ((HeaderFooterRecycleAdapter) sizeCalculator).isHeaderPosition(0);
    }

    /** Whether the last adapter position is the adapter's footer. */
    protected boolean hasFooter() {
        return sizeCalculator instanceof HeaderFooterRecycleAdapter
                && ((HeaderFooterRecycleAdapter) sizeCalculator).isFooterPosition(itemCount - 1);
    }

    public Cell getCell(int position) {
        // This throws IndexOutOfBoundsException for a position not yet sized.
        return childSizes.get(position);
    }

    public int getRow(int position) {
        return childRows.get(position);
    }

    public int getRowCount() {
        return rowSpans.size();
    }

    public Span getRowSpan(int row) {
        return rowSpans.get(row);
    }
}
