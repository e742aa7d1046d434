/*
 * Frame layout that swallows every touch event while its counter is above zero and otherwise
 * handles touches as a normal FrameLayout.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class FotorLockEventView extends FrameLayout {

    private int counter;

    public FotorLockEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Synchronized so the read sees the value under the object's lock.
     */
    public synchronized int getCounter() {
        return counter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCounter() > 0)
            return true;
        return super.onTouchEvent(event);
    }

}
