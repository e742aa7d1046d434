package com.caldebex.fotorsdk.oktransfer;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs transfer callbacks on the main thread, where the callers update their views.
 */
class CallbackDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void dispatch(Runnable runnable) {
        // The callback is always posted, even from the main thread, so it runs after the current
        // message.
        MAIN.post(runnable);
    }
}
