/*
 * Callback receiving the new and previous aggregate upload state codes.
 */
package com.caldebex.fotor.contest.upload;

public interface UploadStateListener {
    void onStateChanged(int state, int prevState);
}
