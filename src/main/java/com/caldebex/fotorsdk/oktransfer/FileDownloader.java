/*
 * Static helpers that run a blocking OkHttp GET on the shared FileTransfer client and stream the
 * body into a file. executeDownload runs the call and writeBody copies the bytes while reporting
 * progress. The file length is then compared with Content-Length to decide success. downloadTo and
 * downloadToTempFile wrap this with DownloadCallback reporting on the calling thread, and
 * DownloadTask uses the same pieces in the background.
 */
package com.caldebex.fotorsdk.oktransfer;

import android.content.Context;
import android.util.Log;

import com.caldebex.fotorsdk.log.FotorLoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

  private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.getLogger(FileDownloader.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

  /**
   * Returns true only for a 2xx response whose written file length equals the Content-Length; with
   * an unknown length (-1), a body read to its end counts as complete.
   */
  public static boolean executeDownload(Call call, File file, final ProgressListener2 callback) {
    boolean res = false;
    try {
      // execute blocks the calling thread until the response arrives.
      Response response = call.execute();
      if (response.isSuccessful()) {
        long totalSize = response.body().contentLength();

        writeBody(response, file, callback);
        // For example, a Content-Length of 5000 with 5000 bytes written gives true, while 4096
        // bytes written gives false.
        res = totalSize == -1 || totalSize == file.length();
      } else {
        LOGGER.debug("response is fail :" + response.code() + "," + response.message());
      }

      response.close();

    } catch (Exception e) {
      // Any failure, including writing to a null file when temp creation failed, is logged and
      // leaves res false.
      LOGGER.error("Download exception :\n" + Log.getStackTraceString(e));
    }
    return res;
  }

  public static Call newGetCall(String url) {
    Request request = new Request.Builder()
        .url(url)
        .build();
    return FileTransfer.CLIENT.newCall(request);
  }

  public static Call downloadToTempFile(Context context, String url, DownloadCallback callback) {
    File file = createTempFile(context);
    return downloadTo(file, url, callback);
  }

  public static Call downloadTo(File file, String url, final DownloadCallback callback) {
    Call call = newGetCall(url);
    // Runs synchronously: the callback fires on the caller's thread, and the returned call has
    // already finished.
    boolean success = executeDownload(call, file, new ProgressListener2() {
      @Override
      public void onProgress(long downloaded, long total) {
        if (callback != null) {
          callback.onProgress(downloaded, total);
        }
      }
    });
    if (callback != null) {
      if (success) {
        callback.onSuccess(file);
      } else {
        callback.onFailure();
      }
    }
    return call;
  }

  /**
   * Returns null if the cache directory cannot hold a new file, and callers pass that on
   * unchanged.
   */
  public static File createTempFile(Context context) {
    File file = null;
    try {
      file = File.createTempFile("temp_", "_handled", context.getCacheDir());
    } catch (IOException e) {
      LOGGER.debug("Cannot create temporary file: \n" + Log.getStackTraceString(e));
    }
    return file;
  }

  /**
   * Write response to target file
   */
  public static String writeBody(Response response, File file, ProgressListener2 callback) throws IOException {

    final int BUFFERSIZE = 2048;

    InputStream input = null;
    FileOutputStream output = null;
    try {
      input = response.body().byteStream();
      final byte[] buffer = new byte[BUFFERSIZE];
      long totalRead = 0;
      long totalSize = response.body().contentLength();
      output = new FileOutputStream(file);
      // Each read reports cumulative bytes against the Content-Length, which may be -1. With full
      // 2048-byte reads, a 5000-byte body reports 2048, 4096, then 5000.
      for (; ; ) {
        int read = input.read(buffer);
        if (read == -1) {
          break;
        }
        totalRead += read;
        output.write(buffer, 0, read);

        if (callback != null) {
          callback.onProgress(totalRead, totalSize);
        }

      }
      output.flush();
      return file.getAbsolutePath();
    } finally {
      // Each stream is closed in its own try, so a failure closing the input still lets the output
      // close.
      if (input != null) {
        try {
          input.close();
        } catch (IOException ex) {
          ex.printStackTrace();
        }
      }
      if (output != null) {
        try {
          output.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }


}
