/*
 * Hosts the form for binding a payout account. It shows a bank, Alipay or PayPal fragment in one
 * content area and sends the saved account back to the caller. It starts from a passed account
 * (edit), a fresh one (add) or saved state, then picks a fragment from the area flag and the
 * account type. Fragments report back through AccountSelectListener, which switches fragment,
 * copies edited fields or submits to the server. A successful submit updates the cached wallet
 * info and finishes with RESULT_OK.
 */
package com.caldebex.fotor.account.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.account.wallet.entity.AccountWalletInfo;
import com.caldebex.fotor.account.wallet.entity.BankAccountInfo;
import com.caldebex.fotor.account.wallet.entity.BankAccountInfoResp;
import com.caldebex.fotor.account.wallet.entity.CardTypeInfo;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.ProgressDialogHelper;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.etoast2.EToast;

import java.util.ArrayList;
import java.util.List;

public class AccountBindActivity extends BaseActivity implements AccountSelectListener {
    private FotorTextView header;
    private View container;

    /**
     * Passed to the bind fragments in their arguments; onBankAccountSaved copies edits into it,
     * and it is kept across recreation.
     */
    private BankAccountInfo accountInfo;
    /**
     * True when no account came in the intent; it is also passed to modifyOrAddAccountBankInfo.
     */
    private boolean isNewAdd;

    private ProgressDialogHelper progressHelper;

    /**
     * Set in onCreate and cleared in onDestroy; the server callbacks check it so that a reply
     * arriving after destruction touches no views.
     */
    private boolean isActive = false;
    private boolean isChinaArea;

    /**
     * Launches with request code 22001; when info is null no account extra is added, which makes
     * the page an add.
     */
    public static void start(FragmentActivity activity, boolean isChinaArea, BankAccountInfo info) {
        Intent intent = new Intent(activity, AccountBindActivity.class);
        intent.putExtra("area_is_china", isChinaArea);
        if(info != null) {
            intent.putExtra("bank_account_info", info);
        }
        activity.startActivityForResult(intent, 22001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_bind_activity);
        isActive = true;
        Intent intent = getIntent();
        isChinaArea = intent.getBooleanExtra("area_is_china", false);

        // Saved state wins over the intent, so edits survive recreation.
        if (savedInstanceState != null) {
            accountInfo = savedInstanceState.getParcelable("key_account_info");
            isNewAdd = savedInstanceState.getBoolean("key_is_new_add", false);
        } else {
            if (intent.hasExtra("bank_account_info")) {
                accountInfo = intent.getParcelableExtra("bank_account_info");
                isNewAdd = false;
            } else {
                accountInfo = new BankAccountInfo();
                isNewAdd = true;
            }
        }

        progressHelper = new ProgressDialogHelper(this);
        // initViews needs accountInfo and isNewAdd already set, because it picks the fragment from
        // them.
        initViews();
        setTitleWithAnimation(getString(R.string.account_income_bind_account));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    private void initViews() {
        String headerText = getString(R.string.account_bind_page_header_text);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(headerText);
        List<Integer> starIndexList = new ArrayList<>();
        // Collects the index of every asterisk. For a header like "*A *B" the list is 0 and 3, and
        // each index gets a gold span covering just that one character.
        int i = headerText.indexOf("*");
        while (i != -1) {
            starIndexList.add(i);
            i = headerText.indexOf("*", i + 1);
        }
        for (Integer integer : starIndexList) {
            ForegroundColorSpan explainColorSpan = new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.fotor_design_text_color_gold_2, null));
            spannableStringBuilder.setSpan(explainColorSpan, integer, integer + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        header = (FotorTextView) findViewById(R.id.account_bind_header);
        header.setText(spannableStringBuilder);
        container = findViewById(R.id.account_bind_container);
        // Any touch on the container hides the keyboard and is consumed.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return true;
            }
        });
        // New accounts outside China always start on PayPal; new accounts in China and existing
        // accounts pick the fragment by type.
        if (isNewAdd) {
            if (isChinaArea) {
                initBindFragment();
            } else {
                // Looking up by tag first keeps a fragment restored after recreation instead of
                // stacking a duplicate.
                BindPayPalFragment fragment = (BindPayPalFragment) findFragmentByTag("paypal_tag");
                if(fragment == null) {
                    fragment = BindPayPalFragment.newInstance(accountInfo);
                    switchFragment(fragment, "paypal_tag",false, true);
                }
            }
        } else {
            initBindFragment();
        }
    }

    private void initBindFragment() {
        // Type 2 is Alipay, 1 is bank and 4 is PayPal; any other type adds no fragment. The
        // generic account value is copied into the type's own field before the fragment reads it.
        if(accountInfo.getType() == 2) {
            BindAlipayFragment alipayFragment = (BindAlipayFragment) findFragmentByTag("alipay_tag");
            if(alipayFragment == null) {
                accountInfo.setAlipayAccount(accountInfo.getAccount());
                Bundle args = new Bundle();
                args.putParcelable("params_account_alipay_info", accountInfo);
                alipayFragment = BindAlipayFragment.newInstance();
                alipayFragment.setArguments(args);
                switchFragment(alipayFragment, "alipay_tag", false, true);
            }
        } else if(accountInfo.getType() == 1) {
            BindBankFragment bankFragment = (BindBankFragment) findFragmentByTag("bank_tag");
            if(bankFragment == null) {
                accountInfo.setBankAccount(accountInfo.getAccount());
                Bundle args = new Bundle();
                args.putParcelable("params_account_bank_info", accountInfo);
                bankFragment = BindBankFragment.newInstance();
                bankFragment.setArguments(args);
                switchFragment(bankFragment, "bank_tag", false, true);
            }
        } else if(accountInfo.getType() == 4) {
            BindPayPalFragment fragment = (BindPayPalFragment) findFragmentByTag("paypal_tag");
            if(fragment == null) {
                fragment = BindPayPalFragment.newInstance(accountInfo);
                switchFragment(fragment, "paypal_tag", false, true);
            }
        }
    }

    /**
     * Unlike initBindFragment, any type other than 2 goes to the bank fragment, and an existing
     * fragment is reused with fresh arguments.
     */
    private void switchToType(int type) {
        accountInfo.setType(type);
        if(type == 2) {
            Bundle args = new Bundle();
            args.putParcelable("params_account_alipay_info", accountInfo);

            BindAlipayFragment alipayFragment = (BindAlipayFragment) findFragmentByTag("alipay_tag");
            if(alipayFragment == null) {
                alipayFragment = BindAlipayFragment.newInstance();
            }
            alipayFragment.setArguments(args);
            // switchFragment skips fragments that are already added, so reselecting the shown type
            // only updates its arguments.
            switchFragment(alipayFragment, "alipay_tag", false, true);
        } else {
            Bundle args = new Bundle();
            args.putParcelable("params_account_bank_info", accountInfo);

            BindBankFragment bankFragment = (BindBankFragment) findFragmentByTag("bank_tag");
            if(bankFragment == null) {
                bankFragment = BindBankFragment.newInstance();
            }
            bankFragment.setArguments(args);
            switchFragment(bankFragment, "bank_tag", false, true);
        }
    }

    @Override
    protected void onActionBarBackClick() {
        // Back in the action bar behaves like the system back key.
        super.onBackPressed();
    }

    @Override
    public void onCardTypeSelected(CardTypeInfo typeInfo) {
        // Switches the shown form to the chosen type.
        switchToType(typeInfo.getType());
    }

    @Override
    public void onBankAccountSaved(BankAccountInfo bankInfo) {
        // Alipay saves only its account; any other type copies the bank account, the holder name
        // and the bank detail.
        accountInfo.setType(bankInfo.getType());
        if(bankInfo.getType() == 2) {
            accountInfo.setAlipayAccount(bankInfo.getAlipayAccount());
        } else {
            accountInfo.setBankAccount(bankInfo.getBankAccount());
            accountInfo.setAccountName(bankInfo.getAccountName());
            accountInfo.setBankDetail(bankInfo.getBankDetail());
        }
    }

    /**
     * Submits bankInfo only after ensureLogin has an open session; without one, ensureLogin starts
     * a login or a refresh and nothing is sent now.
     */
    @Override
    public void onBankAccountRemoved(final BankAccountInfo bankInfo) {
        LoginRequirementHelper.ensureLogin(this, new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                // The dialog is dismissed in both server callbacks unless the activity has already
                // been destroyed.
                progressHelper.showProgressCancelable(false);

                // Captured so that an auth failure hands this same token to handleSessionExpired.
                final String access_token = Session.getActiveSession().getAccessToken().access_token;
                ApiRequest.modifyOrAddAccountBankInfo(activity, isNewAdd, access_token, bankInfo,
                        new ApiCenter.Callback2<BankAccountInfoResp>() {
                            @Override
                            public void onSuccessed(BankAccountInfoResp response) {
                                if (!isActive) return;

                                progressHelper.dismissProgress();

                                // A reply without data counts as a failure, and the page stays
                                // open.
                                if (response != null && response.getData() != null) {
                                    EToast.makeText(AccountBindActivity.this, getString(R.string.account_bind_save_success), 0).show();
                                    BankAccountInfo info = response.getData();

                                    //update the local cache
                                    AccountWalletInfo walletInfo = AppPreferences.getAccountIncomeInfo(activity);
                                    // Only an existing cached wallet is updated; with none cached,
                                    // the page still finishes.
                                    if (walletInfo != null) {
                                        walletInfo.setAccountInfo(info);
                                        AppPreferences.setAccountIncomeInfo(activity, walletInfo);
                                    }

                                    //finish current activity
                                    Bundle result = new Bundle();
                                    // Returns the server's copy of the account, not the local one,
                                    // under result_account_info.
                                    result.putParcelable("result_account_info", info);
                                    Intent data = new Intent();
                                    data.putExtras(result);
                                    setResult(RESULT_OK, data);
                                    finish();
                                } else {
                                    EToast.makeText(AccountBindActivity.this, getString(R.string.account_bind_save_failure), 0).show();
                                }
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                if (!isActive) return;

                                progressHelper.dismissProgress();
                                // Auth errors go to session handling without a toast, code 999
                                // shows the generic failure text, and any other message is shown
                                // as it is.
                                if(ResponseCodes.isAuthError(errMsg)) {
                                    Session session = Session.getActiveSession();
                                    AccountSessionHelper.handleSessionExpired(AccountBindActivity.this, session, access_token);
                                } else if (ResponseCodes.isCode999(errMsg)) {
                                    EToast.makeText(AccountBindActivity.this, getString(R.string.account_bind_save_failure), 0).show();
                                } else {
                                    ToastUtils.showError(AccountBindActivity.this, errMsg);
                                }
                            }
                        });
            }
        });
    }

    /**
     * When nothing has focus, getCurrentFocus returns null; the resulting exception is caught, so
     * the call then does nothing.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those read in onCreate.
        outState.putParcelable("key_account_info", accountInfo);
        outState.putBoolean("key_is_new_add", isNewAdd);
    }

    private Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Replaces the content area only when the fragment is not yet added; every call here passes
     * allowStateLoss true, so commits may happen after state is saved.
     */
    private void switchFragment(Fragment newFragment, String tag, boolean addToBackstack, boolean allowStateLoss) {
        if (newFragment == null) return;

        if (!newFragment.isAdded()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            transaction.replace(R.id.account_bind_content, newFragment, tag);

            // Every call here passes false, so these swaps are never put on the back stack.
            if (addToBackstack) {
                transaction.addToBackStack(null);
            }

            if (allowStateLoss) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No callback is given. After a login success the page stays as it is, unless a different
        // earlier user was stored, in which case MyRNActivity opens and this page finishes; a
        // cancelled login also finishes this page.
        LoginRequirementHelper.checkAccountResult(this, requestCode, resultCode, data, null);
    }
}
