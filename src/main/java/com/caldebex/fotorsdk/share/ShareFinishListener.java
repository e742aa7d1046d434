/*
 * Callback invoked when a share has finished.
 */
package com.caldebex.fotorsdk.share;

interface ShareFinishListener {
    void onShareFinish();
}
