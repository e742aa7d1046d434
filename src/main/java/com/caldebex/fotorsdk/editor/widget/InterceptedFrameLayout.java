/*
 * Lets children that implement InteractiveItem claim touches before normal dispatch: on every
 * intercept check it offers the event to each touchable one, topmost first, and intercepts as soon
 * as one consumes it.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InterceptedFrameLayout extends FrameLayout {
    
    public InterceptedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Walks from the last child, which is drawn on top, so the topmost touchable item gets the
        // first chance.
        for (int index = getChildCount() - 1; index >= 0; index--) {
            View view = getChildAt(index);
            if (view instanceof InteractiveItem && ((InteractiveItem) view).isTouchable()) {
                InteractiveItem item = (InteractiveItem) view;
                // A copy is shifted into the child's own coordinates, including this layout's
                // scroll, and recycled afterwards, so the original event reaches later children
                // and normal dispatch unchanged.
                MotionEvent event = MotionEvent.obtain(ev);
                event.offsetLocation((getScrollX() - view.getLeft()), (getScrollY() - view.getTop()));
                boolean consume = item.onTouch(event);
                event.recycle();

                if (consume) {
                    // Intercepting routes the rest of the gesture to this layout's own
                    // onTouchEvent, and the children receive a cancel.
                    return true;
                }
            }

        }
        return super.onInterceptTouchEvent(ev);
    }
}
