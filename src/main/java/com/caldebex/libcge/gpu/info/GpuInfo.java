/*
 * Reports GPU support and the largest texture side (0 when unknown) by asking GpuChecker;
 * isGpuSupported and isSupported give the same answer.
 */
package com.caldebex.libcge.gpu.info;

import android.content.Context;

import com.caldebex.libcge.gpu.util.GpuChecker;

public class GpuInfo {
    public static boolean isGpuSupported(Context context) {
        return GpuChecker.isGpuSupported(context);
    }

    public static boolean isSupported(Context context) {
        return GpuChecker.isGpuSupported(context);
    }

    public static int getMaxTextureSize() {
        return GpuChecker.getMaxTextureSize();
    }
}
