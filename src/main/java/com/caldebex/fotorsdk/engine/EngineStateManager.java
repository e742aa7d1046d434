package com.caldebex.fotorsdk.engine;

import android.content.Context;

/**
 * Screens report their state here (0 when they leave the front); connected clients hear it.
 */
public class EngineStateManager {
    /**
     * Delivered at once, on the calling thread, to every connected callback.
     */
    public static void setState(Context context, int state) {
        EngineClient.dispatchState(state);
    }
}
