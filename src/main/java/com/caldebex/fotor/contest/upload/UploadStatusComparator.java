/*
 * Orders uploaders by their entity status's order priority, higher first. For priorities 3 and 1,
 * compare returns 1 - 3 = -2, so the priority-3 uploader sorts ahead.
 */
package com.caldebex.fotor.contest.upload;

import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.upload.models.IUploader;

import java.util.Comparator;

public class UploadStatusComparator implements Comparator<IUploader> {
    @Override
    public int compare(IUploader lhs, IUploader rhs) {
        UploadEntity.Status lhsStatus = lhs.getUploadEntity().getStatus();
        UploadEntity.Status rhsStatus = rhs.getUploadEntity().getStatus();
        return rhsStatus.getOrderPriority() - lhsStatus.getOrderPriority();
    }

}
