/*
 * Non-cancelable bottom-sheet dialog with two choices: confirming only dismisses it, while denying
 * dismisses it and finishes the hosting activity. Neither the back key nor a tap outside can close
 * it, so a button press is the only way out. The remaining lifecycle overrides run the normal
 * framework work and then forward fragment visibility events to the Sensors analytics helper.
 */
package com.caldebex.fotor.main;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorButton;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ServerProtocolConfirmDialog extends BottomSheetDialogFragment {

    public ServerProtocolConfirmDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL; the custom bottom-sheet theme supplies the look.
        setStyle(0, R.style.CustomBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Neither the back key nor a tap outside the sheet may close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_server_protocol_confirm, container, false);
        Button cancelButton = view.findViewById(R.id.btn_deny);
        FotorButton confirmButton = view.findViewById(R.id.btn_apply);

        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onDenyClick);

        // The fragment-level flag is set as well, because DialogFragment applies its own
        // cancelable value to the dialog and would otherwise make it cancelable again.
        setCancelable(false);
        return view;
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        // dismissAllowingStateLoss lets the dismissal go ahead even after the host has saved its
        // state, where plain dismiss would throw.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDenyClick(View v) {
        dismissAllowingStateLoss();
        // getActivity() is used without a null check, so this assumes the fragment is still
        // attached when the button is tapped.
        getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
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
