/*
 * Lets the user enter a single PayPal account, checks it with AccountTextVerifyUtils and hands the
 * record to the hosting activity through AccountSelectListener as type 4. One record object is
 * edited in place. newInstance puts it in the arguments and onCreate reads it from there or from
 * saved state. onResume shows its account, and submit and onSaveInstanceState write the typed
 * account back into that same object. The save button is enabled only while the field has text,
 * and both the button and the done key run submit.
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
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindPayPalFragment extends Fragment implements View.OnClickListener {
    private FotorAnimHintEditTextView paypalInput;
    private FotorTextButton saveButton;

    /**
     * Record kept for the fragment's life; submit and onSaveInstanceState change it in place
     * rather than building a new one.
     */
    private BankAccountInfo bankInfo;
    /**
     * Host set in onAttach if it implements AccountSelectListener and cleared in onDetach; while
     * null, submit does nothing.
     */
    private AccountSelectListener callback;

    /**
     * Runs the shared check on the trimmed account; on failure the verifier's message becomes the
     * field's error and false stops submit.
     */
    private boolean validateAccount(String account) {
        VerifyResult result = new VerifyResult();
        AccountTextVerifyUtils.verify(result, account);
        if (!result.valid) {
            paypalInput.setError(result.message);
            return false;
        }
        return true;
    }

    /**
     * Stores the given record in the arguments under account_bank_info, the key onCreate reads on
     * first creation.
     */
    public static BindPayPalFragment newInstance(BankAccountInfo account) {
        Bundle args = new Bundle();
        args.putParcelable("account_bank_info", account);
        BindPayPalFragment bindAlipayFragment = new BindPayPalFragment();
        bindAlipayFragment.setArguments(args);
        return bindAlipayFragment;
    }

    /**
     * Writes the trimmed account and type 4 into the existing bankInfo and passes that same object
     * to onBankAccountRemoved; a failed check or missing callback leaves bankInfo untouched.
     */
    private void submit() {
        if (callback != null) {
            String account = paypalInput.getEditText().getText().toString().trim();
            if (!validateAccount(account)) {
                return;
            }
            bankInfo.setAccount(account);
            bankInfo.setType(4);
            callback.onBankAccountRemoved(bankInfo);
        }
    }

    private void initViews(View view) {
        saveButton = (FotorTextButton) view.findViewById(R.id.bank_info_save_btn);
        saveButton.setOnClickListener(this);

        paypalInput = (FotorAnimHintEditTextView) view.findViewById(R.id.account_paypal);
        paypalInput.setErrorEnable(true);
        paypalInput.getEditText().setFocusable(true);
        paypalInput.getEditText().setFocusableInTouchMode(true);
        paypalInput.getEditText().requestFocus();

        // Tests the raw changed text without trimming, so spaces alone enable save and are left to
        // validateAccount, which sees the trimmed, empty string.
        paypalInput.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    saveButton.setEnabled(false);
                } else {
                    saveButton.setEnabled(true);
                }
            }
        });

        // Done submits and consumes the action with true; other actions return false and fall
        // through to default handling.
        paypalInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    submit();
                    return true;
                }
                return false;
            }
        });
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
        // Only the save button is handled here; any other click just reaches the analytics call.
        switch (v.getId()) {
            case R.id.bank_info_save_btn:
                submit();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state under key_bank_info takes precedence over the arguments, so a typed account
        // survives recreation.
        if (savedInstanceState != null) {
            bankInfo = savedInstanceState.getParcelable("key_bank_info");
        } else {
            bankInfo = getArguments().getParcelable("account_bank_info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the fragment's context rather than the supplied inflater; the view is
        // not attached to container, since the fragment manager adds it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.account_bind_paypal_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host makes any later submit a no-op.
        callback = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Shows the record's generic account field, the one submit writes, and puts the cursor at
        // its end; a null or empty account gives index 0.
        String bankAccount = bankInfo.getAccount();
        paypalInput.getEditText().setText(bankAccount);
        int index = TextUtils.isEmpty(bankAccount) ? 0 : bankAccount.length();
        paypalInput.getEditText().setSelection(index);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writing the trimmed input into bankInfo before parcelling lets onCreate restore what was
        // typed.
        String account = paypalInput.getEditText().getText().toString().trim();
        bankInfo.setAccount(account);
        outState.putParcelable("key_bank_info", bankInfo);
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
