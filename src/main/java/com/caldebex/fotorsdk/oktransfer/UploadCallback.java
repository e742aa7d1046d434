/*
 * Receives upload progress, the response text, or a failure code with its cause.
 */
package com.caldebex.fotorsdk.oktransfer;

public interface UploadCallback {
  void onProgress(long uploaded, long total);

  void onSuccess(String response);

  void onFailure(int code, Exception ex);
}
