/*
 * Confirmation dialog with a negative and a positive button, whose message text depends on the
 * upload source passed to newInstance. onCreateDialog reads that source before it builds the
 * content view, and the view picks one of two strings: one for source 0, the other for any other
 * value. Every "*" in the chosen string is coloured with a separate span. Button clicks go to the
 * host activity only when it implements OnDoneActionListener; otherwise they are ignored.
 */
package com.caldebex.fotor.contest.upload;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BatchEditDoneFragment extends FotorAlertDialog implements View.OnClickListener {

    private FotorTextView messageText;
    private FotorTextView messageSpanText;
    private FotorTextButton negativeButton;
    private FotorTextButton positiveButton;

    private OnDoneActionListener listener;
    /**
     * Stays 1 unless the arguments carry "upload_from_source", so any source other than 0 gets the
     * second message.
     */
    private int uploadSource = 1;

    public static BatchEditDoneFragment newInstance(int source) {
        Bundle args = new Bundle();
        args.putInt("upload_from_source", source);
        BatchEditDoneFragment fragment = new BatchEditDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private View createContentView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.batch_edit_done_fragment, null);

        messageText = (FotorTextView) rootView.findViewById(R.id.message1);

        String message = null;

        if (uploadSource == 0) {
            message = getString(R.string.batch_edit_exist_no_edited_dialog_contest_message);
        } else {
            message = getString(R.string.batch_edit_exist_no_edited_dialog_myhome_message);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(message);

        List<Integer> indexList = new ArrayList<>();
        // Each search starts one past the last match, so every "*" is found once. For example,
        // "a*b*" gives indices 1 and 3, each coloured as a one-character span.
        int index = message.indexOf("*");
        while (index != -1) {
            indexList.add(index);
            index = message.indexOf("*", ++index);
        }

        for (Integer sIndex : indexList) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color
                    .fotor_controlNormal_light, null));
            builder.setSpan(redSpan, sIndex, sIndex + 1, 33);
        }
        messageSpanText = (FotorTextView) rootView.findViewById(R.id.message2);
        messageSpanText.setText(builder);


        negativeButton = (FotorTextButton) rootView.findViewById(R.id.negative_btn);
        negativeButton.setOnClickListener(this);

        positiveButton = (FotorTextButton) rootView.findViewById(R.id.positive_btn);
        positiveButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the interface leaves listener null, and both buttons then
        // do nothing beyond tracking.
        if (context instanceof OnDoneActionListener) {
            listener = (OnDoneActionListener) context;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.negative_btn:
                if (listener != null) {
                    listener.onNegativeClick();
                }
                break;

            case R.id.positive_btn:
                if (listener != null) {
                    listener.onPositiveClick();
                }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Must run before createContentView, which reads uploadSource to choose the message.
        Bundle args = getArguments();
        if (args != null) {
            uploadSource = args.getInt("upload_from_source", 1);
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        dialogBuilder.setView(createContentView());

        Dialog dialog = dialogBuilder.create();

        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the dialog holds no reference to an activity it is no longer attached to.
        listener = null;
    }

    protected interface OnDoneActionListener {
        public void onPositiveClick();
        public void onNegativeClick();
    }
}
