/*
 * Downloads the file at a DownloadCarteEntity's URL into a temporary file in the background and
 * reports progress, success or failure to a DownloadCallback. The constructor creates both the
 * temp file and the GET call up front, so getCall returns the same call that doInBackground
 * executes.
 */
package com.caldebex.fotorsdk.share.card;

import android.content.Context;

import com.caldebex.fotorsdk.oktransfer.FileDownloader;
import com.caldebex.fotorsdk.oktransfer.ProgressListener2;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;

import java.io.File;

import okhttp3.Call;

public class DownloadCardTask extends FotorAsyncTask<Void, Long, Boolean> {

    private DownloadCarteEntity entity;
    private File localFile;
    private Call call;

    public DownloadCardTask(Context context, DownloadCarteEntity entity) {
        this.entity = entity;
        localFile = FileDownloader.createTempFile(context);
        call = FileDownloader.newGetCall(this.entity.getUrl());
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return FileDownloader.executeDownload(call, localFile, new ProgressListener2() {
            @Override
            public void onProgress(long progress, long total) {
                // Progress and total travel as a pair of Longs, which onProgressUpdate unpacks in
                // that order.
                publishProgress(progress, total);
            }
        });
    }

    public Call getCall() {
        return call;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (listener != null) {
            // On success the callback receives the temp file created in the constructor.
            if (success) {
                listener.onDownloadSuccess(entity, localFile);
            } else {
                listener.onDownloadFailed(entity);
            }
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            // Updates carrying fewer than two values are ignored.
            if (values != null && values.length >= 2) {
                long progress = values[0];
                long total = values[1];
                listener.onProgress(entity, progress, total);
            }
        }
    }

    private DownloadCallback listener;

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    public interface DownloadCallback {
        void onDownloadSuccess(DownloadCarteEntity entity, File file);

        void onProgress(DownloadCarteEntity entity, long progress, long total);

        void onDownloadFailed(DownloadCarteEntity entity);
    }


}
