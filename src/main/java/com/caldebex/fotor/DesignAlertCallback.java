/*
 * Adapts a React Native Callback to a Kotlin one-argument function: invoke casts its argument to
 * Integer, passes it with the stored callback to DesignBridgeManager.deliverAlertResult, and
 * returns null.
 */
package com.caldebex.fotor;

import com.facebook.react.bridge.Callback;

import kotlin.jvm.functions.Function1;

public final class DesignAlertCallback implements Function1 {
    public DesignAlertCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        DesignBridgeManager.deliverAlertResult(this.callback, (Integer) obj);
        return null;
    }

    public final Callback callback;
}
