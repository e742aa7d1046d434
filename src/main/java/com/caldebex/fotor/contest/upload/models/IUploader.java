/*
 * Adds upload access over ITransfer: the entity, its remote key, and starting the upload.
 */
package com.caldebex.fotor.contest.upload.models;

import com.caldebex.fotor.contest.upload.entity.UploadEntity;

public interface IUploader extends ITransfer {

    UploadEntity getUploadEntity();

    String getUploadFileKey();

    void upload();

}
