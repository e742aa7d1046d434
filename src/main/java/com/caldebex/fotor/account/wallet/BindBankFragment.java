/*
 * Lets the user enter a type-1 bank-card payout record (card holder, account number and bank
 * detail), checks each field with AccountTextVerifyUtils and hands the result to the hosting
 * activity through AccountSelectListener. The record in bankInfo is loaded in onCreate from saved
 * state or arguments, copied into the three inputs on each resume, and refreshed from them in
 * onSaveInstanceState. One shared watcher keeps the save button enabled only while all three
 * trimmed fields are non-empty. The save button and the done action on the bank-name field both
 * run submit. The callback is taken in onAttach and cleared in onDetach.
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

public class BindBankFragment extends Fragment implements View.OnClickListener {
    private FotorTextView typeSelectorView;
    private FotorAnimHintEditTextView cardHolderInput;
    private FotorAnimHintEditTextView accountNumberInput;
    private FotorAnimHintEditTextView bankNameInput;
    private FotorTextButton saveButton;

    /**
     * Record restored in onCreate and updated from the inputs only when state is saved; submit and
     * the selector click send freshly built records instead.
     */
    private BankAccountInfo bankInfo;
    /**
     * Host set in onAttach if it implements AccountSelectListener and cleared in onDetach; while
     * null, submit does nothing.
     */
    private AccountSelectListener callback;

    /**
     * Checks all three fields even after one fails, so every bad field shows its own error at
     * once; for example, an empty holder and an invalid account both get messages and false is
     * returned. A new VerifyResult is used for each field.
     */
    private boolean validateFields(String cardHolder, String account, String bankDetail) {
        boolean valid = true;
        VerifyResult result = new VerifyResult();
        AccountTextVerifyUtils.verify(result, cardHolder);
        if (!result.valid) {
            cardHolderInput.setError(result.message);
            valid = false;
        }

        result = new VerifyResult();
        AccountTextVerifyUtils.verify(result, account);
        if (!result.valid) {
            accountNumberInput.setError(result.message);
            valid = false;
        }

        result = new VerifyResult();
        AccountTextVerifyUtils.verify(result, bankDetail);
        if (!result.valid) {
            bankNameInput.setError(result.message);
            valid = false;
        }

        return valid;
    }

    /**
     * The same watcher instance is added to all three inputs, so an edit in any of them
     * re-evaluates the save button.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSaveButton();
        }
    };

    /**
     * All three trimmed values must be non-empty; holder and account filled but a bank detail of
     * only spaces keeps save disabled.
     */
    private void updateSaveButton() {
        String cardHolder = cardHolderInput.getEditText().getText().toString().trim();
        String account = accountNumberInput.getEditText().getText().toString().trim();
        String bankDetail = bankNameInput.getEditText().getText().toString().trim();

        if (TextUtils.isEmpty(cardHolder) || TextUtils.isEmpty(account) || TextUtils.isEmpty(bankDetail)) {
            saveButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
        }
    }

    /**
     * Builds a new type-1 record with the holder name, bank account and bank detail; the generic
     * account field is left for submit to set.
     */
    private BankAccountInfo createBankInfo(String cardHolder, String account, String bankDetail) {
        BankAccountInfo bankInfo = new BankAccountInfo();
        bankInfo.setType(1);//账号类型：银行卡
        bankInfo.setAccountName(cardHolder);
        bankInfo.setBankAccount(account);
        bankInfo.setBankDetail(bankDetail);

        return bankInfo;
    }

    /**
     * The cursor goes to the end of the holder name, the field focused in initViews; a null or
     * empty name gives index 0. Each setText fires the shared watcher, so the save button reflects
     * all three fields after the last one is set.
     */
    private void fillFields() {
        String cardHolder = bankInfo.getAccountName();
        cardHolderInput.getEditText().setText(cardHolder);
        int index = TextUtils.isEmpty(cardHolder) ? 0 : cardHolder.length();
        cardHolderInput.getEditText().setSelection(index);
        accountNumberInput.getEditText().setText(bankInfo.getBankAccount());
        bankNameInput.getEditText().setText(bankInfo.getBankDetail());
    }

    public static BindBankFragment newInstance() {
        return new BindBankFragment();
    }

    /**
     * Only if all three trimmed values pass does it send a new type-1 record, with its generic
     * account set to the account number, via onBankAccountRemoved; without a callback nothing is
     * read or validated.
     */
    private void submit() {
        if (callback != null) {
            String cardHolder = cardHolderInput.getEditText().getText().toString().trim();
            String account = accountNumberInput.getEditText().getText().toString().trim();
            String bankDetail = bankNameInput.getEditText().getText().toString().trim();

            if (!validateFields(cardHolder, account, bankDetail)) {
                return;
            }

            BankAccountInfo bankInfo = createBankInfo(cardHolder, account, bankDetail);
            bankInfo.setAccount(account);
            callback.onBankAccountRemoved(bankInfo);
        }
    }

    private void initViews(View view) {
        typeSelectorView = (FotorTextView) view.findViewById(R.id.account_bind_type_selector);
        typeSelectorView.setOnClickListener(this);

        cardHolderInput = (FotorAnimHintEditTextView) view.findViewById(R.id.card_holder);
        cardHolderInput.setErrorEnable(true);
        cardHolderInput.getEditText().addTextChangedListener(textWatcher);
        cardHolderInput.getEditText().setFocusable(true);
        cardHolderInput.getEditText().setFocusableInTouchMode(true);
        // The holder field takes initial focus.
        cardHolderInput.getEditText().requestFocus();

        accountNumberInput = (FotorAnimHintEditTextView) view.findViewById(R.id.account_number);
        accountNumberInput.setErrorEnable(true);
        accountNumberInput.getEditText().addTextChangedListener(textWatcher);

        bankNameInput = (FotorAnimHintEditTextView) view.findViewById(R.id.account_bank_name);
        bankNameInput.setErrorEnable(true);
        bankNameInput.getEditText().addTextChangedListener(textWatcher);
        // Only the last field, bank name, submits on the done key; it returns false even then, so
        // the editor's default done handling still runs after submit.
        bankNameInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                }
                return false;
            }
        });

        saveButton = (FotorTextButton) view.findViewById(R.id.bank_info_save_btn);
        saveButton.setOnClickListener(this);
    }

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
                // Opens the type selector with 1 as the current type and reports the unvalidated
                // current inputs as a type-1 record through onBankAccountSaved.
                AccountCardTypeSelector.show(1, getChildFragmentManager());
                if (callback != null) {
                    BankAccountInfo bankInfo = createBankInfo(cardHolderInput.getEditText().getText().toString().trim(),
                            accountNumberInput.getEditText().getText().toString().trim(), bankNameInput.getEditText().getText().toString().trim());
                    callback.onBankAccountSaved(bankInfo);
                }
                break;
            case R.id.bank_info_save_btn:
                submit();
                break;
        }
        // Every click, handled by the switch or not, is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments, so edits survive recreation; first
        // creation reads params_account_bank_info from the arguments.
        if (savedInstanceState != null) {
            bankInfo = savedInstanceState.getParcelable("key_account_bank_info");
        }else{
            bankInfo = getArguments().getParcelable("params_account_bank_info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_bind_bank_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host here makes any submit after detach a no-op.
        callback = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Refills all three inputs from bankInfo on each resume, replacing whatever the fields
        // held.
        fillFields();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current trimmed inputs into bankInfo before parcelling it under
        // key_account_bank_info, the key onCreate reads on recreation.
        String cardHolder = cardHolderInput.getEditText().getText().toString().trim();
        String account = accountNumberInput.getEditText().getText().toString().trim();
        String bankDetail = bankNameInput.getEditText().getText().toString().trim();

        bankInfo.setAccountName(cardHolder);
        bankInfo.setBankAccount(account);
        bankInfo.setBankDetail(bankDetail);
        outState.putParcelable("key_account_bank_info", bankInfo);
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
