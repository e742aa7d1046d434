package com.caldebex.fotor.store;

import android.content.Context;

import com.caldebex.fotorsdk.preference.PreferenceUtils;

/**
 * The app store's part of a launch: each launch is counted, as the rate-us prompt reads it.
 */
public final class StoreHelper {

    private StoreHelper() {
    }

    /**
     * Call once per launch: every call adds one to the count.
     */
    public static void onLaunch(Context context) {
        PreferenceUtils.incrementAppLaunchCount(context);
    }
}
