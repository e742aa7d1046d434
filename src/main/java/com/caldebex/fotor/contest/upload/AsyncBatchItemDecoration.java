/*
 * Sets item spacing for a grid whose adapter is an AsyncBatchUploadAdapter. Full-width items get
 * no offsets. The first and last grid rows get edge spacing at the top or bottom, and other rows
 * get vertical spacing on top. Horizontal spacing is split across the columns so that every gap is
 * the same width. With any other adapter the default offsets are used.
 */
package com.caldebex.fotor.contest.upload;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AsyncBatchItemDecoration extends RecyclerView.ItemDecoration {

    private int verticalSpacing;
    private int horizontalSpacing;
    private int edgeSpacing;
    private int columnCount;


    public AsyncBatchItemDecoration(int verticalSpacing, int horizontalSpacing, int edgeSpacing, int columnCount) {
        this.columnCount = columnCount;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof AsyncBatchUploadAdapter)) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        AsyncBatchUploadAdapter batchAdapter = (AsyncBatchUploadAdapter) adapter;
        boolean hasEndItem = batchAdapter.hasTermItems();

        // A trailing end item is left out of the count, so the last row is worked out from grid
        // items only.
        int itemCount = parent.getLayoutManager().getItemCount();
        if (hasEndItem) {
            --itemCount;
        }

        // Ceiling division: 7 items in 3 columns give 6/3 + 1 = 3 rows, so position 6 falls in the
        // last row and gets bottom edge spacing.
        int rows = (itemCount - 1) / columnCount + 1;

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int pos = params.getViewAdapterPosition();

        if (batchAdapter.isFullWidthItem(pos)) {
            outRect.top = outRect.bottom = 0;
            outRect.left = outRect.right = 0;
        } else {
            int row = pos / columnCount + 1;

            if (row == 1) {
                outRect.top = edgeSpacing;
            } else {
                outRect.top = verticalSpacing;
            }

            if (row == rows) {
                outRect.bottom = edgeSpacing;
            } else {
                outRect.bottom = 0;
            }

            int c = pos % columnCount;
            // With 3 columns and spacing 30, columns 0, 1 and 2 get left/right offsets of 30/10,
            // 20/20 and 10/30. Both outer edges and each inner gap (10 + 20) therefore come to 30.
            outRect.left = horizontalSpacing * (columnCount - c) / columnCount;
            outRect.right = horizontalSpacing * (c + 1) / columnCount;

        }
    }
}
