/*
 * Each layout hands the table the content width and item count. It sums the row heights into
 * rowTops, measuring the first view of each row of height 0, then moves to any position asked for
 * by scrollToPosition, clamps scrollOffset and fills the window. Scrolling only moves scrollOffset
 * and fills again from the rowTops of the last layout, and the scrollbar methods read the same two
 * fields. setTable must be called before a layout lays anything out.
 */
package com.caldebex.fotorsdk.manager;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lays the positions of a list out in rows of tiles as its {@link BaseTable} sizes them, and
 * scrolls them vertically. Rows of height 0 (headers, footers) are as high as their view.
 * The visible-position queries of LinearLayoutManager work on the tiles it lays out.
 */
public class CeramicTileLayoutManager extends LinearLayoutManager {
    private BaseTable table;
    /** Top of each row from the top of the list, and the total height at the end. */
    private int[] rowTops = new int[1];
    /**
     * Pixels of content scrolled past the top, kept between 0 and maxScrollOffset.
     */
    private int scrollOffset;
    /**
     * A position from scrollToPosition, applied and cleared by the next layout.
     */
    private int pendingPosition = RecyclerView.NO_POSITION;
    private final Rect insets = new Rect();

    public CeramicTileLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    public void setTable(BaseTable table) {
        this.table = table;
        requestLayout();
    }

    public BaseTable getTable() {
        return table;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // RecyclerView then runs no pre-layout pass before onLayoutChildren.
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (table == null || count == 0) {
            removeAndRecycleAllViews(recycler);
            rowTops = new int[1];
            scrollOffset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        table.reset(getWidth() - getPaddingLeft() - getPaddingRight(), count);

        SparseArray<View> measured = new SparseArray<>();
        int rows = table.getRowCount();
        rowTops = new int[rows + 1];
        for (int row = 0; row < rows; row++) {
            Span span = table.getRowSpan(row);
            int height = span.height;
            // A row as high as its view is measured here at its cell's width. The view is kept in
            // measured so fill lays it out without fetching it again.
            if (height <= 0) {
                View view = recycler.getViewForPosition(span.start);
                measureTile(view, table.getCell(span.start), 0);
                height = getDecoratedMeasuredHeight(view);
                measured.put(span.start, view);
            }
            // For rows of 120 (a measured header), 200 and 150, rowTops becomes 0, 120, 320, 470.
            rowTops[row + 1] = rowTops[row] + height;
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            // The row holding the position goes to the top, capped at the last position. With 470
            // in total, 300 visible and a row top of 320, the clamp below gives 170.
            scrollOffset = rowTops[table.getRow(Math.min(pendingPosition, count - 1))];
            pendingPosition = RecyclerView.NO_POSITION;
        }
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScrollOffset()));
        fill(recycler, measured);
        // Measured views that fill did not lay out are off screen and go back to the pool.
        for (int i = 0; i < measured.size(); i++) {
            recycler.recycleView(measured.valueAt(i));
        }
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int maxScrollOffset() {
        return Math.max(0, rowTops[rowTops.length - 1] - visibleHeight());
    }

    /**
     * Measures a tile at its cell's size less its decoration; a cell of height 0 (or the given row
     * height when there is one) takes the height of its view.
     */
    private void measureTile(View view, Cell cell, int rowHeight) {
        calculateItemDecorationsForChild(view, insets);
        // For a 300 by 200 cell with 4 px insets on each side, the view is measured at exactly 292
        // by 192, so its decorated size matches the cell again.
        int height = cell.getHeight() > 0 ? rowHeight : 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                Math.max(0, cell.getWidth() - insets.left - insets.right), View.MeasureSpec.EXACTLY);
        int heightSpec = height > 0
                ? View.MeasureSpec.makeMeasureSpec(Math.max(0, height - insets.top - insets.bottom), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    /**
     * Lays out the rows that the window at scrollOffset shows, left to right in each row, and
     * recycles the tiles that left it.
     */
    private void fill(RecyclerView.Recycler recycler, SparseArray<View> measured) {
        detachAndScrapAttachedViews(recycler);
        int bottom = scrollOffset + visibleHeight();
        for (int row = 0; row < table.getRowCount() && rowTops[row] < bottom; row++) {
            if (rowTops[row + 1] <= scrollOffset) {
                continue;
            }
            Span span = table.getRowSpan(row);
            int rowHeight = rowTops[row + 1] - rowTops[row];
            int left = getPaddingLeft();
            // This is negative for a row partly scrolled off: with scrollOffset 150, a row
            // starting at 120 is drawn 30 px above the padding.
            int top = getPaddingTop() + rowTops[row] - scrollOffset;
            for (int position = span.start; position < span.start + span.count; position++) {
                View view = measured != null ? measured.get(position) : null;
                if (view != null) {
                    measured.remove(position);
                } else {
                    view = recycler.getViewForPosition(position);
                }
                addView(view);
                Cell cell = table.getCell(position);
                measureTile(view, cell, rowHeight);
                // The decorated width gives back the cell's width, so the tiles sit edge to edge
                // across the row.
                int width = getDecoratedMeasuredWidth(view);
                layoutDecorated(view, left, top, left + width, top + rowHeight);
                left += width;
            }
        }
        List<RecyclerView.ViewHolder> scrap = recycler.getScrapList();
        // Scrap left after filling belongs to rows outside the window. Walking backwards keeps the
        // indexes valid as recycleView takes each one out of the list.
        for (int i = scrap.size() - 1; i >= 0; i--) {
            recycler.recycleView(scrap.get(i).itemView);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (table == null || getChildCount() == 0) {
            return 0;
        }
        // With scrollOffset 160, a maximum of 170 and dy 30, the target is 170 and only 10 is
        // consumed. Returning less than dy tells RecyclerView the edge was reached.
        int target = Math.max(0, Math.min(maxScrollOffset(), scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler, null);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        // A list shorter than the window reports its own height, so the extent equals the range.
        return Math.min(visibleHeight(), rowTops[rowTops.length - 1]);
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return rowTops[rowTops.length - 1];
    }
}
