package com.caldebex.fotor.contest.upload;

import com.caldebex.fotor.contest.upload.entity.UploadEntity;

/**
 * The server's answer to the posted photo info of an uploaded file: its error code, or the photo
 * it made.
 */
public interface PostUploadCallback {
    /**
     * errorCode is the server's answer to the posted info, not to the file transfer.
     */
    void onPostUploadError(UploadEntity entity, String errorCode);

    void onUploadFinished(UploadEntity entity, UploadResult result);
}
