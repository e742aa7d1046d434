/*
 * Binds one local upload into a picture-market grid cell by sizing the photo view to the file's
 * aspect ratio and loading its medium temp image. It then passes the entity to the inherited bind.
 * The image is reloaded only when its URI differs from the last bound file.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.upload.UploadItemHolder;
import com.caldebex.fotor.contest.upload.entity.FileEntity;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;

public class LocalMarketItemHolder extends UploadItemHolder {

    private DynamicHeightCardImageView photoView;

    public LocalMarketItemHolder(Context context, UilAutoFitHelper imageHelper,
                                 View itemView) {
        super(context, imageHelper, itemView);
        photoView = (DynamicHeightCardImageView) itemView
                .findViewById(R.id.market_local_photo_view);
        errorLayout = itemView.findViewById(R.id.market_local_upload_error_layout);
        progressLayout = itemView.findViewById(R.id.market_local_upload_progress_layout);
    }

    public void bindData(IDetailPhotosData photosData) {
        // The caller must pass an UploadEntity here, or the cast throws ClassCastException.
        UploadEntity uploadEntity = (UploadEntity) photosData;
        FileEntity fileEntity = uploadEntity.getFileEntity();
        // A null previous file entity or a changed URI triggers a load, so rebinding the same
        // upload does not reload its image.
        if (this.fileEntity == null || !TextUtils.equals(this.fileEntity.getMediumTempUri(),
                fileEntity.getMediumTempUri())) {
            photoView.setLimitHeight(false);
            // Height over width, so an 800 by 600 file gives 0.75; a zero dimension falls back to
            // 1, a square, instead of an infinite or NaN ratio.
            float ratio = (fileEntity.getWidth() == 0 || fileEntity.getHeight() == 0) ? 1
                    : (float) fileEntity.getHeight() / fileEntity.getWidth();
            photoView.setHeightRatio(ratio);
            imageHelper.displayImage(fileEntity.getMediumTempUri(), photoView);
        }
        bind(uploadEntity);
        // Stored after bind so that the next bindData compares against this upload's URI.
        this.entity = uploadEntity;
        this.fileEntity = fileEntity;
    }

}
