/*
 * Sets RecyclerView item spacing. A single-column list gets the full spacing above and below each
 * item. A grid gets the full spacing on its outer edges and half on inner edges, so neighbouring
 * halves add up to one spacing.
 */
package com.caldebex.fotorsdk.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int halfSpacing;
    private int spanCount;

    public CommonItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        // Rounded down: a spacing of 15 gives 7.
        halfSpacing = (int) (spacing / 2f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);

        // A single column sets only top and bottom, so items sit flush with the sides.
        if (spanCount == 1) {
            outRect.bottom = outRect.top = spacing;
        } else {
            // Only the first row gets the full top spacing; later rows get half, which joins the
            // half bottom of the row above.
            if (pos >= 0 && pos < spanCount) {
                outRect.top = spacing;
            } else {
                outRect.top = halfSpacing;
            }
            outRect.bottom = halfSpacing;

            // The column is pos % spanCount, which assumes each item takes one span. Example: with
            // 3 spans, position 4 is column 1 and gets half spacing on both sides.
            if (pos % spanCount == 0) {
                outRect.left = spacing;
                outRect.right = halfSpacing;
            } else if (pos % spanCount == spanCount - 1) {
                outRect.right = spacing;
                outRect.left = halfSpacing;
            } else {
                outRect.left = halfSpacing;
                outRect.right = halfSpacing;
            }
        }
    }
}
