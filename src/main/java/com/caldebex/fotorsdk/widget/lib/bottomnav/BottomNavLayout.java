/*
 * A LinearLayout that attaches its own BottomNavBehavior when placed in a CoordinatorLayout, and
 * lets callers show, hide or listen to the bar through that behaviour.
 */
package com.caldebex.fotorsdk.widget.lib.bottomnav;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A bottom bar that hides while the content above it scrolls down.
 */
public class BottomNavLayout extends LinearLayout implements CoordinatorLayout.AttachedBehavior {
    /**
     * One behaviour per layout, created with it, so getBehavior returns the same instance the
     * setters configure.
     */
    private final BottomNavBehavior behavior = new BottomNavBehavior();

    public BottomNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        return behavior;
    }

    public void setOnBehaviorExpandListener(BottomNavBehavior.OnExpandListener listener) {
        behavior.setOnExpandListener(listener);
    }

    public void setExpand(boolean expand) {
        // Passes itself as the child view that the behaviour translates.
        behavior.setExpand(this, expand);
    }
}
