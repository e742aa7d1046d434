/*
 * Shows a bottom sheet with a switch-account action and a close action, and both of them dismiss
 * the sheet. The switch action then runs the click listener set through setSwitchListener and
 * records the click with Sensors Analytics. The close action only records the click. The remaining
 * lifecycle overrides first make the framework call and then report the same event to
 * FragmentTrackHelper.
 */
package com.caldebex.fotor.account.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldebex.designmobilecn.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SwitchAccountSheet extends BottomSheetDialogFragment {

    /**
     * The listener lives only in this field and not in the fragment arguments. A sheet that the
     * system recreates therefore has no listener, and the switch button then only dismisses.
     */
    private View.OnClickListener switchListener;

    public void setSwitchListener(View.OnClickListener switchListener) {
        this.switchListener = switchListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View sheetView = inflater.inflate(R.layout.account_sheet_switch_account, container, false);

        View switchBtn = sheetView.findViewById(R.id.dialog_switch_account_tv);
        // The clicks go through private methods so each one can be recorded with the clicked view
        // after it is handled.
        switchBtn.setOnClickListener(v -> onSwitchClick(v));

        View closeBtn = sheetView.findViewById(R.id.dialog_switch_account_close);
        closeBtn.setOnClickListener(v -> onCloseClick(v));

        return sheetView;
    }

    @SensorsDataInstrumented
    private void onSwitchClick(View v) {
        // The sheet is dismissed first, allowing state loss, so it closes even after state has
        // been saved. The listener then receives the clicked view.
        dismissAllowingStateLoss();
        if (switchListener != null) {
            switchListener.onClick(v);
        }
        // Tracking runs last, after the listener has returned.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each tracking override calls super before reporting, so the framework behaviour stays as it
     * is.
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
