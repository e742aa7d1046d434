/*
 * Uploads one entity's file to S3. The content is first copied into a temp file in the cache
 * directory, then handed to the TransferManager under a key derived from the entity. The model
 * listens to the SDK's progress events, maps them onto its own Status and forwards them to the
 * main thread. pause saves a PersistableUpload that resume continues from; if no state was saved,
 * resume restarts through upload(). abort moves to CANCELED and reports the caller's error code.
 * The temp file is deleted on completion and on abort.
 */
package com.caldebex.fotor.contest.upload.models;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.mobileconnectors.s3.transfermanager.PersistableUpload;
import com.amazonaws.mobileconnectors.s3.transfermanager.Transfer;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.mobileconnectors.s3.transfermanager.Upload;
import com.amazonaws.mobileconnectors.s3.transfermanager.exception.PauseException;
import com.caldebex.fotor.contest.upload.UploadUtils;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;

import java.io.File;
import java.util.Locale;

public class S3UploadModel extends S3TransferModel implements IUploader, ProgressListener {
    private static final String TAG = "S3UploadModel";

    private UploadEntity mUploadEntity;
    private PersistableUpload mPersistableUpload;
    private Upload mUpload;
    private File mFile;
    /**
     * Volatile so that reads outside mActionLock (pause, resume, getStatus) see writes made under
     * it from SDK callback threads.
     */
    private volatile Status mStatus;
    private String mAmazonKey;
    /**
     * Kept so the SDK's own CANCELED event can be re-issued carrying this code.
     */
    private String mAbortErrorCode;
    private String mExtension;

    @Override
    public void abort(String errorCode) {
        synchronized (mActionLock) {
            // Aborting only happens while an upload exists and is running or paused; a second call
            // finds CANCELED and posts nothing.
            if (mUpload != null && (mStatus == Status.IN_PROGRESS || mStatus == Status.PAUSED)) {
                mStatus = Status.CANCELED;
                mAbortErrorCode = errorCode;
                // Detaching before the abort means the cancel reaches the listener through the
                // event posted below, which carries mAbortErrorCode.
                removeProgressListener();
                mUpload.abort();
                if (mFile != null) {
                    mFile.delete();
                }
                mFile = null;
                postProgressChanged(this, new FProgressEvent(ProgressEvent.CANCELED_EVENT_CODE, 0L, mAbortErrorCode));
            }
        }
    }

    private void removeProgressListener() {
        if (mUpload != null) {
            mUpload.removeProgressListener(this);
        }
    }

    private File saveTempFile() {
        // Example: transfer id "42" with extension "png" gives a temp file named
        // "s3_upload_file_42…png" in the cache directory.
        String prefix = "s3_upload_file_" + getTransferId();
        return saveTempFile(prefix, "." + mExtension, getContext().getCacheDir());
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    @Override
    public Transfer getTransfer() {
        return mUpload;
    }

    @Override
    public UploadEntity getUploadEntity() {
        return mUploadEntity;
    }

    @Override
    public String getUploadFileKey() {
        return mAmazonKey;
    }

    @Override
    public void pause() {
        if (mStatus == Status.IN_PROGRESS) {
            if (mUpload != null) {
                mStatus = Status.PAUSED;
                try {
                    mUpload.removeProgressListener(this);
                    // If pausing throws, the status stays PAUSED but no state is saved, so
                    // resume() falls back to upload(). The listener is already detached either
                    // way.
                    mPersistableUpload = mUpload.pause();
                } catch (PauseException e) {
                    Log.d(TAG, "", e);
                }
            }
        }
    }

    @Override
    public void progressChanged(ProgressEvent progressEvent) {
        synchronized (mActionLock) {
            if (progressEvent.getEventCode() == ProgressEvent.COMPLETED_EVENT_CODE) {
                mStatus = Status.COMPLETED;
                if (mFile != null) {
                    mFile.delete();
                    mFile = null;
                }
            } else if (progressEvent.getEventCode() == ProgressEvent.FAILED_EVENT_CODE) {
                mStatus = Status.FAILURE;
            } else if (progressEvent.getEventCode() == ProgressEvent.CANCELED_EVENT_CODE) {
                // Replaces the SDK's cancel event with one carrying mAbortErrorCode, which is null
                // unless abort set it.
                progressEvent = new FProgressEvent(ProgressEvent.CANCELED_EVENT_CODE, 0L, mAbortErrorCode);
            }
            // Once a terminal status is reached, the listener is detached so no later SDK events
            // are forwarded.
            if (mStatus == Status.CANCELED || mStatus == Status.COMPLETED || mStatus == Status.FAILURE) {
                removeProgressListener();
            }
            postProgressChanged(this, progressEvent);
        }
    }

    @Override
    public void resume() {
        if (mStatus == Status.PAUSED) {
            mStatus = Status.IN_PROGRESS;
            if (mPersistableUpload != null) {
                // The resumed Upload replaces the old one, and the listener is re-attached because
                // pause removed it.
                mUpload = getTransferManager().resumeUpload(mPersistableUpload);
                mUpload.addProgressListener(this);
                mPersistableUpload = null;
            } else {
                upload();
            }
        }
    }

    @Override
    public void upload() {
        synchronized (mActionLock) {
            mStatus = Status.IN_PROGRESS;
            // An existing temp file is reused, e.g. when resume restarts without saved state,
            // which skips a second copy.
            if (mFile == null) {
                mFile = saveTempFile();
            }
            if (mFile != null) {
                try {
                    mAmazonKey = mUploadEntity.getUploadFileKey(mExtension);
                    // The key comes from the entity with the chosen extension; the bucket name is
                    // lower-cased with Locale.US.
                    mUpload = getTransferManager().upload("fotor.contest.img.private".toLowerCase(Locale.US), mAmazonKey, mFile);
                    mUpload.addProgressListener(this);
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                    mStatus = Status.FAILURE;
                    postProgressChanged(this, new FProgressEvent(ProgressEvent.FAILED_EVENT_CODE, 0L, null));
                }
            } else {
                // A null temp file means the copy failed; it is reported with the error code
                // "1001".
                mStatus = Status.FAILURE;
                postProgressChanged(this, new FProgressEvent(ProgressEvent.FAILED_EVENT_CODE, 0L, "1001"));
            }
        }
    }

    public S3UploadModel(Context context, UploadEntity uploadEntity, TransferManager manager, OnTransferProgressListener listener) {
        super(context, uploadEntity, manager, listener);
        mUploadEntity = uploadEntity;
        // Marks the entity PRE_UPLOAD at construction; the model's own status starts as
        // IN_PROGRESS.
        mUploadEntity.setStatus(UploadEntity.Status.PRE_UPLOAD);
        mStatus = Status.IN_PROGRESS;
        String filePath = uploadEntity.getFilePath(context);
        if (filePath != null) {
            mExtension = UploadUtils.getFileExtension(filePath);
        }
        // Falls back to "jpg" when the path is null or the extension comes back null or empty.
        if (TextUtils.isEmpty(mExtension)) {
            mExtension = "jpg";
        }
    }
}
