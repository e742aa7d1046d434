/*
 * Shared base for transfer models, holding the context, the TransferData source and one progress
 * listener. postProgressChanged always posts to the main looper before calling the listener, so
 * subclasses can report from SDK or network threads. saveTempFile copies the source into a new
 * temp file and returns null on any failure.
 */
package com.caldebex.fotor.contest.upload.models;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.event.ProgressEvent;
import com.caldebex.fotor.contest.upload.UploadUtils;

import java.io.File;

public abstract class TransferModelBase implements ITransfer {

    private Context mAppContext;
    /**
     * Subclasses synchronize their upload, abort and progress handling on this lock.
     */
    protected final Object mActionLock = new Object();

    protected TransferData mTransferData;
    private OnTransferProgressListener mProgressListener;
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    protected TransferModelBase(Context context, TransferData transferData, OnTransferProgressListener listener) {
        mAppContext = context;
        mTransferData = transferData;
        mProgressListener = listener;
    }

    protected Context getContext() {
        return mAppContext;
    }

    public String getFileName() {
        return UploadUtils.getFileName(mTransferData.getFilePath(mAppContext));
    }

    public String getFilePath() {
        return mTransferData.getFilePath(mAppContext);
    }

    @Override
    public String getTransferId() {
        return mTransferData.getId();
    }

    protected void postProgressChanged(final TransferModelBase transferModel, final ProgressEvent progressEvent) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The listener is checked when the runnable runs; if it is null, the event is
                // dropped.
                if (mProgressListener != null) {
                    mProgressListener.onProgressChanged(transferModel, progressEvent);
                }
            }
        });
    }

    protected void runOnUIThread(Runnable runnable) {
        mUIHandler.post(runnable);
    }

    protected File saveTempFile(String prefix, String extension, File directory) {
        File tempFile = null;
        try {
            tempFile = File.createTempFile(prefix, extension, directory);
            // If the copy reports false, the just-created temp file is deleted and null is
            // returned. S3UploadModel treats that null as failure code "1001".
            if (!UploadUtils.copyUriToFile(getContext(), tempFile, mTransferData)) {
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
                tempFile = null;
            }
        } catch (Exception e) {
            // Exceptions, including failure to create the temp file, also yield null.
            tempFile = null;
        }
        return tempFile;
    }

    public interface OnTransferProgressListener {
        void onProgressChanged(TransferModelBase transferModel, ProgressEvent progressEvent);
    }
}
