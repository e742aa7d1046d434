/*
 * Gives every RecyclerView item the same horizontal inset on each side, so neighbours end up twice
 * the spacing apart; top and bottom are not set here.
 */
package com.caldebex.fotorsdk.collage.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CollageTemplateItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public CollageTemplateItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = outRect.left = spacing;
    }
}
