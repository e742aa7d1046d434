/*
 * Keeps one app-wide set of interstitial ad settings, created once by init and read through
 * getInstance. The constructor loads the RemoteConfigManager singleton and reads its experiment
 * groups. The region check and ad type are worked out on each call, with no stored state.
 */
package com.caldebex.fotorsdk.remoteconfig;

import android.content.Context;

import java.util.Locale;

/**
 * Interstitial ad config.
 */
public class InterstitialAdConfig {

    /**
     * volatile so that the double-checked locking in init hands other threads a fully built
     * instance.
     */
    private volatile static InterstitialAdConfig instance;

    private final Context context;

    private InterstitialAdConfig(Context context) {

        // Keeps the application context rather than the caller's, so this long-lived singleton
        // never holds an Activity.
        this.context = context.getApplicationContext();
        RemoteConfigManager.getInstance();
        initRemoteConfig();
    }

    public static InterstitialAdConfig getInstance() {

        // init must have run with a non-null context first; otherwise this throws.
        if (instance == null) {
            throw new IllegalStateException("You must call init() first!");
        }
        return instance;
    }

    public static void init(Context context) {

        // A null context, or an instance that already exists, makes init do nothing; a later call
        // never replaces the first instance.
        if (context != null && instance == null) {
            synchronized (InterstitialAdConfig.class) {
                if (instance == null) {
                    instance = new InterstitialAdConfig(context);
                }
            }
        }
    }

    private void initRemoteConfig() {

        RemoteConfigManager.getInstance().getExperimentGroups();
    }

    public boolean isAdAllowedInRegion() {

        String country = Locale.getDefault().getCountry();
        // Returns false only when the default locale's country is "CN"; an empty country code
        // counts as allowed.
        return !(country.equals("CN"));
    }


    public String getAdType() {

        return "interstitial";
    }

    public void refresh() {
    }
}
