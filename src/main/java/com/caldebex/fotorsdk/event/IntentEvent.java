/*
 * Wraps an Android Intent in a public, mutable field so it can be passed around as one event
 * object.
 */
package com.caldebex.fotorsdk.event;

import android.content.Intent;

public class IntentEvent {
    public Intent intent;

    public IntentEvent(Intent intent) {
        this.intent = intent;
    }

}
