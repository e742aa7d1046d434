/*
 * Guards SDK start-up with a static flag, so only the first init call reaches
 * FotorSDKInitiator.initialize and later calls do nothing.
 */
package com.caldebex.fotorsdk.collage;

import android.content.Context;

import com.caldebex.fotorsdk.FotorSDKInitiator;

public class CollageSdkInitializer {

    private static boolean initialized = false;

    public static final void init(Context context) {
        if (!initialized) {
            initialized = true;
            FotorSDKInitiator.initialize(context);
        }
    }
}
