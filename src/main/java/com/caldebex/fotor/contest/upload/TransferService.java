/*
 * Runs uploads off the main thread: startUpload queues an intent carrying an upload id, and
 * onHandleIntent looks that id up in the UploadManager singleton and calls upload() on the
 * IntentService worker thread, which handles queued intents one at a time.
 */
package com.caldebex.fotor.contest.upload;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.caldebex.fotor.contest.upload.models.IUploader;

/**
 * 文件传输服务
 */
public class TransferService extends IntentService {

    private static final String workerName = TransferService.class.getSimpleName();

    public static void startUpload(Context context, String uploadId) {
        Intent intent = new Intent(context, TransferService.class);
        // The action and the extra key must match what onHandleIntent checks; both sides use
        // getUploadAction for the action.
        intent.setAction(TransferService.getUploadAction());
        intent.putExtra("extra_upload_id", uploadId);
        context.startService(intent);
    }

    public TransferService() {
        super(workerName);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        if (TransferService.getUploadAction().equals(action)) {
            // 这里不管之前是什么状态，只管去传。
            String uploadId = intent.getStringExtra("extra_upload_id");
            IUploader uploader = UploadManager.getInstance().getUploader(uploadId);
            // An id with no registered uploader is ignored silently.
            if (uploader != null) {
                uploader.upload();
            }
        }
    }

    public static String getUploadAction() {
        return "com.caldebex.fotor.contest.uploadservice.action.UPLOAD";
    }
}
