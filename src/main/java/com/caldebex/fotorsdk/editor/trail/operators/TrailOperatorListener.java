/*
 * Hooks the fetcher calls when a download is unpacked, parsed, or fails.
 */
package com.caldebex.fotorsdk.editor.trail.operators;

public interface TrailOperatorListener {
    void onTrailReady(int trailId);
    boolean parseTrailDirectory(String tempDirectory);
    void onError(String message);
}
