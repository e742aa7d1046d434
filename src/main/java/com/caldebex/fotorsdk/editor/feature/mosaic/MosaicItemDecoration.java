/*
 * Gives each item half the spacing on both sides, and the full spacing on the outer side of the
 * first and last items. With spacing 20, neighbours end up 10 + 10 = 20 apart and both ends get
 * 20. An odd spacing such as 15 gives 7 + 7 = 14 between items.
 */
package com.caldebex.fotorsdk.editor.feature.mosaic;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the items of a horizontal list.
 */
public class MosaicItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public MosaicItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? spacing : spacing / 2;
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter, the last item gets only half the spacing on its right.
        outRect.right = adapter != null && position == adapter.getItemCount() - 1 ? spacing : spacing / 2;
    }
}
