package com.caldebex.fotor;

import android.content.Context;

/**
 * The last step of the start-up thread: once the SDKs are set up, tells the screens that wait
 * for it (InitFinishReceiver) that initialisation has finished.
 */
final class AppInitializer {
    /**
     * Static calls only. This class is never instantiated.
     */
    private AppInitializer() {
    }

    static void initialize(Context context) {
        // Receivers take this broadcast as the end of start-up, so it has to be the last call.
        InitFinishReceiver.sendInitFinished(context);
    }
}
