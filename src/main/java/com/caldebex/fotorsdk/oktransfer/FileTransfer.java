/*
 * Entry point for downloads and uploads, all sharing one OkHttp client with a 30-second read
 * timeout. Async downloads run through DownloadTask on the FotorAsyncTask pool, and sync downloads
 * run through FileDownloader on the calling thread. Uploads go through MultipartUploader.
 */
package com.caldebex.fotorsdk.oktransfer;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.utils.FotorAsyncTask;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class FileTransfer {
  public static final OkHttpClient CLIENT = new OkHttpClient
      .Builder()
      .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
      .build();

  public static Call downloadAsync(@NonNull Context context,
                                   @NonNull String url,
                                   @Nullable DownloadCallback callback) {
    // An empty or null URL starts nothing and returns null, so callers must check for null before
    // cancelling.
    Call call = null;
    if (!TextUtils.isEmpty(url)) {
      DownloadTask task = new DownloadTask(context, url, callback);
      // The call is taken before execution, so the caller can cancel it while the task is running.
      call = task.getCall();
      task.executeOnExecutor(FotorAsyncTask.THREAD_POOL_EXECUTOR);
    }
    return call;
  }

  public static Call downloadSync(@NonNull Context context, @NonNull String url,
                                  @Nullable DownloadCallback callback) {
    return FileDownloader.downloadToTempFile(context, url, callback);
  }

  public static Call upload(@NonNull String url,
                            @NonNull String fieldName,
                            @NonNull File file,
                            @Nullable Map<String, String> form, @Nullable Map<String, String> header,
                            @Nullable UploadCallback callback) {
    return MultipartUploader.upload(url, fieldName, file, form, header, callback);
  }

}
