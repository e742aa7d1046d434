package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.app.FotorProgressBar;
import com.caldebex.fotorsdk.widget.FotorAutoFitTextView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.RatioImageView;

public final class ContestUploadListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView contestUploadListItemActionBtn;

    @NonNull
    public final FotorTextView contestUploadListItemContestName;

    @NonNull
    public final RatioImageView contestUploadListItemErrorBtn;

    /**
     * One of two progress bars on the item; it and contestUploadListItemProgress are separate
     * views with separate ids.
     */
    @NonNull
    public final FotorProgressBar contestUploadListItemIndeterminate;

    @NonNull
    public final ImageView contestUploadListItemPreview;

    /**
     * The second progress bar, found under its own id, distinct from the indeterminate one.
     */
    @NonNull
    public final FotorProgressBar contestUploadListItemProgress;

    /**
     * Unlike the other labels, this one is a FotorAutoFitTextView, so code that assigns it must
     * use that type.
     */
    @NonNull
    public final FotorAutoFitTextView contestUploadListItemRetry;

    @NonNull
    public final FotorTextView contestUploadListItemStatus;

    private ContestUploadListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView contestUploadListItemActionBtn,
            @NonNull FotorTextView contestUploadListItemContestName,
            @NonNull RatioImageView contestUploadListItemErrorBtn,
            @NonNull FotorProgressBar contestUploadListItemIndeterminate,
            @NonNull ImageView contestUploadListItemPreview,
            @NonNull FotorProgressBar contestUploadListItemProgress,
            @NonNull FotorAutoFitTextView contestUploadListItemRetry,
            @NonNull FotorTextView contestUploadListItemStatus) {
        this.rootView = rootView;
        this.contestUploadListItemActionBtn = contestUploadListItemActionBtn;
        this.contestUploadListItemContestName = contestUploadListItemContestName;
        this.contestUploadListItemErrorBtn = contestUploadListItemErrorBtn;
        this.contestUploadListItemIndeterminate = contestUploadListItemIndeterminate;
        this.contestUploadListItemPreview = contestUploadListItemPreview;
        this.contestUploadListItemProgress = contestUploadListItemProgress;
        this.contestUploadListItemRetry = contestUploadListItemRetry;
        this.contestUploadListItemStatus = contestUploadListItemStatus;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContestUploadListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContestUploadListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the RelativeLayout root itself. This
        // matters because bind casts that root and would fail on the parent.
        View root = inflater.inflate(R.layout.contest_upload_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow a fixed order: action button, contest name, error button, indeterminate bar,
     * preview, progress bar, retry, status. The first one missing ends the search, and only its id
     * is reported. For example, if the preview and the status are both absent, the message names
     * contest_upload_list_item_preview, because it is checked fifth while the status is checked
     * eighth. findViewById searches the root and its descendants, so a child nested at any depth
     * is found.
     */
    @NonNull
    public static ContestUploadListItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.contest_upload_list_item_action_btn;
            ImageView contestUploadListItemActionBtn = rootView.findViewById(id);
            if (contestUploadListItemActionBtn == null) {
                break missingId;
            }

            id = R.id.contest_upload_list_item_contest_name;
            FotorTextView contestUploadListItemContestName = rootView.findViewById(id);
            if (contestUploadListItemContestName == null) {
                break missingId;
            }

            id = R.id.contest_upload_list_item_error_btn;
            RatioImageView contestUploadListItemErrorBtn = rootView.findViewById(id);
            if (contestUploadListItemErrorBtn == null) {
                break missingId;
            }

            id = R.id.contest_upload_list_item_indeterminate;
            FotorProgressBar contestUploadListItemIndeterminate = rootView.findViewById(id);
            if (contestUploadListItemIndeterminate == null) {
                break missingId;
            }

            id = R.id.contest_upload_list_item_preview;
            ImageView contestUploadListItemPreview = rootView.findViewById(id);
            if (contestUploadListItemPreview == null) {
                break missingId;
            }

            id = R.id.contest_upload_list_item_progress;
            FotorProgressBar contestUploadListItemProgress = rootView.findViewById(id);
            if (contestUploadListItemProgress == null) {
                break missingId;
            }

            id = R.id.contest_upload_list_item_retry;
            FotorAutoFitTextView contestUploadListItemRetry = rootView.findViewById(id);
            if (contestUploadListItemRetry == null) {
                break missingId;
            }

            id = R.id.contest_upload_list_item_status;
            FotorTextView contestUploadListItemStatus = rootView.findViewById(id);
            if (contestUploadListItemStatus == null) {
                break missingId;
            }

            // The root must be a RelativeLayout. Any other root type throws ClassCastException
            // here, after all eight lookups have succeeded.
            return new ContestUploadListItemBinding((RelativeLayout) rootView,
                    contestUploadListItemActionBtn, contestUploadListItemContestName,
                    contestUploadListItemErrorBtn, contestUploadListItemIndeterminate,
                    contestUploadListItemPreview, contestUploadListItemProgress,
                    contestUploadListItemRetry, contestUploadListItemStatus);
        }
        // getResourceName gives a package:id/entry string, so the message shows the layout id
        // rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
