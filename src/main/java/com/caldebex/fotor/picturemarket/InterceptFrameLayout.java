/*
 * FrameLayout whose touch interception can be decided by a delegate. When a delegate is set and
 * its shouldIntercept returns true for this layout, touch events are taken away from the children;
 * otherwise the normal FrameLayout rule applies.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InterceptFrameLayout extends FrameLayout {

    private TouchInterceptDelegate touchInterceptDelegate;

    public InterceptFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchInterceptDelegate != null && touchInterceptDelegate.shouldIntercept(this)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Passing null removes the delegate and restores the default interception.
     */
    public void setInterceptTouchEventDelegate(TouchInterceptDelegate delegate) {
        touchInterceptDelegate = delegate;
    }

    /**
     * Consulted on each intercept check; returning true routes the rest of the gesture to this
     * layout instead of its children.
     */
    public interface TouchInterceptDelegate {
        boolean shouldIntercept(ViewGroup view);
    }
}
