/*
 * A CoordinatorLayout behaviour that slides its child down out of view when nested content scrolls
 * down, and back when it scrolls up. Nested scrolls are accepted only on the vertical axis. Each
 * pre-scroll step picks a direction from dy and calls setExpand, which ignores repeats, animates
 * translationY and notifies the listener.
 */
package com.caldebex.fotorsdk.widget.lib.bottomnav;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Hides a bottom bar while the content scrolls down and shows it again when it scrolls up.
 */
public class BottomNavBehavior extends CoordinatorLayout.Behavior<View> {

    public interface OnExpandListener {
        /** Space below the bar that stays when it is hidden. */
        int getBottomInset();

        void onExpandChanged(BottomNavBehavior behavior, boolean isExpand);
    }

    private OnExpandListener listener;
    /**
     * Starts expanded, matching an untranslated bar; setExpand compares against it, so repeated
     * scroll steps in one direction start no new animation.
     */
    private boolean expanded = true;

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }

    /**
     * Shows (expand) or hides the bar.
     */
    public void setExpand(View child, boolean expand) {
        if (expand == expanded) {
            return;
        }
        expanded = expand;
        // The hidden offset is the bar height plus the listener's inset, e.g. a 56 px bar with a
        // 24 px inset moves down 80 px.
        int inset = listener == null ? 0 : listener.getBottomInset();
        child.animate().translationY(expand ? 0 : child.getHeight() + inset).start();
        if (listener != null) {
            listener.onExpandChanged(this, expand);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View directTarget,
                                       @NonNull View target, int axes, int type) {
        // Accepting vertical scrolls here is what makes the coordinator send onNestedPreScroll to
        // this behaviour.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        // consumed is left untouched, so the content still scrolls by the full dy; a dy of 0
        // leaves the bar as it is.
        if (dy > 0) {
            setExpand(child, false);
        } else if (dy < 0) {
            setExpand(child, true);
        }
    }
}
