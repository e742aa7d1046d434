package com.caldebex.fotor;

import com.caldebex.fotor.ad.AdManager;

/**
 * Ad listener bound to the main screen (MyRNActivity, where the legacy MainActivity stood); holds
 * only the reference.
 */
public final class MainActivityAdListener implements AdManager.AdListener {
    public MainActivityAdListener(MyRNActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final MyRNActivity activity;
}
