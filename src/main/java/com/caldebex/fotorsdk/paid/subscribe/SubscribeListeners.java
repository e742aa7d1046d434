/*
 * Exposes a static method that accepts a SubscribeManager state listener.
 */
package com.caldebex.fotorsdk.paid.subscribe;

public final class SubscribeListeners {

    public static void registerStateListener(SubscribeManager.SubscribeStateListener listener) {
    }

}
