/*
 * Decorates a RecyclerView with dividers after the items the listener approves. getItemOffsets
 * reserves a gap the size of the divider below an approved item in a vertical list, or to its
 * right in a horizontal one. onDraw paints the divider into that same gap, asking the listener
 * again for each adapter position.
 */
package com.caldebex.fotor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider after the items that the listener picks, across a vertical list or down a
 * horizontal one.
 */
public class SectionSeparator extends RecyclerView.ItemDecoration {

    public interface SectionSeparatorListener {
        boolean shouldDrawSeparator(int position);
    }

    private final int orientation;
    private final SectionSeparatorListener listener;
    private final Drawable divider;

    public SectionSeparator(Context context, int orientation, SectionSeparatorListener listener, int dividerRes) {
        this.orientation = orientation;
        this.listener = listener;
        this.divider = context.getResources().getDrawable(dividerRes, context.getTheme());
    }

    private int size() {
        // Any orientation other than VERTICAL is treated as horizontal.
        return orientation == RecyclerView.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION means the view has no adapter position, for example while it is being
        // removed; such items get no gap.
        if (position != RecyclerView.NO_POSITION && listener.shouldDrawSeparator(position)) {
            // The intrinsic size is -1 for a drawable without one, such as a plain colour, so the
            // gap falls to 0 rather than a negative offset.
            int size = Math.max(size(), 0);
            if (orientation == RecyclerView.VERTICAL) {
                outRect.set(0, 0, 0, size);
            } else {
                outRect.set(0, 0, size, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int size = Math.max(size(), 0);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !listener.shouldDrawSeparator(position)) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                // The divider starts at the child's bottom edge and spans the parent's width
                // inside its padding; a 2px divider fills the 2px gap reserved below that child.
                int top = child.getBottom();
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight();
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
    }
}
