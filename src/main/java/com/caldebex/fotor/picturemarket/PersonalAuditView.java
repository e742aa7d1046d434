/*
 * Builds the header view that reflects a personal audit result, choosing one of three layouts from
 * the audit info when constructed. A result state of 0 shows the reviewing layout, unless there
 * are no manuscript URLs and ContributorUploadManager reports every upload failed, in which case
 * it shows an upload entry. A state of 2 shows the failure layout with a resubmit button. Any
 * other state builds no view, so getView returns null. Clicks on the resubmit or upload buttons
 * are forwarded to the AuditActionListener given through setListener.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.audit.ContributorUploadManager;
import com.caldebex.fotor.picturemarket.audit.entity.PersonalAuditInfo;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PersonalAuditView implements View.OnClickListener {
    private PersonalAuditInfo auditInfo;
    private Context context;
    private View view;
    private AuditActionListener listener;

    public PersonalAuditView(Context context, PersonalAuditInfo auditInfo) {
        this.context = context;
        this.auditInfo = auditInfo;

        // Example: state 0 with empty manuscript URLs and all uploads failed gives the no-upload
        // entry. State 0 with URLs present gives reviewing without consulting the manager. State 1
        // leaves view null.
        int checkedState = auditInfo.getResultState();
        switch (checkedState) {
            case 0:
                if (!TextUtils.isEmpty(this.auditInfo.getManuscriptUrls())) {
                    showReviewing();
                } else {
                    ContributorUploadManager mgr = ContributorUploadManager.getInstance(this.context);
                    if (mgr.allUploadsFailed()) {
                        showNoUploadEntry();
                    } else {
                        showReviewing();
                    }
                }
                break;
            case 2:
                showReviewError();
                break;
        }
    }

    /**
     * Inflates the failure layout and shows the status remark and failure reason on the first
     * line, after an icon, with the reviewing tip below. It wires the resubmit button to this
     * listener.
     */
    private void showReviewError() {
        view = LayoutInflater.from(context).inflate(R.layout.audit_info_review_error_layout, null);

        // Empty defaults keep a missing remark or reason from printing as text; each one is used
        // only when non-empty.
        String result = "";
        String error = "";
        if (!TextUtils.isEmpty(auditInfo.getCheckStatusRemark())) {
            result = auditInfo.getCheckStatusRemark();
        }
        if (!TextUtils.isEmpty(auditInfo.getCheckFailedReasonRemark())) {
            error = auditInfo.getCheckFailedReasonRemark();
        }
        ImageSpan span = new ImageSpan(context, R.drawable.audit_review_failure_icon, ImageSpan.ALIGN_BASELINE);

        // The two leading spaces reserve room for the icon. The span below replaces the first
        // character, index 0 to 1, with the drawable.
        String msg = "  " + result + error + "\n"
                + context.getString(R.string.picture_market_audit_reviewing_status_text);
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        FotorTextView errorReason = view.findViewById(R.id.email_error_reason_des);
        errorReason.setText(builder);

        View reSubmitBtn = view.findViewById(R.id.audit_info_resubmit_btn);
        reSubmitBtn.setOnClickListener(this);
    }

    /**
     * Shows the status remark followed by the reviewing tip on the next line; this layout has no
     * clickable button.
     */
    private void showReviewing() {
        view = LayoutInflater.from(context).inflate(R.layout.audit_info_reviewing_layout, null);

        String status = auditInfo.getCheckStatusRemark();
        String tips = context.getString(R.string.picture_market_audit_reviewing_status_text);

        FotorTextView reviewingView = view.findViewById(R.id.audit_info_reviewing_view);
        reviewingView.setText(status + "\n" + tips);
    }

    /**
     * Shows the status remark, the no-upload description and the reviewing tip on three lines, and
     * wires the upload button to this listener.
     */
    private void showNoUploadEntry() {
        view = LayoutInflater.from(context).inflate(R.layout.sell_manage_header_work_entry_view, null);

        String status = auditInfo.getCheckStatusRemark();
        String noWork = context.getString(R.string.contributor_work_no_upload_des);
        String reviewing = context.getString(R.string.picture_market_audit_reviewing_status_text);
        FotorTextView reviewingView = view.findViewById(R.id.contributor_work_entry_des);
        reviewingView.setText(status + "\n" + noWork + "\n" + reviewing);

        View uploadBtn = view.findViewById(R.id.contributor_work_entry_btn);
        uploadBtn.setOnClickListener(this);
    }

    public View getView() {
        return view;
    }

    public void setListener(AuditActionListener listener) {
        this.listener = listener;
    }

    /**
     * Dispatches by view id. The resubmit button goes to onResubmitClick and the upload entry
     * button to onContributorEntryClick, and nothing is called when no listener is set.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.audit_info_resubmit_btn) {
            if (listener != null) {
                listener.onResubmitClick();
            }
        } else if (id == R.id.contributor_work_entry_btn) {
            if (listener != null) {
                listener.onContributorEntryClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
