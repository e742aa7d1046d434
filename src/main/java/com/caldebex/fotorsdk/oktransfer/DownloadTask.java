/*
 * Background task that downloads a URL into a fresh temporary file and reports back through a
 * DownloadCallback. The constructor creates the file and the OkHttp call up front, so FileTransfer
 * can hand out the call for cancelling before the task runs. doInBackground performs the download
 * and publishes progress pairs to onProgressUpdate. onPostExecute then reports success with the
 * file, or failure.
 */
package com.caldebex.fotorsdk.oktransfer;

import android.content.Context;

import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;

import java.io.File;

import okhttp3.Call;

class DownloadTask extends FotorAsyncTask<Void, Long, Boolean> {
  private static final FotorLoggerFactory.FotorLogger LOGGER =
      FotorLoggerFactory.getLogger(DownloadTask.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);
  private File file;
  private Call call;
  private String url;
  private DownloadCallback callback;

  public DownloadTask(Context context, String url, DownloadCallback callback) {
    this.url = url;
    this.callback = callback;
    this.file = FileDownloader.createTempFile(context);
    this.call = FileDownloader.newGetCall(this.url);
  }

  @Override
  protected Boolean doInBackground(Void... params) {
    return FileDownloader.executeDownload(call, this.file, new ProgressListener2() {
      @Override
      public void onProgress(long downloaded, long total) {
        // Both numbers travel as one varargs array and are read back as values[0] and values[1] in
        // onProgressUpdate.
        DownloadTask.this.publishProgress(downloaded, total);
      }
    });
  }

  public Call getCall() {
    return this.call;
  }

  @Override
  protected void onPostExecute(Boolean isSuccess) {
    super.onPostExecute(isSuccess);
    if (callback != null) {
      // isSuccess is FileDownloader's length check, so a body shorter than its Content-Length ends
      // in onFailure.
      if (isSuccess) {
        callback.onSuccess(this.file);
      } else {
        callback.onFailure();
      }
    }
  }

  @Override
  protected void onProgressUpdate(Long... values) {
    super.onProgressUpdate(values);
    if (this.callback != null) {
      // Expects exactly the (downloaded, total) pair published in doInBackground.
      if (values != null && values.length >= 2) {
        long downloaded = values[0];
        long total = values[1];
        callback.onProgress(downloaded, total);
      }
    }
  }
}
