/*
 * Forwards GPU support and the largest texture side to GpuChecker in the same package.
 */
package com.caldebex.libcge.gpu.util;

import android.content.Context;

public class GpuInfo {
    public static boolean isSupported(Context context) {
        return GpuChecker.isGpuSupported(context);
    }

    public static int getMaxTextureSize() {
        return GpuChecker.getMaxTextureSize();
    }
}
