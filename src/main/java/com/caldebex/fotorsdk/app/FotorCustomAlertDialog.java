/*
 * Abstract dialog fragment that builds an AlertDialog from values the subclass supplies and keeps
 * it open until a button callback agrees to close it. onCreateDialog asks the subclass for a
 * content view, a title and button texts, and adds each one only when its resource id is not the
 * zero sentinel. onStart runs after the dialog exists and replaces the click handler of each
 * button that is present. The subclass's onPositiveClick, onNegativeClick or onNeutralClick then
 * decides whether dismiss is called. Lifecycle overrides and each click also report to the Sensors
 * Data tracking helpers.
 */
package com.caldebex.fotorsdk.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class FotorCustomAlertDialog extends DialogFragment {

    /**
     * Never assigned, so it holds the int default 0; a getter that returns 0 means the matching
     * title or button is left out.
     */
    private static int NO_RES_ID;

    protected static int defaultNegativeTextRes = android.R.string.cancel;

    /**
     * True for any id other than 0; for example, the default 0 from getNeutralButtonTextRes makes
     * onCreateDialog skip the neutral button.
     */
    private boolean isValidResId(int resId) {
        return resId != NO_RES_ID;
    }

    protected abstract int getTitleRes();

    protected abstract int getPositiveButtonTextRes();

    /**
     * Defaults to no negative button; override it with a string resource id to add one.
     */
    protected int getNegativeButtonTextRes() {
        return NO_RES_ID;
    }

    protected int getNeutralButtonTextRes() {
        return NO_RES_ID;
    }

    protected abstract View createContentView(LayoutInflater inflater, Bundle savedInstanceState);

    /**
     * Return true to let the dialog dismiss after the positive button is pressed, or false to keep
     * it open, for example while the input is invalid.
     */
    protected abstract boolean onPositiveClick();

    /**
     * Returning true, as here, closes the dialog on press; subclasses may return false to keep it
     * showing.
     */
    protected boolean onNegativeClick() {
        return true;
    }

    protected boolean onNeutralClick() {
        return true;
    }

    /**
     * Passed to setCanceledOnTouchOutside on the created dialog; false stops taps outside the
     * dialog from cancelling it.
     */
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View contentView = createContentView(getActivity().getLayoutInflater(), savedInstanceState);
        builder.setView(contentView);

        final int titleRes = getTitleRes();
        if (isValidResId(titleRes)) {
            builder.setTitle(titleRes);
        }
        final int positiveTextRes = getPositiveButtonTextRes();
        if (isValidResId(positiveTextRes)) {
            // The listener is null here because onStart sets the real handler on the Button
            // itself, which stops AlertDialog from closing the dialog on every press.
            builder.setPositiveButton(positiveTextRes, null);
        }
        final int negativeTextRes = getNegativeButtonTextRes();
        if (isValidResId(negativeTextRes)) {
            builder.setNegativeButton(negativeTextRes, null);
        }
        final int neutralTextRes = getNeutralButtonTextRes();
        if (isValidResId(neutralTextRes)) {
            builder.setNeutralButton(neutralTextRes, null);
        }
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null means the fragment shows only the dialog from onCreateDialog; the method
        // is final so that content comes through createContentView instead.
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart has shown the dialog by now, so its buttons exist; getDialog can still be
        // null when the fragment is not shown as a dialog.
        if (getDialog() != null) {
            // The cast holds because the final onCreateDialog always returns the AlertDialog from
            // builder.create().
            AlertDialog dialog = (AlertDialog) getDialog();
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // getButton gives null for a button whose text id was 0 and so was never added.
            if (positiveButton != null) {
                positiveButton.setOnClickListener(positiveClickListener);
            }
            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setOnClickListener(negativeClickListener);
            }
            Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            if (neutralButton != null) {
                neutralButton.setOnClickListener(neutralClickListener);
            }
        }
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

    private View.OnClickListener positiveClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The callback runs first and decides dismissal; the click is reported to tracking
            // whether or not the dialog closes.
            if (onPositiveClick()) {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener negativeClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (onNegativeClick()) {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener neutralClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (onNeutralClick()) {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

}
