package com.caldebex.libcge.gpu.util;

import android.content.Context;

import com.caldebex.libcge.CGENativeLibrary;

/**
 * Whether the device's GPU can run the engine, and its largest texture side (0 when unknown).
 */
public class GpuChecker {
    public static boolean isGpuSupported(Context context) {
        return CGENativeLibrary.isGpuAvailable();
    }

    /**
     * May be 0, so a caller sizing bitmaps by it needs its own limit for that case.
     */
    public static int getMaxTextureSize() {
        return CGENativeLibrary.getMaxTextureSize();
    }
}
