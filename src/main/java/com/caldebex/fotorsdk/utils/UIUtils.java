/*
 * View and screen helpers: converting dips to pixels, finding a view on the screen, and clearing
 * elevation across a view tree.
 */
package com.caldebex.fotorsdk.utils;

import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

public class UIUtils {

    public static float dip2px(float dip) {
        // Uses the system display density rather than an app context's; for example 16 dip at
        // density 3 gives 48 pixels.
        return dip * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The view's top-left corner on the screen.
     */
    public static Point getViewLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }

    /**
     * Takes the elevation shadow off the group and every view in it.
     */
    public static void hideAllFakeElevationDefault(ViewGroup group) {
        // Each nested group clears its own elevation when the recursion reaches it, and other
        // views are cleared directly.
        group.setElevation(0f);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                hideAllFakeElevationDefault((ViewGroup) child);
            } else {
                child.setElevation(0f);
            }
        }
    }
}
