/*
 * Sets even gaps between the cells of a grid album list served by a LoadMoreRecycleAdapter, with
 * no gap around its footer row. Spacing values are cut to whole pixels when set. The column count
 * must be set before offsets are asked for. Each cell's column is worked out from its adapter
 * position.
 */
package com.caldebex.fotorsdk.imagepicker;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;

public class AlbumGridItemDecoration extends RecyclerView.ItemDecoration {

    private int gridColumnCount;
    private int horizontalSpacing;
    private int verticalSpacing;

    /**
     * Spacing goes through setSpacing, so fractions are dropped: 12.7 becomes 12. A column count
     * below 1 throws from here.
     */
    public AlbumGridItemDecoration(float horizontalSpacing, float verticalSpacing, int columnCount) {
        setSpacing(horizontalSpacing, verticalSpacing);
        setGridColumnCount(columnCount);
    }

    public void setGridColumnCount(int columnCount) {
        // The field takes the new value before the check, so a bad count is still stored when the
        // exception is thrown.
        this.gridColumnCount = columnCount;
        if(columnCount < 1) {
            throw new IllegalArgumentException("GridColumnCount must greater than 0");
        }
    }

    public void setSpacing(float horizontalSpacing, float verticalSpacing) {
        this.horizontalSpacing = (int) horizontalSpacing;
        this.verticalSpacing = (int) verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Any other adapter, or none, gets the default offsets, because the footer check needs
        // LoadMoreRecycleAdapter.
        if(adapter == null || (!(adapter instanceof LoadMoreRecycleAdapter))) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        LoadMoreRecycleAdapter loadMoreAdapter = (LoadMoreRecycleAdapter) adapter;
        int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition();
        // The footer row spans the grid, so all four sides are set to zero to keep it flush.
        if(loadMoreAdapter.isFooterPosition(position)) {
            outRect.top = 0;
            outRect.bottom = 0;
            outRect.left = 0;
            outRect.right = 0;
            return;
        }

        outRect.top = verticalSpacing;

        // The column comes from (position + 1) % gridColumnCount. With 3 columns and
        // horizontalSpacing 30, position 0 gives 1, so it is the first column and right = 60 / 3 =
        // 20. Position 2 gives 0, so it is the last column and left = 20. Position 1 is a middle
        // cell and gets 10 on each side. With one column the remainder is always 0, so every cell
        // takes the last-column branch.
        if(((position+1) % gridColumnCount) == 1) {
            // first column
            outRect.right = horizontalSpacing * 2 / gridColumnCount;
        } else if(((position+1) % gridColumnCount) == 0) {
            // last column
            outRect.left = horizontalSpacing * 2 / gridColumnCount;
        } else {
            // The sides not set in a branch keep whatever value the caller passed in outRect.
            outRect.left = horizontalSpacing / gridColumnCount;
            outRect.right = horizontalSpacing / gridColumnCount;
        }
    }
}
