/*
 * Sets per-cell gaps for a grid RecyclerView from each item's adapter position and the span count.
 */
package com.caldebex.fotorsdk.editor.feature.fxeffect;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int verticalSpacing;
    private int horizontalSpacing;
    private int spanCount;

    /**
     * The spacing values are truncated to whole pixels by the int casts.
     */
    protected GridSpacingDecoration(float verticalSpacing, float horizontalSpacing, int spanCount) {
        this.verticalSpacing = (int) verticalSpacing;
        this.horizontalSpacing = (int) horizontalSpacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Positions below spanCount form the first row and get no top gap; every later row gets
        // verticalSpacing above it.
        if (position < spanCount) {
            rect.top = 0;
        } else {
            rect.top = verticalSpacing;
        }
        // Example with spacing 20 and span 3: position 0 gets left 20 and right 10, and positions
        // 1 and 2 get left 10 and right 20.
        if (position % spanCount == 0) {
            rect.right = (rect.left = horizontalSpacing) / 2;
        } else {
            rect.left = horizontalSpacing / 2;
            rect.right = horizontalSpacing;
        }
    }
}
