/*
 * A DialogFragment that shows the platform DatePickerDialog, seeded with a given date. The static
 * show method finds or creates the fragment under a fixed tag, passes the year, month and day
 * through its arguments, and adds it unless it is already added. onCreate reads the values back,
 * and onCreateDialog builds the dialog, using today's date when the values are unset. The selected
 * date goes to the host context if that context implements OnDateSetListener. The lifecycle and
 * visibility overrides call super and then forward to the Sensors Data FragmentTrackHelper.
 */
package com.caldebex.fotorsdk.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;

/**
 * 日期选择dialog
 */
public class DatePickerFragment extends DialogFragment {

    private int year, month, dayOfMonth;

    private DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * month follows the zero-based Calendar convention that DatePickerDialog expects.
     */
    public static void show(FragmentManager fragmentManager, int year, int month, int dayOfMonth) {
        // If a fragment with this tag already exists, it is reused with its original arguments,
        // and the values passed here are ignored.
        DatePickerFragment fragment = (DatePickerFragment) fragmentManager.findFragmentByTag("date_tag");
        if (fragment == null) {
            fragment = new DatePickerFragment();

            Bundle args = new Bundle();
            args.putInt("year", year);
            args.putInt("month", month);
            args.putInt("day", dayOfMonth);
            fragment.setArguments(args);
        }
        // The isAdded check keeps a repeated call from adding the same fragment twice.
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, "date_tag");
            // The commit is allowed even after the host has saved its state; in that case the
            // added dialog may not survive a state restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, the dialog is created with a null
        // listener.
        if (context instanceof DatePickerDialog.OnDateSetListener) {
            dateSetListener = (DatePickerDialog.OnDateSetListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys read as 0, which onCreateDialog treats as unset.
            year = args.getInt("year");
            month = args.getInt("month");
            dayOfMonth = args.getInt("day");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A year or day of 0, as with absent arguments, falls back to today's date. A negative
        // month does the same.
        if (year == 0 || month < 0 || dayOfMonth == 0) {
            // Use the current date as the default date in the picker
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        }
        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), dateSetListener,
                year, month, dayOfMonth);
        return datePickerDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tracked override calls super first and then reports the event to the analytics
        // helper.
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
