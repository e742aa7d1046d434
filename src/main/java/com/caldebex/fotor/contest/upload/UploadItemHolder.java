/*
 * Base view holder for an upload tile that switches between a progress overlay and an error
 * overlay based on the UploadEntity status, and forwards action and delete clicks to an
 * UploadItemListener. Subclasses must assign errorLayout and progressLayout, and set entity,
 * before bind, the show methods or a click are used, because none of them checks these for null.
 */
package com.caldebex.fotor.contest.upload;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.upload.entity.FileEntity;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.widget.CircleProgressBar;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class UploadItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected UilAutoFitHelper imageHelper;
    protected View errorLayout;
    protected View progressLayout;

    private View localErrorLayout;
    private ImageView errorIcon;
    protected FotorTextView serverErrorText;
    private FotorTextButton actionButton;
    private ImageButton deleteButton;

    private CircleProgressBar progressBar;
    private FotorTextView progressText;

    public UploadEntity entity;
    protected FileEntity fileEntity;
    private UploadItemListener listener;
    private Context context;

    public UploadItemHolder(Context context, UilAutoFitHelper imageHelper, View itemView) {
        super(itemView);
        this.context = context;
        this.imageHelper = imageHelper;
        localErrorLayout = itemView.findViewById(R.id.upload_photo_local_error);
        serverErrorText = (FotorTextView) itemView.findViewById(R.id.upload_photo_server_error);

        errorIcon = (ImageView) itemView.findViewById(R.id.upload_photo_error_icon);

        progressBar = (CircleProgressBar) itemView.findViewById(R.id.upload_local_photo_progress);
        progressText = (FotorTextView) itemView.findViewById(R.id.upload_local_photo_progress_text);

        actionButton = (FotorTextButton) itemView.findViewById(R.id.upload_photo_action_button);
        actionButton.setOnClickListener(this);

        deleteButton = (ImageButton) itemView.findViewById(R.id.upload_photo_delete);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Shows the local error panel with the network icon and a retry label; the action click then
     * goes to bindItem, because the status is not FILE_ERROR.
     */
    private void showNetworkError() {
        serverErrorText.setVisibility(View.GONE);
        localErrorLayout.setVisibility(View.VISIBLE);
        errorIcon.setImageResource(R.drawable.contest_detail_upload_network_error);
        actionButton.setText(R.string.fotor_exception_retry);
    }

    /**
     * Subclass hook for code 202; by default it shows the same retry panel as a network error.
     */
    protected void handleServerError(String errorCode) {
        showNetworkError();
    }

    public void setListener(UploadItemListener listener) {
        this.listener = listener;
    }

    public void hideStatus() {
        errorLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * For FILE_ERROR, delete is hidden and the action button reads cancel, which onClick turns
     * into removal. Otherwise delete is shown, 202 goes to handleServerError, 201, 204 and 110
     * show server text, and any other code shows the network retry panel.
     */
    public void showErrorStatus(UploadEntity.Status status, String errorCode) {
        progressLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        // Clears the icon left by an earlier bind, since the server-text branch sets none.
        errorIcon.setImageDrawable(null);

        if (status == UploadEntity.Status.FILE_ERROR) {
            serverErrorText.setVisibility(View.GONE);
            localErrorLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);

            errorIcon.setImageResource(R.drawable.contest_detail_upload_file_error);
            actionButton.setText(android.R.string.cancel);
        } else {

            deleteButton.setVisibility(View.VISIBLE);

            if (ResponseCodes.isCode202(errorCode)) {
                handleServerError(errorCode);
            } else if (ResponseCodes.isCode201(errorCode) || ResponseCodes.isCode204(errorCode) ||
                    ResponseCodes.isCode110(errorCode)) {
                serverErrorText.setVisibility(View.VISIBLE);
                localErrorLayout.setVisibility(View.GONE);
                serverErrorText.setText(ResponseCodes.getErrorStringId(context, errorCode));
            } else {
                showNetworkError();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Delete always removes the item; the action button removes it only for FILE_ERROR and
        // otherwise asks the listener to rebind or retry through bindItem.
        if (v == actionButton || v == deleteButton) {
            if (entity.getStatus() == UploadEntity.Status.FILE_ERROR || v == deleteButton) {
                if (listener != null) {
                    listener.onItemRemoved(entity);
                }
            } else {
                if (listener != null) {
                    listener.bindItem(this, entity);
                }
            }
        }
        // The analytics click tracking runs for every click, matched or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showProgress(int progress) {
        errorLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);

        // Values up to 100 are capped at 99, and 100 is shown only for values above 100: 45 gives
        // "45%", 100 gives "99%", 150 gives "100%", and 0 or below gives empty text.
        int sourceProgress = Math.min(99, progress);
        if (progress > 100) {
            sourceProgress = 100;
        }

        progressBar.setProgress(sourceProgress);
        String text = "";
        if (sourceProgress > 0 && sourceProgress <= 100) {
            text = sourceProgress + "%";
        }
        progressText.setText(text);
    }

    /**
     * Any status other than the four checked here leaves both overlays as they were.
     */
    public void bind(UploadEntity entity) {
        UploadEntity.Status status = entity.getStatus();

        if (status == UploadEntity.Status.ERROR || status == UploadEntity.Status.FILE_ERROR) {
            showErrorStatus(status, entity.getErrorCode());
        } else if (status == UploadEntity.Status.PRE_UPLOAD || status == UploadEntity.Status.UPLOADING) {
            // Progress comes from UploadManager by upload id, not from the entity itself.
            int progress = UploadManager.getInstance().getProgress(entity.getUploadId());
            showProgress(progress);
        }
    }
}
