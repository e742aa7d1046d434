/*
 * Callback contract for audit screens: upload-item events plus contributor-entry, resubmit and
 * contest-photo selection, and access to the host's RecyclerView.
 */
package com.caldebex.fotor.picturemarket;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotor.contest.upload.UploadItemListener;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;

public interface AuditActionListener extends UploadItemListener {
    void onContributorEntryClick();

    void onResubmitClick();

    void onContestPhotoSelected(ContestPhotoData data);

    RecyclerView getRecyclerView();
}
