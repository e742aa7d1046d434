package com.caldebex.fotorsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;

import java.io.File;
import java.util.List;

/**
 * Device storage, memory and process facts.
 */
public class SystemUtils {
    /**
     * Space in bytes that a folder must have free before the editor writes its step files there.
     */
    static final long MIN_FREE_STORAGE = 20L * 1024 * 1024;

    public static boolean isExternalDirHaveEnoughStorage(String path) {
        File dir = new File(path);
        // A path not yet made is measured on its nearest existing parent. Exactly the minimum
        // counts as too little.
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            return false;
        }
        StatFs stat = new StatFs(dir.getPath());
        return stat.getAvailableBytes() > MIN_FREE_STORAGE;
    }

    /**
     * Megabytes the app may use with a large heap.
     */
    public static int getLargeHeapSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The large-heap limit, whether or not the manifest asks for a large heap.
        return am.getLargeMemoryClass();
    }

    /**
     * Megabytes the virtual machine may give this app.
     */
    public static double getApplicationTotalMemory() {
        // For example, 268435456 bytes gives 256.0.
        return Runtime.getRuntime().maxMemory() / 1024.0 / 1024.0;
    }

    /**
     * Name of the process with the given id, or null when it is not running.
     */
    public static String getAppProccessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // The process list may be null.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
