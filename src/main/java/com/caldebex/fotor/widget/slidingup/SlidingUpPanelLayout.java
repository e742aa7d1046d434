/*
 * Lays its first child over the whole area and every later child against the bottom edge, on top
 * of it. onMeasure gives the first child the full size exactly, and each later child the full
 * width with a height from its own layout params. onLayout then places those later children by
 * their measured height.
 */
package com.caldebex.fotor.widget.slidingup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds a main view and a panel: the main view fills the layout and the panel, its second
 * child, lies along the bottom over it.
 */
public class SlidingUpPanelLayout extends ViewGroup {
    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeightSpec = i == 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Later children are bottom-aligned: in a 1000px layout, a 300px panel gets top 700.
            int top = i == 0 ? 0 : height - child.getMeasuredHeight();
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
