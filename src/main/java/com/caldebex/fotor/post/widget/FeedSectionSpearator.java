/*
 * Draws the feed's dividers as a SectionSeparator, using its own drawable, listener and padding.
 * For each visible child whose adapter position the listener approves, onDraw draws the divider
 * below the child in vertical mode or to its right otherwise. The divider is inset by the matching
 * padding sides.
 */
package com.caldebex.fotor.post.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotor.widget.SectionSeparator;

/**
 * The feed's section divider, drawn inside the row's bounds less the given padding.
 */
public class FeedSectionSpearator extends SectionSeparator {

    private final SectionSeparatorListener listener;
    private final Drawable divider;
    private final boolean vertical;
    private final Rect padding;

    public FeedSectionSpearator(Context context, int orientation, SectionSeparatorListener listener, int drawableRes, Rect padding) {
        super(context, orientation, listener, drawableRes);
        this.listener = listener;
        this.divider = context.getResources().getDrawable(drawableRes, context.getTheme());
        this.vertical = orientation == RecyclerView.VERTICAL;
        this.padding = padding;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children with no adapter position, such as ones being removed, get no divider.
            if (position == RecyclerView.NO_POSITION || !listener.shouldDrawSeparator(position)) {
                continue;
            }
            if (vertical) {
                // Only the left and right padding apply here. For a child spanning 0 to 1080 with
                // 32 on each side, the divider spans 32 to 1048 and starts at the child's bottom,
                // as tall as the drawable's intrinsic height.
                divider.setBounds(child.getLeft() + padding.left, child.getBottom(), child.getRight() - padding.right,
                        child.getBottom() + divider.getIntrinsicHeight());
            } else {
                // In horizontal mode only the top and bottom padding apply, and the width is the
                // drawable's intrinsic width.
                divider.setBounds(child.getRight(), child.getTop() + padding.top, child.getRight() + divider.getIntrinsicWidth(),
                        child.getBottom() - padding.bottom);
            }
            divider.draw(canvas);
        }
    }
}
