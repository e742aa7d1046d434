/*
 * Shows an email field and a reset button. The button is enabled only while the field holds text,
 * and a click checks the trimmed email, shows an error on the field if it is invalid, and passes a
 * valid email to the host activity through ICallback. If the host does not implement ICallback,
 * onAttach logs an error and clicks never reach anyone. Lifecycle events are forwarded to the
 * analytics tracking helper.
 */
package com.caldebex.fotor.account.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountTextVerifyUtils;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AccountForgetPasswordFragment extends Fragment implements View.OnClickListener, TextWatcher {
    private static final String TAG = AccountForgetPasswordFragment.class.getSimpleName();
    private static final LoggerFactory.Logger LOGGER = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    private FotorAnimHintEditTextView emailInput;
    private FotorTextButton resetButton;
    /**
     * Set in onAttach only when the host context implements ICallback; otherwise it stays null.
     */
    private ICallback callback;

    public AccountForgetPasswordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.accounts_forget_password_page, container, false);

        emailInput = (FotorAnimHintEditTextView) view.findViewById(R.id.accounts_forget_pwd_email);
        emailInput.setErrorEnable(true);
        resetButton = (FotorTextButton) view.findViewById(R.id.accounts_forget_pwd_reset_btn);

        // Turning off state saving stops Android from restoring the text on its own; the text
        // watcher keeps the reset button in step with the field.
        emailInput.getEditText().setSaveEnabled(false);
        emailInput.getEditText().addTextChangedListener(this);
        resetButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ICallback) {
            callback = (ICallback) context;
        } else {
            LOGGER.error("you should implements AccountForgetPasswordFragment.ICallback");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The email is trimmed here, while afterTextChanged counts raw length, so a field holding
        // only spaces enables the button but is checked as an empty string.
        String email = emailInput.getEditText().getText().toString().trim();

        AccountTextVerifyUtils.VerifyResult verifyResult = new AccountTextVerifyUtils.VerifyResult();
        AccountTextVerifyUtils.verifyEmail(verifyResult, email);
        if (!verifyResult.valid) {
            emailInput.setError(verifyResult.message);
        }

        // The request is forwarded only when a callback is attached and the email passed the
        // check.
        if (callback != null && verifyResult.valid) {
            callback.onResetPasswordRequested(this, email);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void afterTextChanged(Editable s) {
        // Enabled for any text of length 1 or more, so a single space enables the button; empty or
        // null text disables it.
        boolean isEnabled = s != null && s.length() > 0;
        resetButton.setEnabled(isEnabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The host receives this fragment and the trimmed, checked email.
     */
    public interface ICallback {
        void onResetPasswordRequested(AccountForgetPasswordFragment fragment, String email);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
