package com.caldebex.fotor.camera;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The camera screen's kept choices; the screen hands in its context before its views read them.
 */
final class CameraPreferences {

    private static final String PREFS_NAME = "camera_preferences";
    private static final String KEY_TIMER_DURATION = "timer_duration";
    /**
     * CameraTimer's own fallback, 5 seconds.
     */
    private static final int DEFAULT_TIMER_DURATION = 5;

    private static SharedPreferences prefs;

    private CameraPreferences() {
    }

    static void init(Context context) {
        // The application context, so the static field never holds an activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    static int getTimerDuration() {
        // Before init, reads give the 5-second default.
        return prefs == null ? DEFAULT_TIMER_DURATION : prefs.getInt(KEY_TIMER_DURATION, DEFAULT_TIMER_DURATION);
    }

    static void setTimerDuration(int seconds) {
        // Before init, writes are dropped.
        if (prefs != null) {
            prefs.edit().putInt(KEY_TIMER_DURATION, seconds).apply();
        }
    }
}
