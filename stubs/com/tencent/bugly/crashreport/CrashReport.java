// Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport, a crash-report service
// that can't be had here (the real SDK reaches for its own servers as soon as it starts). Caught
// exceptions that the app reports go to the log.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    /**
     * This does nothing here, while Bugly starts crash capture.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w(TAG, "caught exception", throwable);
    }
}
