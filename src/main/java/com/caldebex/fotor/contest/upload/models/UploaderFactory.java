package com.caldebex.fotor.contest.upload.models;

import android.content.Context;

import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotorsdk.api.ChinaEnvDetector;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;

public class UploaderFactory {
    private static final String TAG = "UploaderFactory";
    private static final FotorLoggerFactory.FotorLogger logger =
            FotorLoggerFactory.create(UploaderFactory.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

    public static IUploader createUploader(Context context, UploadEntity uploadEntity, TransferModelBase.OnTransferProgressListener listener) {
        // The application context is used so that long uploads do not hold on to an Activity.
        Context appContext = context.getApplicationContext();
        // In mainland China the file goes to Qiniu, elsewhere to S3. The null manager makes the S3
        // model build its own manager when first needed.
        if (ChinaEnvDetector.isChinaMainland()) {
            return new QiNiuUploadModel(appContext, uploadEntity, listener);
        } else {
            return new S3UploadModel(appContext, uploadEntity, null, listener);
        }
    }
}
