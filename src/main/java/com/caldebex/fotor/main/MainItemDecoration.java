/*
 * Spaces the cells of a 4-span home grid. It reads each view's span index and span size from the
 * GridLayoutManager, then gives outer edges leftOffset and inner gaps a share of
 * horizontalSpacing. Every cell gets half the vertical spacing above and below.
 */
package com.caldebex.fotor.main;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MainItemDecoration extends RecyclerView.ItemDecoration {
    int leftOffset = 0;
    int horizontalSpacing = 0;
    int verticalSpacing = 0;
    /**
     * Fixed at 4, so spans are looked up as if the grid had 4 columns whatever the layout manager
     * uses.
     */
    int spanCount = 4;

    public MainItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * The count argument is ignored, and leftOffset is set back to 0.
     */
    public void resetLeftOffset(int count) {
        leftOffset = 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The parent must use a GridLayoutManager, or this cast throws.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int lp = layoutManager.getPosition(view);
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        int spanIndex = lookup.getSpanIndex(lp, spanCount);
        int spanSize = lookup.getSpanSize(lp);
        Log.d("MainItemDecoration", "getItemOffsets: " + lp + "spanindex=" + spanIndex + "spanSize=" + spanSize);
        // With horizontalSpacing 20: a full-width cell gets 0 on both sides, a left half gets 0
        // and 10, a right half gets 10 and 0, and a middle quarter gets 5 and 5.
        if (spanIndex == 0) {
            outRect.left = leftOffset;
            if (spanIndex + spanSize == spanCount)
                outRect.right = leftOffset;
            else
                outRect.right = horizontalSpacing / 2;
        } else if (spanIndex + spanSize == spanCount) {
            outRect.left = horizontalSpacing /2 ;
            outRect.right = leftOffset;
        } else {
            outRect.left = horizontalSpacing /4 ;
            outRect.right = horizontalSpacing /4 ;
        }

        // Halves from adjacent rows add up to one full verticalSpacing between rows.
        outRect.top = verticalSpacing /2;
        outRect.bottom = verticalSpacing /2;
    }
}
