/*
 * Shows a dialog for entering text. It reports each edit to the host as it happens, and reports
 * the final text when the done button or the back key is pressed, then dismisses itself. The
 * listener is taken from the host Context in onAttach and dropped in onDetach, so callbacks reach
 * only a host that implements TextInputListener. The starting text comes from the arguments
 * bundle, and a dialog recreated from saved state closes itself at once. The remaining lifecycle
 * overrides only pass events to the analytics helper.
 */
package com.caldebex.fotorsdk.editor.feature.text;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.widget.TextFeatureEditText;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TextFeatureInputFragment extends DialogFragment implements View.OnClickListener, TextFeatureEditText.KeyBackListener {
    private TextFeatureEditText inputEditText;
    private View doneButton;
    private TextInputListener listener;
    /**
     * Forwards every edit at once, so the host can preview the text before it is confirmed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (listener != null) {
                listener.onTextChanged(charSequence.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Value of the "default_text" argument, read in onCreate.
     */
    private String defaultText;

    /**
     * The dialog closes even without a listener; dismissAllowingStateLoss lets it close after the
     * host's state has been saved.
     */
    private void confirmInput() {
        if (listener != null) {
            String text = inputEditText.getText().toString();
            listener.onTextConfirmed(text);
        }
        dismissAllowingStateLoss();
    }

    public static TextFeatureInputFragment newInstance() {
        return new TextFeatureInputFragment();
    }

    /**
     * The back key confirms rather than cancels, so the typed text is kept.
     */
    @Override
    public void onKeyBack() {
        confirmInput();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TextInputListener) {
            listener = (TextInputListener) context;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == doneButton) {
            confirmInput();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog closes at once and never sets its style or reads its arguments.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TextFeatureDialogTheme);
        // getArguments() must be non-null here; newInstance sets none, so callers must call
        // setArguments with a "default_text" entry before showing the dialog.
        defaultText = getArguments().getString("default_text");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Outside taps do not close the dialog, which leaves the done button and the back key as
        // the ways out.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fotor_text_feature_input_layout, container, false);
        doneButton = view.findViewById(R.id.text_input_done);
        doneButton.setOnClickListener(this);
        inputEditText = view.findViewById(R.id.text_input_et);
        inputEditText.setOnKeyBackListener(this);
        inputEditText.addTextChangedListener(textWatcher);
        inputEditText.requestFocus();
        // The keyboard is shown on open, and the window resizes so the input stays above it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        String defaultHint = getString(R.string.fotor_text_default_text);
        // The placeholder string is not prefilled, so the field then starts empty; any other text
        // is shown with the cursor placed at its end.
        if (!TextUtils.isEmpty(defaultText) && !defaultText.equals(defaultHint)) {
            inputEditText.setText(defaultText);
            inputEditText.setSelection(defaultText.length());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addTextChangedListener in onCreateView.
        inputEditText.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * onTextChanged fires on each edit, and onTextConfirmed fires once when the dialog closes
     * through the done button or the back key.
     */
    public interface TextInputListener {
        void onTextConfirmed(String text);

        void onTextChanged(String text);
    }
}
