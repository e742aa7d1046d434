/*
 * Uploads one entity's file to Qiniu storage as a pausable, cancellable transfer. upload() copies
 * the source into a cache-dir temp file, builds the object key and asks the shared
 * QiNiuTokenKeeper for a token. The keeper answers through onTokenObtainSuccess, which starts the
 * put, or onTokenObtainFailed. The progress and completion handlers update mStatus and report to
 * the listener through postProgressChanged. pause() and abort() set mIsCanceled, which the SDK
 * polls through the cancellation signal. resume() runs upload() again with the kept temp file, and
 * release() unregisters from the keeper.
 */
package com.caldebex.fotor.contest.upload.models;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.amazonaws.event.ProgressEvent;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.upload.UploadUtils;
import com.caldebex.fotorsdk.api.UrlBuilder;
import com.caldebex.fotorsdk.utils.FotorCommonDirUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 七牛上传
 */

public class QiNiuUploadModel extends TransferModelBase implements IUploader, QiNiuTokenKeeper.ITokenObtainCallback {
    private static final String TAG = "QiNiuUploadModel";

    private UploadEntity mUploadEntity;

    private volatile ITransfer.Status mStatus;
    /**
     * Temp copy that is actually uploaded; it is created lazily by upload() and set back to null
     * once it is deleted on success or abort.
     */
    private File mFile;
    private String mExtension;
    private String mQiNiuKey;

    private int mProgress = 0;
    /**
     * Read by the SDK's cancellation signal on its own threads, hence volatile; upload() resets it
     * to false before each new put.
     */
    private volatile boolean mIsCanceled = false;
    private UploadManager mQiNiuUploadManager;

    private UpCompletionHandler mCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            int eventType = -1;
            if (info.isOK()) {
                eventType = 4;
                // The temp file is deleted only on success, so a failed upload can be retried from
                // the same copy.
                mStatus = ITransfer.Status.COMPLETED;
                if (mFile != null) {
                    //删除上传用的临时文件
                    mFile.delete();
                    mFile = null;
                }
            } else if (info.isCancelled()) {
                // A paused or aborted upload keeps the status set by pause or abort.
                return;
            } else {
                eventType = 8;
                mStatus = ITransfer.Status.FAILURE;
                // Clearing the cached token makes the next obtainToken fetch a fresh one instead
                // of reusing the rejected token.
                if (info.statusCode == ResponseInfo.InvalidToken) {
                    //若token失效则清空
                    QiNiuTokenKeeper.getInstance().clearToken();
                }
            }
            postProgressChanged(QiNiuUploadModel.this, new ProgressEvent(eventType, 0));
        }
    };

    private UploadOptions mUploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {
        @Override
        public void progress(String key, double percent) {
            // The SDK reports a fraction from 0 to 1; the cast truncates, so 0.987 becomes 98.
            mProgress = (int) (percent * 100);
            postProgressChanged(QiNiuUploadModel.this, new ProgressEvent(2, 0));
        }
    }, new UpCancellationSignal() {
        @Override
        public boolean isCancelled() {
            return mIsCanceled;
        }
    });

    protected QiNiuUploadModel(Context context, UploadEntity entity, OnTransferProgressListener listener) {
        super(context, entity, listener);
        // If creating the recorder throws IOException, the error is only logged and
        // mQiNiuUploadManager stays null.
        initUploadManager();
        mUploadEntity = entity;
        mUploadEntity.setStatus(UploadEntity.Status.PRE_UPLOAD);
        mStatus = ITransfer.Status.IN_PROGRESS;
        String filePath = entity.getFilePath(context);
        if (filePath != null) {
            mExtension = UploadUtils.getFileExtension(filePath);
        }
        if (TextUtils.isEmpty(mExtension)) {
            mExtension = "jpg";
        }
    }

    private void initUploadManager() {
        FileRecorder fileRecorder;
        try {
            // The recorder stores chunked-upload state under the temporary path, so a later put of
            // the same file can continue from what was recorded.
            fileRecorder = new FileRecorder(FotorCommonDirUtils.getTemporaryPath());
            Configuration.Builder builder = new Configuration.Builder()
                    .useHttps(true)
                    .recorder(fileRecorder);
            // The backend.url setting sends the uploads to the replacement server, under the
            // storage's upload host.
            if (System.getProperty("backend.url") != null) {
                builder.zone(FixedZone.zone0).urlConverter(url -> {
                    Uri uri = Uri.parse(url);
                    return UrlBuilder.getHttpUrl(uri.getHost(), uri.getEncodedPath());
                });
            }
            Configuration config = builder.build();
            mQiNiuUploadManager = new UploadManager(config);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private File saveTempFile() {
        // Example: transfer id 7 with extension png gives a file named like qiniu_upload_file_7
        // with suffix .png in the cache dir; upload() treats a null result as failure.
        return saveTempFile("qiniu_upload_file_" + getTransferId(), "." + mExtension, getContext().getCacheDir());
    }

    @Override
    public void abort(String message) {
        synchronized (mActionLock) {
            // Only a live or paused transfer can be aborted; completed, failed or already canceled
            // ones are left unchanged and post nothing.
            if (mStatus == ITransfer.Status.IN_PROGRESS
                    || mStatus == ITransfer.Status.PAUSED) {
                mStatus = ITransfer.Status.CANCELED;
                // Setting the flag makes the SDK stop a running put, whose cancelled completion
                // then returns early without overwriting CANCELED.
                mIsCanceled = true;
                if (mFile != null) {
                    mFile.delete();
                }
                mFile = null;
                postProgressChanged(QiNiuUploadModel.this,
                        new FProgressEvent(16, 0, message));
            }
        }
    }

    @Override
    public int getProgress() {
        return mProgress;
    }

    @Override
    public ITransfer.Status getStatus() {
        return mStatus;
    }

    @Override
    public UploadEntity getUploadEntity() {
        return mUploadEntity;
    }

    @Override
    public String getUploadFileKey() {
        return mQiNiuKey;
    }

    @Override
    public void onTokenObtainFailed(String errorCode) {
        mStatus = ITransfer.Status.FAILURE;
        postProgressChanged(QiNiuUploadModel.this, new FProgressEvent(8, 0, errorCode));
    }

    @Override
    public void onTokenObtainSuccess(String token) {
        mQiNiuUploadManager.put(mFile, mQiNiuKey, token, mCompletionHandler, mUploadOptions);
    }

    @Override
    public void pause() {
        if (mStatus == ITransfer.Status.IN_PROGRESS) {
            mStatus = ITransfer.Status.PAUSED;
            // The temp file is kept, so resume() can reuse it rather than copying the source
            // again.
            mIsCanceled = true;
        }
    }

    @Override
    public void release() {
        synchronized (mActionLock) {
            QiNiuTokenKeeper.getInstance().unregisterCallback(this);
        }
    }

    @Override
    public void resume() {
        if (mStatus == ITransfer.Status.PAUSED) {
            mStatus = ITransfer.Status.IN_PROGRESS;
            upload();
        }
    }

    @Override
    public void upload() {
        synchronized (mActionLock) {
            mStatus = ITransfer.Status.IN_PROGRESS;
            if (mFile == null) {
                //保存为缓存目录中的临时文件
                mFile = saveTempFile();
            }
            if (mFile != null) {
                // Cleared before the token request so the cancellation signal does not stop the
                // new put at once after a pause.
                mIsCanceled = false;
                postProgressChanged(QiNiuUploadModel.this, new ProgressEvent(2, 0));
                // The key is stored before the token request because onTokenObtainSuccess reads it
                // when it starts the put.
                mQiNiuKey = mUploadEntity.getUploadFileKey(mExtension);
                QiNiuTokenKeeper.getInstance().obtainToken(mUploadEntity.getAccessToken(), this);
            } else {
                mStatus = ITransfer.Status.FAILURE;
                postProgressChanged(QiNiuUploadModel.this, new FProgressEvent(8, 0, "1001"));
            }
        }
    }
}
