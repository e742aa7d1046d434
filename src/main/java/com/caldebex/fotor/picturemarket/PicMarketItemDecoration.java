/*
 * Sets item spacing for a two-or-more-column staggered grid inside a HeaderFooterRecycleAdapter.
 * Each non-footer item gets topSpacing above it, a full sideSpacing on its outer side and half of
 * it on the side that faces its neighbor. Footers, other adapters and other layout managers keep
 * the default offsets.
 */
package com.caldebex.fotor.picturemarket;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.caldebex.fotorsdk.widget.lib.loadmorerv.HeaderFooterRecycleAdapter;

/**
 * 为 {@link StaggeredGridLayoutManager} 的 item 设置上、左、右间距
 */
public class PicMarketItemDecoration extends RecyclerView.ItemDecoration {

    private int sideSpacing;
    private int topSpacing;
    /**
     * Nothing here changes this flag, so the first row also gets topSpacing.
     */
    private boolean includeTopEdge = true;

    /**
     * @param topSpacing  top 间距
     * @param sideSpacing 两列间隔
     */
    public PicMarketItemDecoration(float topSpacing, float sideSpacing) {
        // The float arguments are truncated to whole pixels, so 12.7 becomes 12.
        this.topSpacing = (int) topSpacing;
        this.sideSpacing = (int) sideSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (null == adapter || !(adapter instanceof HeaderFooterRecycleAdapter)) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        HeaderFooterRecycleAdapter headerFooterAdapter = (HeaderFooterRecycleAdapter) adapter;
        // Footers take the default offsets, so the load-more row keeps no extra spacing.
        if (headerFooterAdapter.isFooterPosition(position)) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        RecyclerView.LayoutManager manager = parent.getLayoutManager();

        if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglManager = (StaggeredGridLayoutManager) manager;
            StaggeredGridLayoutManager.LayoutParams layoutParams = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams());
            int columns = sglManager.getSpanCount();
            int columnIndex = layoutParams.getSpanIndex();
            // The first row is found from the adapter position divided by the span count. With 2
            // columns, positions 0 and 1 are the first row.
            boolean isFirstRow = position / columns == 0;
            if (isFirstRow && !includeTopEdge) {
                outRect.top = 0;
            } else {
                outRect.top = topSpacing;
            }
            // With sideSpacing 20, the first column gets left 20 and right 10, and other columns
            // get left 10 and right 20. In two columns that gives 20 on each outer edge and 10 +
            // 10 = 20 between the columns.
            if (columnIndex % columns == 0) {
                outRect.right = (outRect.left = sideSpacing) / 2;
            } else {
                outRect.left = sideSpacing / 2;
                outRect.right = sideSpacing;
            }
        }
        else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
