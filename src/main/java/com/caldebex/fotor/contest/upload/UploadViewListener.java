/*
 * Callbacks an upload view raises to its host for previews, item selection, cancelling, errors and
 * dismissal.
 */
package com.caldebex.fotor.contest.upload;

import android.widget.ImageView;

import com.caldebex.fotor.contest.upload.entity.UploadEntity;

public interface UploadViewListener {
    void bindPreview(UploadEntity uploadEntity, ImageView imageView);

    void onCancel();

    void onItemSelected(ContestItem contestItem);

    void onError(String errMsg);

    void onDismiss();
}
