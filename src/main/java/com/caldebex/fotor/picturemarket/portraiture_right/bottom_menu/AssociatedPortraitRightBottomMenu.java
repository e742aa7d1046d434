/*
 * A bottom sheet for an existing association, offering resend or remove according to the status
 * passed in arguments. onCreateDialog reads "arg_related_status" and wires resend for status 0 or
 * 1 and remove for status 3, while cancel is always wired. The listener is resolved in
 * onActivityCreated from the parent fragment first, then the activity. Clicks call the matching
 * callback and dismiss, and the listener is cleared in onDestroy.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.bottom_menu;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldebex.designmobilecn.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 已关联肖像权的底部菜单
 */
public class AssociatedPortraitRightBottomMenu extends BottomSheetDialogFragment implements View.OnClickListener {

    private View removeButton;
    private View resendButton;

    private AssociatedMenuListener listener;

    /**
     * A parent fragment that implements AssociatedMenuListener takes priority over the activity.
     * If neither implements it, listener stays null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getParentFragment() instanceof AssociatedMenuListener) {
            listener = (AssociatedMenuListener) getParentFragment();
        } else if (getActivity() instanceof AssociatedMenuListener) {
            listener = (AssociatedMenuListener) getActivity();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener, any click only dismisses the sheet and records the click.
        if (listener == null) {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v == resendButton) {
            listener.onResendClick();
        } else if (v == removeButton) {
            listener.onRemoveClick();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.portrait_right_associate_bottom_layout, null);
        dialog.setContentView(rootView);

        // The status comes from the fragment arguments and defaults to 0 when the key is missing.
        Bundle args = getArguments();
        int status = args.getInt("arg_related_status", 0);

        removeButton = rootView.findViewById(R.id.menu_remove_btn);
        resendButton = rootView.findViewById(R.id.menu_resend_btn);
        View.OnClickListener onClickListener = this;
        // Only setEnabled(true) is called, so for status 2 or any other value both buttons keep
        // the state the layout gives them and get no click listener.
        switch (status) {
            case 0:    // 证签未签发，等待签发
            case 1:
                resendButton.setEnabled(true);
                resendButton.setOnClickListener(onClickListener);
                break;
            case 3:
                removeButton.setEnabled(true);
                removeButton.setOnClickListener(onClickListener);
                break;
        }

        // Cancel is wired for every status.
        rootView.findViewById(R.id.menu_cancel_btn).setOnClickListener(onClickListener);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the parent fragment or activity reference.
        listener = null;
    }

    /**
     * This and the following overrides keep the default behaviour and add an analytics call for
     * the matching lifecycle event.
     */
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
