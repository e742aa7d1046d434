/*
 * Sets spacing for a vertical grid: items inside the grid get half the spacing on each inner side,
 * so neighbours are one full spacing apart, while items on the outer rows and columns get the
 * given edge insets instead. With a HeaderFooterRecycleAdapter, rows and columns are worked out
 * from data positions and the data count, and header and footer get no offsets. Only V_GRID
 * applies offsets; H_GRID leaves the rectangle as passed in.
 */
package com.caldebex.fotorsdk.widget.lib.loadmorerv;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private float verticalSpacing;
    private float horizontalSpacing;

    private float topEdge;
    private float bottomEdge;
    private float leftEdge;
    private float rightEdge;

    /**
     * Must match the grid's span count and be non-zero, since the row and column checks take
     * positions modulo it.
     */
    private int spanCount;

    private GridDisplayType gridType;

    public SpacingItemDecoration(float horizontalSpacing, float verticalSpacing, float leftEdge, float topEdge,
                                 float rightEdge, float bottomEdge, GridDisplayType gridType, int spanCount) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.leftEdge = leftEdge;
        this.topEdge = topEdge;
        this.rightEdge = rightEdge;
        this.bottomEdge = bottomEdge;
        this.gridType = gridType;
        this.spanCount = spanCount;
    }

    private void applyOffsets(Rect outRect, RecyclerView view, int position, int childCount) {
        int currentOrder = position;
        int currentChildCount = childCount;

        if (view.getAdapter() != null && view.getAdapter() instanceof HeaderFooterRecycleAdapter) {
            HeaderFooterRecycleAdapter adapter = (HeaderFooterRecycleAdapter) view.getAdapter();
            // Using the data position keeps a header from shifting every item one column over.
            currentOrder = adapter.toDataPosition(position);
            currentChildCount = adapter.getDataCount();
        }

        if (view.getAdapter() != null && view.getAdapter() instanceof HeaderFooterRecycleAdapter) {
            HeaderFooterRecycleAdapter adapter = (HeaderFooterRecycleAdapter) view.getAdapter();
            if (adapter.isHeaderPosition(position) || adapter.isFooterPosition(position)) {
                return;
            }
        }

        boolean firstRow = isFirstRow(currentOrder);
        boolean lastRow = isLastRow(currentOrder, currentChildCount);
        boolean firstColumn = isFirstColumn(currentOrder);
        boolean lastColumn = isLastColumn(currentOrder);

        int topOffset = (int) (verticalSpacing / 2);
        int leftOffset = (int) (horizontalSpacing / 2);

        // Example with vertical spacing 10: a middle row gets 5 above and 5 below, so rows sit 10
        // apart; a grid with a single row takes both edge insets.
        if (firstRow && !lastRow) {
            outRect.top = (int) topEdge;
            outRect.bottom = topOffset;
        } else if (!firstRow && lastRow) {
            outRect.top = topOffset;
            outRect.bottom = (int) bottomEdge;
        } else if (!firstRow && !lastRow) {
            outRect.top = topOffset;
            outRect.bottom = topOffset;
        } else {
            outRect.top = (int) topEdge;
            outRect.bottom = (int) bottomEdge;
        }

        // With spanCount 1 every item is both first and last column, so it falls to the last
        // branch and gets both edge insets.
        if (firstColumn && !lastColumn) {
            outRect.right = leftOffset;
            outRect.left = (int) leftEdge;
        } else if (!firstColumn && lastColumn) {
            outRect.left = leftOffset;
            outRect.right = (int) rightEdge;
        } else if (!firstColumn && !lastColumn) {
            outRect.left = leftOffset;
            outRect.right = leftOffset;
        } else {
            outRect.left = (int) leftEdge;
            outRect.right = (int) rightEdge;
        }
    }

    private boolean isFirstColumn(int position) {
        return position % spanCount == 0;
    }

    private boolean isFirstRow(int position) {
        return position >= 0 && position < spanCount;
    }

    private boolean isLastColumn(int position) {
        return position % spanCount == spanCount - 1;
    }

    private boolean isLastRow(int position, int childCount) {
        // The last row holds the remainder of the count, or a full row when the count divides
        // evenly. Example: 7 items in 3 columns leave only index 6; 6 items make indices 3 to 5
        // the last row.
        int remain = childCount % spanCount;
        int spaningCount = remain > 0 ? remain : spanCount;
        return position >= childCount - spaningCount && position < childCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() != null) {
            final int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
            // Counts all adapter rows; applyOffsets swaps it for the data count when a
            // header/footer adapter is attached.
            final int childCount = parent.getAdapter().getItemCount();

            switch (gridType) {
                case V_GRID:
                    applyOffsets(outRect, parent, position, childCount);
                    break;
                default:
                    break;
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }

    }

    public enum GridDisplayType {
        H_GRID, V_GRID
    }
}
