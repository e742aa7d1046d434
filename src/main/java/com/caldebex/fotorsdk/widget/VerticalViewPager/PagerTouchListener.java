package com.caldebex.fotorsdk.widget.VerticalViewPager;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a list inside the last page hand a pull down at its top to the vertical pager, so the
 * pager moves back to the previous page.
 */
public class PagerTouchListener implements View.OnTouchListener {
    private final VerticalViewPager pager;
    private boolean handing;

    public PagerTouchListener(VerticalViewPager pager) {
        this.pager = pager;
    }

    /**
     * Whether the view can scroll further in the direction the pager would take over.
     */
    protected boolean canViewScroll(View view) {
        // -1 asks about scrolling up, toward the list's top.
        return view.canScrollVertically(-1);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Decided once per gesture, at the down event: if the list cannot scroll up then, the
            // whole gesture goes to the pager.
            handing = !canViewScroll(view);
        }
        if (handing) {
            // A copy, so the list still gets its own event untouched.
            MotionEvent copy = MotionEvent.obtain(event);
            // Shifts the event by the list's left and top in its parent before the pager receives
            // it.
            copy.offsetLocation(view.getLeft(), view.getTop());
            pager.onTouchEvent(copy);
            copy.recycle();
        }
        // Returns false so the list keeps handling the touch as well.
        return false;
    }
}
