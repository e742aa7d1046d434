/*
 * Callbacks that bind an upload entity to a holder and report its removal.
 */
package com.caldebex.fotor.contest.upload;

import com.caldebex.fotor.contest.upload.entity.UploadEntity;

public interface UploadItemListener {
    void bindItem(UploadItemHolder contestHolder, UploadEntity entity);

    void onItemRemoved(UploadEntity entity);
}
