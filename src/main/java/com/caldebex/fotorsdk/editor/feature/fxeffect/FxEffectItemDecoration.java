/*
 * Sets horizontal gaps between items in an effect RecyclerView and doubles the outer gap at both
 * ends of the list.
 */
package com.caldebex.fotorsdk.editor.feature.fxeffect;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 特效布局控制。
 *
 */
public class FxEffectItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    /**
     * @param spacing 间距
     */
    public FxEffectItemDecoration(float spacing) {
        // Any fractional part of the spacing is dropped.
        this.spacing = (int) spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Holds the last adapter position, not the number of items.
        int itemCount = adapter.getItemCount() - 1;
        int itemPosition = parent.getChildAdapterPosition(view);
        outRect.top = 0;
        outRect.bottom = 0;
        // With spacing 10, the first item gets left 20 and right 10, the last gets left 10 and
        // right 20, and middle items get 10 on each side, so neighbours sit 20 apart. A lone item
        // matches only this first branch.
        if (itemPosition == 0) {
            outRect.left = spacing * 2;
            outRect.right = spacing;
        } else if (itemPosition == itemCount) {
            outRect.left = spacing;
            outRect.right = outRect.left * 2;
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}
