/*
 * Lets the user enter one account for a type-2 payout record, checks it with
 * AccountTextVerifyUtils and hands the result to the hosting activity through
 * AccountSelectListener. The record in accountInfo is loaded in onCreate from saved state or
 * arguments. onResume copies its Alipay account into the input, and onSaveInstanceState writes the
 * current input back before saving it. A text watcher enables the save button only while the
 * trimmed input is non-empty, and both the save button and the keyboard's done action run submit.
 */
package com.caldebex.fotor.account.wallet;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountTextVerifyUtils;
import com.caldebex.fotor.account.utils.AccountTextVerifyUtils.VerifyResult;
import com.caldebex.fotor.account.wallet.entity.BankAccountInfo;
import com.caldebex.fotor.picturemarket.audit.SimpleTextWatcher;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindAlipayFragment extends Fragment implements View.OnClickListener {

    private FotorTextView typeSelectorView;
    private FotorAnimHintEditTextView accountInput;
    private FotorTextButton saveButton;

    /**
     * Record restored in onCreate and synced with the input only when state is saved; submit
     * builds a fresh record instead of editing this one.
     */
    private BankAccountInfo accountInfo;
    /**
     * Host activity, set in onAttach only when it implements AccountSelectListener; while null,
     * submit does nothing and the selector click sends no record.
     */
    private AccountSelectListener callback;

    /**
     * Runs the shared text check on the already-trimmed account; on failure the verifier's message
     * becomes the input's error and false stops submit before anything is sent.
     */
    private boolean validateAccount(String account) {
        VerifyResult result = new VerifyResult();
        AccountTextVerifyUtils.verify(result, account);
        if (!result.valid) {
            accountInput.setError(result.message);
            return false;
        }
        return true;
    }

    /**
     * Builds a new record of type 2 holding only the Alipay account; the selector click sends it
     * as is, while submit also copies the text into the generic account field.
     */
    private BankAccountInfo createAccountInfo(String account) {
        BankAccountInfo bankInfo = new BankAccountInfo();
        bankInfo.setType(2);
        bankInfo.setAlipayAccount(account);

        return bankInfo;
    }

    /**
     * A null or empty stored account gives cursor index 0, so setSelection always gets a valid
     * position; setText also fires the watcher, which refreshes the save button.
     */
    private void fillAccount() {
        String alipayAccount = accountInfo.getAlipayAccount();
        accountInput.getEditText().setText(alipayAccount);
        int index = TextUtils.isEmpty(alipayAccount) ? 0 : alipayAccount.length();
        accountInput.getEditText().setSelection(index);
    }

    public static BindAlipayFragment newInstance() {
        return new BindAlipayFragment();
    }

    /**
     * Sends a new type-2 record whose Alipay account and generic account are both the trimmed
     * input, via onBankAccountRemoved; without a callback nothing is read or validated, so no
     * error is shown either.
     */
    private void submit() {
        if(callback != null){
            String account = accountInput.getEditText().getText().toString().trim();
            if(!validateAccount(account)){
                return;
            }
            BankAccountInfo bankInfo = createAccountInfo(account);
            bankInfo.setAccount(account);
            callback.onBankAccountRemoved(bankInfo);
        }
    }

    private void initViews(View view) {
        typeSelectorView = (FotorTextView) view.findViewById(R.id.account_bind_type_selector);
        typeSelectorView.setOnClickListener(this);

        accountInput = (FotorAnimHintEditTextView) view.findViewById(R.id.alipay_account_view);
        accountInput.setErrorEnable(true);
        accountInput.getEditText().setFocusable(true);
        accountInput.getEditText().setFocusableInTouchMode(true);
        // The account input takes focus as soon as the view is built.
        accountInput.getEditText().requestFocus();
        accountInput.getEditText().addTextChangedListener(textWatcher);
        // The done key submits and returns true to consume the action; other actions return false
        // and keep their default handling.
        accountInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                    return true;
                }
                return false;
            }

        });

        saveButton = (FotorTextButton) view.findViewById(R.id.alipay_info_save_btn);
        saveButton.setOnClickListener(this);
    }

    /**
     * Reads the field itself and trims it rather than using s, so text made only of spaces keeps
     * save disabled.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String account = accountInput.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                saveButton.setEnabled(false);
            } else {
                saveButton.setEnabled(true);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AccountSelectListener) {
            callback = (AccountSelectListener) context;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_bind_type_selector:
                // Opens the type selector with 2 as the current type, then reports the current
                // input as a type-2 record through onBankAccountSaved without validation, so even
                // empty text is passed on.
                AccountCardTypeSelector.show(2, getChildFragmentManager());
                if (callback != null) {
                    BankAccountInfo bankInfo = createAccountInfo(accountInput.getEditText().getText().toString().trim());
                    callback.onBankAccountSaved(bankInfo);
                }
                break;
            case R.id.alipay_info_save_btn:
                submit();
                break;
        }
        // Every click, matched by the switch or not, is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so text typed before recreation survives; on first
        // creation the record comes from the arguments under params_account_alipay_info.
        if (savedInstanceState != null) {
            accountInfo = savedInstanceState.getParcelable("key_account_alipay_info");
        }else{
            accountInfo = getArguments().getParcelable("params_account_alipay_info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_bind_alipay_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Refills the input from accountInfo on every resume, replacing whatever the field held.
        fillAccount();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copying the trimmed input into accountInfo before parcelling it lets onCreate restore
        // what was typed rather than the original record.
        String account = accountInput.getEditText().getText().toString().trim();
        accountInfo.setAlipayAccount(account);
        outState.putParcelable("key_account_alipay_info", accountInfo);
    }

    /**
     * This and the remaining overrides only forward lifecycle and visibility changes to the
     * analytics helper after the base call.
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
