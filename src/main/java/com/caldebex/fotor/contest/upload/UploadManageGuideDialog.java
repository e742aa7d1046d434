/*
 * Shows a one-time guide dialog on the upload list, using a stored preference flag to decide
 * whether it has already been shown. The static helper creates and shows the dialog, then sets the
 * flag. The OK button dismisses it, and the lifecycle overrides forward each event to the
 * analytics fragment helper after calling super.
 */
package com.caldebex.fotor.contest.upload;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UploadManageGuideDialog extends DialogFragment implements View.OnClickListener {
    private FotorTextView okButton;

    private void bindViews(View view) {
        okButton = view.findViewById(R.id.upload_list_guide_ok_btn);
        okButton.setOnClickListener(this);
    }

    /**
     * Returns null when the guide was already shown. The flag is set even if show throws, for
     * example after state is saved, so the guide is attempted only once.
     */
    public static UploadManageGuideDialog showGuideIfNeeded(Context context, FragmentManager fm) {
        UploadManageGuideDialog dialog = null;
        if (!AppPreferences.isUploadListGuideShown(context)) {
            dialog = new UploadManageGuideDialog();
            try {
                dialog.show(fm, "guide_dlg");
            } catch (Exception e) {
            }
            AppPreferences.setUploadListGuideShown(context, true);
        }

        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.upload_list_guide_ok_btn) {
            // Allows state loss so dismissing does not throw if the host has already saved its
            // state.
            dismissAllowingStateLoss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog with a custom style, using a layout inflated without a parent
        // because the dialog becomes its container.
        Dialog dlg = new Dialog(getActivity(), R.style.Fotor_Effect_Likes_Prompt_Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.upload_manage_guide_layout, null, false);
        bindViews(view);
        dlg.setContentView(view);
        return dlg;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
