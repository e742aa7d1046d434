/*
 * A pager that reports drags past its ends. On each intercepted move it compares x with the value
 * saved at touch down: a rightward drag on the first page calls onSwipeStart, and a leftward drag
 * on the last page calls onSwipeEnd. The listener can fire on every such move event, not once per
 * gesture. Paging itself is left to the superclass, whose intercept result is always returned. On
 * API 21 and up, window insets are also passed on to every child.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class SwipeOutViewPager extends FotorHorImagePager {

    /**
     * X of the last ACTION_DOWN; moves are compared against it, and a move at the same x reports
     * nothing.
     */
    private float downX;

    private SwipeOutListener swipeListener;

    public SwipeOutViewPager(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWindowInsetsListener();
    }

    void setupWindowInsetsListener() {
        if (Build.VERSION.SDK_INT >= 21) {
            ViewCompat.setOnApplyWindowInsetsListener(this, new androidx.core.view.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    // The pager applies the insets to itself first. If that consumes them, the
                    // children are skipped.
                    insets = ViewCompat.onApplyWindowInsets(v, insets);
                    if (insets.isConsumed()) {
                        return insets;
                    }
                    boolean consumed = false;

                    // Each child gets the same insets, so one child consuming them does not hide
                    // them from the rest. If any child consumed them, the system window insets are
                    // returned as consumed.
                    for (int i = 0, count = getChildCount(); i < count; i++) {
                        ViewCompat.dispatchApplyWindowInsets(getChildAt(i), insets);
                        if (insets.isConsumed()) {
                            consumed = true;
                        }
                    }
                    return consumed ? insets.consumeSystemWindowInsets() : insets;
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downX < x) {
                    if (getCurrentItem() == 0) {
                        if (swipeListener == null) {
                            // With no listener set, the swipe is only logged and paging continues
                            // normally.
                            Log.e("SwipeOutViewPager", "you have not set swipe listener");
                        } else {
                            swipeListener.onSwipeStart(this);
                        }
                    }
                } else if (downX > x){
                    if (getCurrentItem() == getAdapter().getCount() - 1) {
                        if (swipeListener == null) {
                            Log.e("SwipeOutViewPager", "you have not set swipe listener");
                        } else {
                            swipeListener.onSwipeEnd(this);
                        }
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnSwipeOutListener(SwipeOutListener listener) {
        this.swipeListener = listener;
    }

    public interface SwipeOutListener {
        void onSwipeStart(SwipeOutViewPager pager);
        void onSwipeEnd(SwipeOutViewPager pager);
    }
}
