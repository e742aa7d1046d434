package com.caldebex.fotorsdk.brush.toolkit;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of an activity's display.
 */
public class ScreenHelper {
    private final DisplayMetrics metrics = new DisplayMetrics();

    public ScreenHelper(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }
}
