/*
 * Lists the contest photo uploads held by the UploadManager singleton and keeps each row in sync
 * with upload events. loadUploads sorts the manager's list and hands it to UploadAdapter, which
 * registers as an upload callback and refreshes one row per event by looking up its transfer id.
 * Each UploadViewHolder shows the preview, contest name, status and progress, and offers cancel
 * (which also removes the row), retry and error-tip actions. A retry blocked by a missing or
 * expired session is remembered in pendingEntity and settled in onActivityResult. The adapter is
 * unregistered from the manager in onDestroy.
 */
package com.caldebex.fotor.contest.upload;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.upload.models.IUploader;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.app.FotorAlertDialog.AlertDialogListener;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.FotorAutoFitTextView;
import com.caldebex.fotorsdk.widget.RatioImageView;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadManageActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private UploadAdapter adapter;
    private EToast toast;

    /**
     * Upload whose retry was stopped to send the user to login or the account page; the
     * login-result callback clears its error code only when that code is an auth error.
     */
    private UploadEntity pendingEntity;
    /**
     * One options object shared by every row when it loads a preview image.
     */
    private DisplayImageOptions displayOptions = UilConfig.getDefaultDisplayOptions();
    private View placeholderView;
    /**
     * Replaced by the intent extra in readIntentExtras whenever the activity has an intent.
     */
    private String retryKey = "events";

    /**
     * Read only by showGuideIfNeeded, so the guide can appear only when this extra was true.
     */
    private boolean isFromQuickUploadSuccess = false;

    /**
     * Shown when the list is empty at load time or once the last row has been removed.
     */
    private void setPlaceholderVisible(boolean visible) {
        placeholderView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            retryKey = intent.getStringExtra("extra_contest_upload_retry_key");
            isFromQuickUploadSuccess = intent.getBooleanExtra("extra_is_from_quick_upload_success", false);
        }
    }

    private void startLogin() {
        AccountSessionHelper.startLogin(this);
    }

    /**
     * Passes the entity's own stored token along with the active session, so the helper gets the
     * token the failed upload used.
     */
    private void openAccountPage(String accessToken) {
        AccountSessionHelper.handleSessionExpired(this, Session.getActiveSession(), accessToken);
    }

    /**
     * The list is sorted in place, and the adapter keeps that same list, so later removals change
     * it. The adapter and its callback exist only for a non-empty list, which is why onDestroy
     * checks it for null.
     */
    private void loadUploads() {
        List<IUploader> uploaders = UploadManager.getInstance().getAllUploaders();
        Collections.sort(uploaders, new UploadStatusComparator());
        if (uploaders.isEmpty()) {
            setPlaceholderVisible(true);
        } else {
            adapter = new UploadAdapter(uploaders);
            recyclerView.setAdapter(adapter);
            UploadManager.getInstance().addCallback(adapter);
        }
    }

    private void initViews() {
        recyclerView = findViewById(R.id.upload_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        placeholderView = findViewById(R.id.upload_list_placeholder_layout);
    }

    private void showGuideIfNeeded() {
        if (isFromQuickUploadSuccess) {
            UploadManageGuideDialog.showGuideIfNeeded(this, getSupportFragmentManager());
        }
    }


    /**
     * Shown for error code 113: the positive button opens the app-market rating page, and the
     * other two buttons do nothing.
     */
    private void showSessionErrorDialog() {
        AlertDialogListener listener = new AlertDialogListener() {

            @Override
            public void onPositiveClick(FotorAlertDialog dialog) {
                App.openMarketRating(UploadManageActivity.this);
            }

            @Override
            public void onNegativeClick(FotorAlertDialog dialog) {

            }

            @Override
            public void onNeutralClick(FotorAlertDialog dialog) {

            }
        };

        FragmentManager fm = getSupportFragmentManager();
        ToastUtils.showAlertDialog(this, fm, getText(R.string.response_error_code_113), listener);
    }

    @Override
    protected void onActionBarBackClick() {
        super.onActionBarBackClick();
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On login success, pendingEntity is cleared only if its error code is an auth error, and
        // the code is reset to null so the row no longer counts as an auth failure. Cancelling
        // leaves pendingEntity as it was.
        AccountSessionHelper.handleLoginResult(this, requestCode, resultCode, intent, new AccountSessionHelper.AccountResultCallback() {
            @Override
            public void onLoginSuccess() {
                if (pendingEntity != null && ResponseCodes.isAuthError(pendingEntity.getErrorCode())) {
                    pendingEntity.setErrorCode(null);
                    pendingEntity = null;
                }
            }

            @Override
            public void onLoginCancel() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contest_upload_list_activity);
        // Extras must be read before showGuideIfNeeded checks the flag. Views must exist before
        // loadUploads uses recyclerView and placeholderView.
        readIntentExtras();
        initViews();
        loadUploads();
        setTitleWithAnimation(getText(R.string.contest_upload_list_activity_title));
        showGuideIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the adapter so the manager stops calling into this destroyed activity's
        // views.
        if (adapter != null) {
            UploadManager.getInstance().removeCallback(adapter);
        }
    }

    private class UploadAdapter extends RecyclerView.Adapter<UploadViewHolder> implements UploadManager.UploadCallback {
        /**
         * Maps each transfer id to its current row position. It must be rebuilt after any removal,
         * because every later row moves up by one.
         */
        private Map<String, Integer> indexByTransferId;
        private List<IUploader> uploaders;

        public UploadAdapter(List<IUploader> uploaders) {
            this.uploaders = uploaders;
            indexByTransferId = new HashMap<>();
            rebuildIndex();
            // Row ids come from the transfer id's hashCode, so a row keeps its id when positions
            // shift.
            this.setHasStableIds(true);
        }

        /**
         * Example: for [A, B, C] after B is removed, the map becomes A=0, C=1.
         */
        private void rebuildIndex() {
            indexByTransferId.clear();
            for (int i = 0; i < uploaders.size(); i++) {
                IUploader uploader = uploaders.get(i);
                indexByTransferId.put(uploader.getTransferId(), i);
            }
        }

        /**
         * Events for uploads not in this list find no position and are ignored.
         */
        private void notifyUploaderChanged(IUploader uploader) {
            Integer position = indexByTransferId.get(uploader.getTransferId());
            if (position != null) {
                notifyItemChanged(position);
            }
        }

        @Override
        public void onUploadSuccess(IUploader uploader, UploadResult result) {
            notifyUploaderChanged(uploader);
        }

        @Override
        public void onUploadProgress(IUploader uploader, int progress) {
            notifyUploaderChanged(uploader);
        }

        @Override
        public void onUploadError(IUploader uploader, String errorCode) {
            notifyUploaderChanged(uploader);
        }

        @Override
        public int getItemCount() {
            return uploaders.size();
        }

        @Override
        public long getItemId(int position) {
            return uploaders.get(position).getTransferId().hashCode();
        }

        @Override
        public void onBindViewHolder(@NonNull UploadViewHolder holder, int position) {
            holder.bind(uploaders.get(position));
        }

        @NonNull
        @Override
        public UploadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.contest_upload_list_item, parent, false);
            return new UploadViewHolder(view);
        }

        /**
         * Example: removing the middle of three rows deletes index 1, re-indexes the two left,
         * animates the removal at 1, and shows the placeholder only when no rows remain.
         */
        public void removeByTransferId(String transferId) {
            Integer position = indexByTransferId.get(transferId);
            if (position != null) {
                // intValue() selects List.remove(int index); passing the Integer would call
                // remove(Object) and look for an equal element instead.
                uploaders.remove(position.intValue());
                rebuildIndex();

                // Notified after the index is rebuilt, so any callback during the animation finds
                // the new positions.
                notifyItemRemoved(position);

                if (uploaders.isEmpty()) {
                    setPlaceholderVisible(true);
                }
            }
        }
    }

    private class UploadViewHolder extends RecyclerView.ViewHolder {
        private ImageView previewImage;
        private ImageView actionButton;
        private FotorAutoFitTextView retryView;
        private TextView contestNameView;
        private TextView statusView;
        private ProgressBar progressBar;
        private ProgressBar indeterminateProgressBar;
        private RatioImageView errorButton;
        /**
         * Row currently bound; the click listeners read it, so each holder's listeners act on
         * whichever upload the holder shows now.
         */
        private IUploader uploader;

        public UploadViewHolder(View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.contest_upload_list_item_preview);
            actionButton = itemView.findViewById(R.id.contest_upload_list_item_action_btn);
            contestNameView = itemView.findViewById(R.id.contest_upload_list_item_contest_name);
            statusView = itemView.findViewById(R.id.contest_upload_list_item_status);
            progressBar = itemView.findViewById(R.id.contest_upload_list_item_progress);
            indeterminateProgressBar = itemView.findViewById(R.id.contest_upload_list_item_indeterminate);
            retryView = itemView.findViewById(R.id.contest_upload_list_item_retry);
            retryView.setMinTextSize(6);
            errorButton = itemView.findViewById(R.id.contest_upload_list_item_error_btn);
            // Ratio 1 keeps the error button square.
            errorButton.setRatio(1f);
            errorButton.setBaseWidth(false);

            actionButton.setOnClickListener(cancelClickListener);
            retryView.setOnClickListener(retryClickListener);
        }

        /**
         * Only ERROR can be retried, never FILE_ERROR, and only with no error code or a code other
         * than 201, 202, 204 or 110. Example: ERROR with code 110 gives false, and ERROR with an
         * empty code gives true.
         */
        private boolean isRetryable(UploadEntity.Status status, String errorCode) {
            return status == UploadEntity.Status.ERROR && (TextUtils.isEmpty(errorCode) || (
                    !ResponseCodes.isCode201(errorCode)
                            && !ResponseCodes.isCode204(errorCode)
                            && !ResponseCodes.isCode202(errorCode)
                            && !ResponseCodes.isCode110(errorCode)));
        }

        /**
         * Sets icon, text, colour and progress for the status, then chooses between the two
         * progress bars, the retry button and the error click targets.
         */
        private void updateStatusViews(int progress, UploadEntity.Status status, String errorCode) {
            boolean error = false;
            boolean indeterminate = false;
            switch (status) {
                case PRE_UPLOAD:
                case UPLOADING:
                    actionButton.setImageResource(R.drawable.upload_list_action_cancel);
                    actionButton.setVisibility(View.INVISIBLE);
                    statusView.setText(R.string.contest_upload_list_uploading);
                    statusView.setTextColor(getResources().getColor(R.color.contest_upload_list_item_status_default));
                    // Capped at 99 so the bar reaches 100 only in COMPLETION. Example: 150 shows
                    // as 99, and 0 shows as 0, which switches to the indeterminate bar.
                    progressBar.setProgress(Math.min(99, progress));
                    // no progress reported yet: show the indeterminate bar instead
                    indeterminate = progressBar.getProgress() <= 0;
                    break;
                case ERROR:
                case FILE_ERROR:
                    actionButton.setImageResource(R.drawable.upload_list_action_cancel);
                    actionButton.setVisibility(View.VISIBLE);
                    statusView.setText(R.string.contest_upload_list_common_error);
                    statusView.setTextColor(getResources().getColor(R.color.contest_upload_list_item_status_failed));
                    progressBar.setProgress(0);
                    error = true;
                    break;
                case COMPLETION:
                    actionButton.setImageResource(R.drawable.upload_list_action_success);
                    actionButton.setVisibility(View.VISIBLE);
                    statusView.setText(R.string.contest_upload_list_upload_success);
                    statusView.setTextColor(getResources().getColor(R.color.contest_upload_list_item_status_success));
                    progressBar.setProgress(100);
                    break;
            }
            // Only PRE_UPLOAD or UPLOADING with progress at or below zero sets indeterminate;
            // every other case shows the determinate bar.
            indeterminateProgressBar.setVisibility(indeterminate ? View.VISIBLE : View.INVISIBLE);
            progressBar.setVisibility(indeterminate ? View.INVISIBLE : View.VISIBLE);
            boolean retryable = isRetryable(status, errorCode);
            retryView.setVisibility(retryable ? View.VISIBLE : View.INVISIBLE);
            // Listeners are attached or cleared on every bind because holders are recycled between
            // rows with different states.
            if (error) {
                errorButton.setVisibility(View.VISIBLE);
                errorButton.setOnClickListener(errorClickListener);
                statusView.setOnClickListener(errorClickListener);
            } else {
                errorButton.setVisibility(View.GONE);
                errorButton.setOnClickListener(null);
                statusView.setOnClickListener(null);
            }
        }

        /**
         * The preview is reloaded only when the small temp URI differs from the one already bound,
         * so progress rebinds do not restart image loading. A null uploader leaves the views as
         * they are but clears the reference.
         */
        public void bind(IUploader uploader) {
            String previousUri = this.uploader != null ? this.uploader.getUploadEntity().getFileEntity().getSmallTempUri() : null;
            if (uploader != null) {
                String newUri = uploader.getUploadEntity().getFileEntity().getSmallTempUri();
                UploadEntity entity = uploader.getUploadEntity();
                if (!TextUtils.equals(previousUri, newUri)) {
                    ImageLoader.getInstance().displayImage(newUri, previewImage, displayOptions);
                }
                contestNameView.setText(entity.getContestName());
                // Progress is read from the manager by transfer id rather than from the entity.
                int progress = UploadManager.getInstance().getProgress(uploader.getTransferId());
                updateStatusViews(progress, entity.getStatus(), entity.getErrorCode());
            }
            this.uploader = uploader;
        }

        /**
         * Picks the tip to show: FILE_ERROR gives the broken-file text; ERROR gives the text
         * mapped from its code, or the 999 text when the code is empty. Any other status leaves
         * tipsResId at 0, so no toast appears.
         */
        private OnClickListener errorClickListener = new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (uploader != null) {
                    UploadEntity uploadEntity = uploader.getUploadEntity();
                    if (uploadEntity != null) {
                        UploadEntity.Status status = uploadEntity.getStatus();
                        int tipsResId = 0;
                        if (status == UploadEntity.Status.FILE_ERROR) {
                            tipsResId = R.string.fotor_image_picker_breaking_file;
                        } else if (status == UploadEntity.Status.ERROR) {
                            String errorCode = uploadEntity.getErrorCode();
                            if (!TextUtils.isEmpty(errorCode)) {
                                tipsResId = ResponseCodes.getErrorStringId(UploadManageActivity.this, errorCode);
                            } else {
                                tipsResId = R.string.response_error_code_999;
                            }
                        }
                        if (tipsResId != 0) {
                            // Cancels the previous toast so repeated taps replace the message
                            // instead of queueing it.
                            if (toast != null) {
                                toast.cancel();
                            }
                            toast = EToast.makeText(UploadManageActivity.this, tipsResId, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

        /**
         * Completed uploads are ignored, since their button shows the success icon. Any other
         * status cancels the transfer in the manager and removes its row.
         */
        private OnClickListener cancelClickListener = new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (uploader != null) {
                    IUploader targetUploader = uploader;
                    UploadEntity entity = targetUploader.getUploadEntity();
                    if (entity.getStatus() != UploadEntity.Status.COMPLETION) {
                        String transferId = targetUploader.getTransferId();
                        UploadManager.getInstance().cancelUpload(transferId);
                        if (adapter != null) {
                            adapter.removeByTransferId(transferId);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

        /**
         * Checks run in order: code 113 shows the dialog; with no session, the entity is
         * remembered and login starts; an auth error or expired token opens the account page.
         * Otherwise the entity gets the current token and user id, its error code is cleared, and
         * the manager retries it.
         */
        private OnClickListener retryClickListener = new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (uploader != null) {
                    UploadEntity entity = uploader.getUploadEntity();
                    if (ResponseCodes.isCode113(entity.getErrorCode())) {
                        showSessionErrorDialog();
                        // Tracked here because the early return skips the tracking call at the
                        // end.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    if (Session.getActiveSession() == null) {
                        pendingEntity = entity;
                        startLogin();
                    } else {
                        boolean isExpired = Session.getActiveSession().getAccessToken().isExpired();
                        if (ResponseCodes.isAuthError(entity.getErrorCode()) || isExpired) {
                            openAccountPage(entity.getAccessToken());
                            pendingEntity = entity;
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        entity.setAccessToken(Session.getActiveSession().getAccessToken().access_token);
                        entity.setUserId(Session.tryToGetUsingUid());
                        entity.setErrorCode(null);
                        UploadManager.getInstance().retryUpload(entity.getUploadId(), UploadManageActivity.this);
                        // Shows the pre-upload state right away, with progress 0, which displays
                        // the indeterminate bar before any manager callback arrives.
                        updateStatusViews(0, UploadEntity.Status.PRE_UPLOAD, null);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
    }
}
