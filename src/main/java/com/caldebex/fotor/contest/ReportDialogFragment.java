/*
 * Shows a dialog listing report reasons and hands the chosen reason's numeric code to a listener.
 * showReportDialog resolves the three label resources into strings. newInstance puts the title and
 * button texts into the arguments and keeps the item strings and listener as plain fields.
 * onCreateDialog builds an AlertDialog whose list is backed by ReportAdapter over those items.
 * Tapping a row dismisses the dialog and maps the row position through reportItemValues to the
 * code passed to onReportItemSelected, while the lifecycle overrides forward each event to the
 * Sensors analytics tracker after the superclass call.
 */
package com.caldebex.fotor.contest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ReportDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {
    private ReportListener listener;
    private ReportAdapter adapter;

    /**
     * Labels and values are parallel arrays: row i shows reportItemLabels[i] and reports
     * reportItemValues[i], so both must keep the same length and order.
     */
    private static final int[] reportItemLabels = new int[]{
            R.string.contest_dialog_report_item_1,
            R.string.contest_dialog_report_item_2,
            R.string.contest_dialog_report_item_3};

    /**
     * For example, tapping the second row (position 1) reports the value 2.
     */
    private static final int[] reportItemValues = new int[]{1, 2, 3};

    /**
     * The items are held in a field rather than in the arguments bundle, so unlike the title and
     * button texts they are not part of the fragment's saved arguments.
     */
    private List<String> items = new ArrayList<>();

    public ReportDialogFragment() {
    }

    public static ReportDialogFragment newInstance(String title, String positiveButtonText, String negativeButtonText,
                                                   String neutralButtonText, List<String> items,
                                                   ReportListener listener) {
        ReportDialogFragment fragment = new ReportDialogFragment();
        Bundle args = new Bundle();
        // Null texts are stored as null and onCreateDialog skips null or empty ones, so the nulls
        // passed by showReportDialog leave only a cancel button.
        args.putString("TITLE", title);
        args.putString("POSITIVE_BUTTON_TEXT", positiveButtonText);
        args.putString("NEGATIVE_BUTTON_TEXT", negativeButtonText);
        args.putString("NEUTRAL_BUTTON_TEXT", neutralButtonText);
        fragment.setArguments(args);
        fragment.setItems(items);
        fragment.setListener(listener);
        return fragment;
    }

    public static void showReportDialog(FragmentActivity activity, ReportListener listener) {
        List<String> items = new ArrayList<>();
        // Labels are resolved in array order so that each row position lines up with
        // reportItemValues.
        for (int i = 0; i < reportItemLabels.length; i++) {
            items.add(activity.getString(reportItemLabels[i]));
        }
        ReportDialogFragment dialogFragment = ReportDialogFragment.newInstance(activity.getString(R.string.contest_dialog_report_title),
                null,
                activity.getString(android.R.string.cancel),
                null,
                items,
                listener);
        // Each call creates and shows a new fragment under this tag without looking for an
        // existing one.
        dialogFragment.show(activity.getSupportFragmentManager(), "report dialog");
    }

    public void setItems(List<String> items) {
        // The strings are copied into the existing list rather than replacing it, so an adapter
        // already built keeps reading the same list; a null argument throws from addAll.
        this.items.clear();
        this.items.addAll(items);
        // adapter stays null until onCreateDialog runs, so a call from newInstance only fills the
        // list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Arguments must be present, which newInstance guarantees by always setting them.
        String title = arguments.getString("TITLE");
        String posiTxt = arguments.getString("POSITIVE_BUTTON_TEXT");
        String negaTxt = arguments.getString("NEGATIVE_BUTTON_TEXT");
        String neutralTxt = arguments.getString("NEUTRAL_BUTTON_TEXT");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.contest_imagepreview_report_layout, null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(posiTxt)) {
            // Each button gets a null click listener, so pressing it only dismisses the dialog and
            // never reaches the ReportListener.
            builder.setPositiveButton(posiTxt, null);
        }
        if (!TextUtils.isEmpty(negaTxt)) {
            builder.setNegativeButton(negaTxt, null);
        }
        if (!TextUtils.isEmpty(neutralTxt)) {
            builder.setNeutralButton(neutralTxt, null);
        }

        ListView dialogItems = (ListView) contentView.findViewById(R.id.dialogItems);
        // A fresh adapter is created each time the dialog is built and kept in the field so
        // setItems can refresh it.
        adapter = new ReportAdapter();
        dialogItems.setAdapter(adapter);
        dialogItems.setOnItemClickListener(this);
        builder.setView(contentView);

        return builder.create();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissal is requested before the callback runs.
        dismiss();
        if (listener != null) {
            // The position indexes reportItemValues directly, so a list with more rows than values
            // would throw ArrayIndexOutOfBoundsException.
            listener.onReportItemSelected(reportItemValues[position]);
        }
        // Analytics tracking runs after the listener callback.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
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

    public interface ReportListener {
        void onReportItemSelected(int reason);
    }

    /**
     * As a non-static inner class, the adapter reads the enclosing fragment's items list directly.
     */
    public class ReportAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The platform single-line row is inflated only when no recycled view is offered; a
            // recycled row is reused and only its text is reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, null);
            }
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setText(getItem(position).toString());
            return convertView;
        }
    }
}
