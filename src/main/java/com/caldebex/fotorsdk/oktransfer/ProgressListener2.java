/*
 * Callback for cumulative bytes transferred against the total length.
 */
package com.caldebex.fotorsdk.oktransfer;

public interface ProgressListener2 {
  void onProgress(long bytesWritten, long contentLength);
}
