package com.caldebex.fotorsdk.widget.VerticalViewPager;

import android.view.View;

/**
 * Lets a list inside the first page hand a push up at its end to the vertical pager, so the pager
 * moves on to the next page.
 */
public class VerticalPagerTouchListener extends PagerTouchListener {
    public VerticalPagerTouchListener(VerticalViewPager pager) {
        super(pager);
    }

    @Override
    protected boolean canViewScroll(View view) {
        // 1 asks about scrolling down, so the pager takes over only once the list is at its end.
        return view.canScrollVertically(1);
    }
}
