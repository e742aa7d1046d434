/*
 * Receives progress, the finished file, or a failure from a file download.
 */
package com.caldebex.fotorsdk.oktransfer;

import java.io.File;

public interface DownloadCallback {
  void onProgress(long downloaded, long total);

  void onSuccess(File file);

  void onFailure();
}
