/*
 * Gives each RecyclerView item half the spacing on all four sides when the adapter is a
 * HeaderFooterRecycleAdapter, so neighbouring items end up one full spacing apart and the outer
 * edges get half. Header and footer rows can be given no spacing through the two hide flags, and
 * any other adapter falls back to the base decoration's offsets.
 */
package com.caldebex.fotorsdk.widget.lib.loadmorerv;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderFooterItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * When true, the header position gets zero offsets instead of the half-spacing.
     */
    boolean hideHeader;
    boolean hideFooter;
    private float horizontalSpacing;
    private float verticalSpacing;

    public HeaderFooterItemDecoration(float horizontalSpacing, float verticalSpacing,
                                      boolean hideHeader, boolean hideFooter) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.hideHeader = hideHeader;
        this.hideFooter = hideFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() != null && parent.getAdapter() instanceof HeaderFooterRecycleAdapter) {
            HeaderFooterRecycleAdapter adapter = (HeaderFooterRecycleAdapter) parent.getAdapter();

            // Adapter position, not layout position, is what the adapter's header and footer
            // checks expect.
            final int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

            // Float spacing is halved and truncated: a spacing of 15 gives 7 per side, so two
            // neighbours sit 14 apart.
            int left = (int) (horizontalSpacing / 2);
            int right = (int) (horizontalSpacing / 2);
            int top = (int) (verticalSpacing / 2);
            int bottom = (int) (verticalSpacing / 2);


            if (adapter.isHeaderPosition(position) && hideHeader) {
                outRect.top = 0;
                outRect.bottom = 0;
                outRect.left = 0;
                outRect.right = 0;
            } else if (adapter.isFooterPosition(position) && hideFooter) {
                outRect.top = 0;
                outRect.bottom = 0;
                outRect.left = 0;
                outRect.right = 0;
            } else {
                outRect.left = left;
                outRect.right = right;
                outRect.top = top;
                outRect.bottom = bottom;
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
