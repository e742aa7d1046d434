/*
 * A SwipeRefreshLayout that skips intercepting a touch once the finger has moved far enough
 * sideways, leaving horizontal gestures to its children. The down position is recorded on
 * ACTION_DOWN and compared on each ACTION_MOVE.
 */
package com.caldebex.fotor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldebex.designmobilecn.R;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private float downX;
    private int touchSlop;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(getResources().getColor(R.color.lansheji_blue));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                // The threshold is the scaled touch slop plus 60 px; with a slop of 24 a
                // horizontal move over 84 px stops interception.
                if (Math.abs(moveX - downX) > (touchSlop + 60)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
