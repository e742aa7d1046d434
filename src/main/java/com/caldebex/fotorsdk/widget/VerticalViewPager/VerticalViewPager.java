package com.caldebex.fotorsdk.widget.VerticalViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.caldebex.fotorsdk.widget.VerticalViewPager.transforms.DefaultTransformer;

/**
 * A view pager that pages up and down: its pages are moved vertically and vertical swipes are
 * handed to it as horizontal ones.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new DefaultTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * The event with its axes swapped, in the pager's coordinates.
     */
    MotionEvent swapXY(MotionEvent event) {
        // Changes the event in place and returns that same event.
        float width = getWidth();
        float height = getHeight();
        // Before layout the size is 0; the event is then left as it is, avoiding a division by
        // zero.
        if (width > 0 && height > 0) {
            // Each axis is scaled to the other's length: in a 400×800 pager, a touch at (100, 600)
            // becomes (300, 200).
            event.setLocation(event.getY() / height * width, event.getX() / width * height);
        }
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // A second swap restores the original coordinates, so children that get the event
        // afterwards see it unswapped.
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapXY(event));
    }
}
