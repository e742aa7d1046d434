/*
 * Gives every RecyclerView item an 8 dp inset on all four sides, so neighbouring items end up 16
 * dp apart and edge items sit 8 dp from the list border.
 */
package com.caldebex.fotorsdk.store.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class DeleteDecoration extends RecyclerView.ItemDecoration {
    private final int spacing = SizeUtils.dp2px(8.0F);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
