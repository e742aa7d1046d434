/*
 * Blocks touches to its children with a counted lock: each lock() adds one, and each unlock()
 * removes one down to zero. While the count is above zero every touch is intercepted and consumed
 * here.
 */
package com.caldebex.fotor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class LockEventView extends FrameLayout {
    private int lockCounter;
    private boolean locked;

    public LockEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void lock() {
        this.lockCounter++;
    }

    public void reset() {
        this.lockCounter = 0;
        this.locked = false;
    }

    /**
     * The stored flag is only cleared by reset; the counter alone decides whether touches are
     * blocked.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        if (locked) {
            lock();
        } else {
            unlock();
        }
    }

    public synchronized void unlock() {
        this.lockCounter--;
        // Clamped so extra unlock calls cannot leave a negative count that later lock calls would
        // first have to cancel out.
        if (this.lockCounter < 0) {
            this.lockCounter = 0;
        }
    }

    public synchronized int getCounter() {
        return this.lockCounter;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return getCounter() > 0 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return getCounter() > 0 ? true : super.onTouchEvent(ev);
    }
}
