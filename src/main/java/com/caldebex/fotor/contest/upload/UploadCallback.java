package com.caldebex.fotor.contest.upload;

import com.caldebex.fotor.contest.upload.entity.UploadEntity;

/**
 * Reports the start of an upload with its transfer id, then its result.
 */
public interface UploadCallback {
    void onUploadStarted(UploadEntity entity, String transferId);

    void onUploadFinished(UploadEntity entity, UploadResult result);
}
