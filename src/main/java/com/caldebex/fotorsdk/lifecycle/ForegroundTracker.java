/*
 * Counts resumed activities to tell whether the app is in the foreground. It broadcasts through
 * AppStateReceiver when the count moves between zero and one. Every onActivityResumed must be
 * paired with an onActivityPaused for the count to stay correct.
 */
package com.caldebex.fotorsdk.lifecycle;

import android.app.Activity;

import com.caldebex.fotorsdk.log.FotorLoggerFactory;

public class ForegroundTracker {
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(ForegroundTracker.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

    /**
     * Shared count of resumes minus pauses, with no synchronization; isForeground is true while it
     * is above zero.
     */
    private static int foregroundCount = 0;

    public static boolean isForeground() {
        return foregroundCount > 0;
    }

    private static void sendBackgroundBroadcast(Activity activity) {
        AppStateReceiver.sendStateBroadcast(activity, true);
    }

    private static void sendForegroundBroadcast(Activity activity) {
        AppStateReceiver.sendStateBroadcast(activity, false);
    }

    public static void onActivityResumed(Activity activity) {
        // Only the change from 0 to 1 broadcasts. A resume that takes the count from 1 to 2 only
        // logs.
        if (++foregroundCount == 1) {
            sendForegroundBroadcast(activity);
        }
        logger.info("resume foreground counter:" + foregroundCount);
    }

    public static void onActivityPaused(Activity activity) {
        if (--foregroundCount == 0) {
            sendBackgroundBroadcast(activity);
        }
        logger.info("pause foreground counter:" + foregroundCount);
    }
}
