/*
 * Collects and submits a withdrawal amount for the wallet. start() puts a WalletInfo and a
 * BankAccountInfo into the intent and launches the screen for a result. onCreate reads both and
 * sets availableMoney to the wallet money minus the money already being withdrawn, before building
 * the views that display it. The amount field is limited by a cashier input filter.
 * submitWithdraw, reached from the apply button or the keyboard's done action, parses and
 * validates the amount, then withdraw sends it after a session is ensured. A successful request
 * returns RESULT_OK to the caller and closes the screen.
 */
package com.caldebex.fotor.account.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.account.wallet.entity.BankAccountInfo;
import com.caldebex.fotor.account.wallet.entity.WalletInfo;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.ProgressDialogHelper;
import com.caldebex.fotor.picturemarket.audit.SimpleTextWatcher;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.api.SimpleModel;
import com.caldebex.fotorsdk.utils.CashierInputFilter;
import com.caldebex.fotorsdk.widget.FotorEditText;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;

public class AccountWithDrawActivity extends BaseActivity implements View.OnClickListener {
    private View contentView;
    private FotorTextView accountText;
    private FotorTextView amountDesText;
    private FotorEditText amountEdit;
    private FotorTextButton applyButton;
    private ProgressDialogHelper loadingDialog;
    private WalletInfo walletInfo;
    private BankAccountInfo bankAccountInfo;
    private CashierInputFilter inputFilter;
    /**
     * Money that can still be withdrawn, computed once in onCreate. Both the description text and
     * the amount checks use it.
     */
    private double availableMoney;
    private FotorTextView errorText;

    /**
     * The checks run in order: below 5 fails, then above 1000000, then above availableMoney. The
     * first failing check writes its message into errorText, and passing all three clears it. For
     * example, with 100.50 available, 4.99 gives the minimum message, while 150 gives the
     * current-value message built from "150.00", the requested amount formatted with two decimals.
     */
    private boolean validateAmount(double amount) {
        try {
            if (amount < 5) {
                errorText.setText(R.string.account_income_withdraw_min_value);
                return false;
            }
            if (amount > 1000000) {
                errorText.setText(R.string.account_income_withdraw_max_value);
                return false;
            }
            if (amount > availableMoney) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String amountStr = decimalFormat.format(amount);
                errorText.setText(getString(R.string.account_income_withdraw_current_value, amountStr));
                return false;
            }
            errorText.setText("");
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Any exception is printed and ignored, including the case where getCurrentFocus() returns
     * null because no view has focus.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAmountDescription() {
        amountDesText = (FotorTextView) findViewById(R.id.withdraw_amount_des);
        // A transparent highlight hides the tap highlight that LinkMovementMethod would otherwise
        // draw over the clickable part.
        amountDesText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        amountDesText.setMovementMethod(LinkMovementMethod.getInstance());
        amountDesText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false lets the touch continue to LinkMovementMethod, so the clickable
                // span still gets the tap after the keyboard is hidden.
                return false;
            }
        });

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String amountStr = decimalFormat.format(availableMoney);

        String des = getString(R.string.account_income_withdraw_account_amount_des, amountStr);
        String clickText = getString(R.string.account_income_withdraw_account_click_text);

        // Both the click text and "$" plus the formatted amount are located by indexOf in the
        // formatted description, so the string resource has to contain them exactly. For example,
        // with 100.50 available, the money span covers "$100.50".
        int clickStartIndex = des.indexOf(clickText);
        int clickEndIndex = clickStartIndex + clickText.length();
        String MoneyText = "$" + amountStr;
        int moneyStartIndex = des.indexOf(MoneyText);
        int moneyEndIndex = moneyStartIndex + MoneyText.length();

        SpannableStringBuilder ssb = new SpannableStringBuilder(des);
        // The span forwards to this activity's onClick with amountDesText as the view. Its id
        // withdraw_amount_des selects the fill-in-the-full-amount case there.
        ClickableSpan clickableSpan = new ClickListenerSpan(this);
        ssb.setSpan(clickableSpan, clickStartIndex, clickEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.fotor_design_text_secondary, null)),
                moneyStartIndex, moneyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountDesText.setText(ssb);
    }

    private String getAccountTypeName() {
        // Maps type 4, 1 and 2 to their labels. Any other type yields an empty label, and only the
        // account number is shown.
        int accountType = bankAccountInfo.getType();
        if (accountType == 4) {
            return getString(R.string.account_bind_card_type_paypal);
        } else if (accountType == 1) {
            return getString(R.string.account_bind_card_type_bank);
        } else if (accountType == 2) {
            return getString(R.string.account_bind_card_type_alipay);
        }
        return "";
    }

    private void withdraw(final double amount) {
        LoginRequirementHelper.ensureLogin(this, new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                // The progress dialog cannot be cancelled, so the user cannot submit again while a
                // request is in flight.
                loadingDialog.showProgressCancelable(false);
                final String accessToken = Session.getActiveSession().getAccessToken().access_token;
                ApiRequest.withDrawCash(activity, accessToken, amount, new ApiCenter.Callback2<SimpleModel>() {
                    @Override
                    public void onSuccessed(SimpleModel result) {
                        // Returns early when isCreated is false, and in that case the dialog is
                        // not dismissed.
                        if (!isCreated) {
                            return;
                        }
                        loadingDialog.dismissProgress();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        if (!isCreated) {
                            return;
                        }
                        loadingDialog.dismissProgress();
                        // An auth error goes to session-expired handling using the token captured
                        // above. Any other error is shown as a toast, and the form stays open for
                        // another attempt.
                        if (ResponseCodes.isAuthError(errMsg)) {
                            Session activeSession = Session.getActiveSession();
                            AccountSessionHelper.handleSessionExpired(AccountWithDrawActivity.this, activeSession, accessToken);
                        } else {
                            ToastUtils.showError(AccountWithDrawActivity.this, errMsg);
                        }
                    }
                });
            }
        });
    }

    private void initViews() {
        contentView = findViewById(R.id.withdraw_content);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning true consumes touches on the content area, so tapping outside the
                // field only hides the keyboard.
                return true;
            }
        });

        String accountTypeName = getAccountTypeName();
        String accountNumber = getString(R.string.account_income_withdraw_account_number, bankAccountInfo.getAccount());
        accountText = (FotorTextView) findViewById(R.id.account_bank_account);
        accountText.setText(accountTypeName + accountNumber);

        initAmountDescription();

        errorText = (FotorTextView) findViewById(R.id.withdraw_amount_error);

        // The filter is created with 1000000 and 2, matching the upper bound that validateAmount
        // checks.
        inputFilter = new CashierInputFilter(1000000, 2);
        InputFilter[] inputFilters = new InputFilter[]{inputFilter};
        amountEdit = (FotorEditText) findViewById(R.id.withdraw_amount);
        amountEdit.setFilters(inputFilters);
        amountEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // applyButton is assigned further down in initViews. The watcher only runs on
                // later edits, by which time the button exists. Any edit also clears the previous
                // validation message.
                if (TextUtils.isEmpty(amountEdit.getText().toString().trim())) {
                    applyButton.setEnabled(false);
                } else {
                    applyButton.setEnabled(true);
                }
                errorText.setText("");
            }
        });
        amountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitWithdraw();
                }
                // Returning false lets the system also apply its default handling of the editor
                // action.
                return false;
            }
        });

        applyButton = (FotorTextButton) findViewById(R.id.with_draw_apply_btn);
        applyButton.setOnClickListener(this);
    }

    public static void start(FragmentActivity fragmentActivity, WalletInfo walletInfo, BankAccountInfo bankAccountInfo) {
        Intent intent = new Intent(fragmentActivity, AccountWithDrawActivity.class);
        intent.putExtra("wallet_info", walletInfo);
        intent.putExtra("account_info", bankAccountInfo);
        // The caller receives the result under request code 22000. RESULT_OK is set only after a
        // successful withdrawal.
        fragmentActivity.startActivityForResult(intent, 22000);
    }

    private void submitWithdraw() {
        String amountStr = amountEdit.getText().toString().trim();
        // An empty field does nothing here, and the apply button is also disabled while the field
        // is empty.
        if (TextUtils.isEmpty(amountStr)) {
            return;
        }
        double amount = Double.parseDouble(amountStr);
        if (!validateAmount(amount)) {
            return;
        }
        withdraw(amount);
    }

    @Override
    protected void onActionBarBackClick() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the login helper with no callback, which covers the login
        // that withdraw may start through ensureLogin.
        LoginRequirementHelper.checkAccountResult(this, requestCode, resultCode, data, null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.with_draw_apply_btn:
                submitWithdraw();
                break;
            case R.id.withdraw_amount_des:
                // fill in the whole available amount, bypassing the filter's max check
                inputFilter.setHasMax(false);
                String amountStr = new DecimalFormat("0.00").format(availableMoney);
                amountEdit.setText(amountStr);
                // Places the cursor at the end of the inserted amount, or at 0 when the string is
                // empty.
                amountEdit.setSelection(!TextUtils.isEmpty(amountStr) ? amountStr.length() : 0);
                inputFilter.setHasMax(true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_withdraw_activity);
        loadingDialog = new ProgressDialogHelper(this);

        Intent intent = getIntent();
        walletInfo = intent.getParcelableExtra("wallet_info");
        bankAccountInfo = intent.getParcelableExtra("account_info");

        // Must run before initViews, because initAmountDescription formats availableMoney into the
        // description. For example, money 120.50 with 20.00 being withdrawn gives 100.50.
        availableMoney = walletInfo.getMoney() - walletInfo.getWithdrawingMoney();
        initViews();
        setTitleWithAnimation(getString(R.string.account_income_withdraw_page_title));
    }

    /**
     * A clickable span that hands its clicks to a View.OnClickListener, here the activity itself.
     */
    private class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {
        private View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            listener.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the span without an underline in the gold text color, overriding the default
            // link look.
            ds.setUnderlineText(false);
            ds.setColor(ResourcesCompat.getColor(getResources(), R.color.fotor_design_text_color_gold_1, null));
        }
    }
}
