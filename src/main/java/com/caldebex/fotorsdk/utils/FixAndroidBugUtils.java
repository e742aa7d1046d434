/*
 * Extracts the APK's native-library entries for the device's primary ABI into the directory held
 * in nativeLibPath. The extraction runs as a background FotorAsyncTask. fixNativeLibNotFound reads
 * the APK location from the Context and starts that task. The task reads the shared static
 * nativeLibPath only when it runs, so the path must be assigned first.
 */
package com.caldebex.fotorsdk.utils;

import android.content.Context;
import android.os.Build;

import com.caldebex.fotorsdk.log.FotorLoggerFactory;

@Deprecated
public class FixAndroidBugUtils {

    /**
     * Console logger whose timer measures how long the extraction takes.
     */
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(FixAndroidBugUtils.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

    /**
     * Destination directory for the extracted libraries, read by CopyNativeLibTask when it runs.
     */
    public static String nativeLibPath;

    private static final String TAG = "FixAndroidBugUtils";

    private static void fixNativeLibNotFound(Context context) {
        try {
            // Skips the copy on Ice Cream Sandwich and older releases.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                return;
            }
            String apkPath = context.getApplicationInfo().sourceDir;
            CopyNativeLibTask copyNativeLibTask = new CopyNativeLibTask(apkPath);
            // Starts the task and returns at once; exceptions thrown during the extraction are
            // caught inside the task, not by this method's catch.
            copyNativeLibTask.executeOnExecutor(FotorAsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setNativeLibraryPath(String libPath) {
        nativeLibPath = libPath;
    }

    static class CopyNativeLibTask extends FotorAsyncTask<Void, Void, Void> {
        private String apkPath;

        public CopyNativeLibTask(String apkPath) {
            this.apkPath = apkPath;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                logger.log("copy asset begin");
                logger.startTimer();
                // Copies entries under the ABI folder of the APK, e.g. "lib/arm64-v8a" when
                // Build.CPU_ABI is "arm64-v8a".
                FotorZipUtils.extractFile(apkPath, "lib/" + Build.CPU_ABI, nativeLibPath);
                logger.log("copy asset used times:" + logger.getElapsedTime() + "ms");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
