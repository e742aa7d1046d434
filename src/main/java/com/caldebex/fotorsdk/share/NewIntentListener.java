/*
 * Implemented by executors that want intents from ShareExecutorManager.dispatchNewIntent.
 */
package com.caldebex.fotorsdk.share;

import android.content.Intent;

public interface NewIntentListener {
    /**
     * 用于接收外部传递的Intent
     */
    void onNewIntent(Intent intent);
}
