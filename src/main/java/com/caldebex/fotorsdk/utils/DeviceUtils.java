package com.caldebex.fotorsdk.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Facts of the device's screen.
 */
public class DeviceUtils {
    /**
     * Longest side, in pixels, of the previews that the editor works on.
     */
    static final int MAX_PREVIEW_SIZE = 1280;

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getDensity() {
        return metrics().density;
    }

    /**
     * The screen's longer side, at most MAX_PREVIEW_SIZE.
     */
    public static int getRecommendPreviewSize() {
        // Example: a 1080x2340 screen gives 1280, and a 480x800 screen gives 800.
        return Math.min(Math.max(getScreenWidth(), getScreenHeight()), MAX_PREVIEW_SIZE);
    }
}
