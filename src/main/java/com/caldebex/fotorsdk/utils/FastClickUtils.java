package com.caldebex.fotorsdk.utils;

import android.os.SystemClock;

/**
 * Tells a tap that follows the previous one too closely apart from a deliberate one.
 */
public class FastClickUtils {
    /**
     * Milliseconds.
     */
    static final long DEFAULT_INTERVAL = 800;
    private static long lastClickTime;

    /**
     * True when this tap comes within the default interval of the last counted one; a tap that
     * is not fast is counted.
     */
    public static synchronized boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // 0 means no tap yet, so the first tap is never fast. A fast tap leaves lastClickTime
        // unchanged, so each interval is measured from the last accepted tap.
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * True when the tap may act.
     */
    public static boolean safeClick() {
        return !isFastClick();
    }
}
