/*
 * Shows the signed-in user's wallet balances and links to related screens. loadWalletInfo runs on
 * create, on pull-to-refresh and after a successful login. It makes sure a session is open,
 * fetches the wallet info, shows the latest and total amounts, and stores the result in
 * AppPreferences. updateState switches between the placeholder shown while loading or after a
 * failure and the income container shown once loading succeeds. The withdraw and bind-account
 * buttons read the stored result, not a fresh request, so they do nothing until a wallet info has
 * been saved.
 */
package com.caldebex.fotor.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.account.wallet.entity.AccountWalletInfo;
import com.caldebex.fotor.account.wallet.entity.AccountWalletInfoResp;
import com.caldebex.fotor.account.wallet.entity.BankAccountInfo;
import com.caldebex.fotor.account.wallet.entity.WalletInfo;
import com.caldebex.fotor.account.wallet.record.AccountRecordActivity;
import com.caldebex.fotor.account.wallet.record.AccountRecordFormatter;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.collection.paging.PlaceHolderController;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotor.webview.ShareableWebViewActivity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AccountIncomeActivity extends BaseActivity implements View.OnClickListener {
    private PlaceHolderController refreshHelper;
    private View incomeContainer;
    private FotorTextView lastMoneyText;
    private FotorTextView allMoneyText;

    private void loadWalletInfo() {
        // Hides the income container and shows the loading placeholder before login is checked, so
        // nothing stale stays visible while the request runs.
        updateState(-3);
        LoginRequirementHelper.ensureLogin(this, new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                // The token is kept in a final local so that onFailure can pass the same token to
                // the session-expired handling.
                final String accessToken = Session.getActiveSession().getAccessToken().access_token;
                ApiRequest.getAccountWalletInfo(AccountIncomeActivity.this, accessToken, new ApiCenter.Callback2<AccountWalletInfoResp>() {
                    @Override
                    public void onSuccessed(AccountWalletInfoResp result) {
                        // Skips UI updates when isCreated is false, since the views may no longer
                        // be usable.
                        if (!isCreated) {
                            return;
                        }
                        // Only a response with data and a non-null wallet info counts as loaded. A
                        // null result, null data or null wallet info all show the failed state.
                        if (result != null && result.getData() != null && result.getData().getWalletInfo() != null) {
                            showWalletInfo(result.getData());
                        } else {
                            updateState(-1);
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        if (!isCreated) {
                            return;
                        }
                        // On an auth error the state is left unchanged and control passes to the
                        // session-expired handling. Any other error shows the failed placeholder,
                        // from which a pull-to-refresh retries.
                        if (ResponseCodes.isAuthError(errMsg)) {
                            Session activeSession = Session.getActiveSession();
                            AccountSessionHelper.handleSessionExpired(AccountIncomeActivity.this, activeSession, accessToken);
                        } else {
                            updateState(-1);
                        }
                    }
                });
            }
        });
    }

    private void showWalletInfo(AccountWalletInfo accountWalletInfo) {
        WalletInfo walletInfo = accountWalletInfo.getWalletInfo();
        // Both amounts are shown as "$" followed by AccountRecordFormatter.formatMoney of the
        // value.
        lastMoneyText.setText("$" + AccountRecordFormatter.formatMoney(walletInfo.getLatestMoney()));
        allMoneyText.setText("$" + AccountRecordFormatter.formatMoney(walletInfo.getAllMoney()));
        // The cached copy is what the withdraw and bind-account buttons in onClick read later.
        AppPreferences.setAccountIncomeInfo(this, accountWalletInfo);
        updateState(0);
    }

    private void initViews() {
        // Pull-to-refresh on the placeholder calls loadWalletInfo again.
        refreshHelper = new PlaceHolderController(this, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWalletInfo();
            }
        }, "");
        incomeContainer = findViewById(R.id.income_container);
        lastMoneyText = (FotorTextView) findViewById(R.id.last_money_text);
        allMoneyText = (FotorTextView) findViewById(R.id.all_money_text);
        findViewById(R.id.income_detail_des_btn).setOnClickListener(this);
        findViewById(R.id.revenue_record_btn).setOnClickListener(this);
        findViewById(R.id.withdraw_btn).setOnClickListener(this);
        findViewById(R.id.bind_account_btn).setOnClickListener(this);
    }

    // -3: loading, -1: load failed, 0: loaded
    private void updateState(int loadState) {
        switch (loadState) {
            case -3:
                incomeContainer.setVisibility(View.INVISIBLE);
                // The loading and failed codes are passed straight to the placeholder controller,
                // while the loaded case passes 0. Codes other than -3, -1 and 0 change nothing.
                refreshHelper.showState(loadState);
                break;
            case -1:
                incomeContainer.setVisibility(View.INVISIBLE);
                refreshHelper.showState(loadState);
                break;
            case 0:
                incomeContainer.setVisibility(View.VISIBLE);
                refreshHelper.showState(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActionBarBackClick() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from login reloads the wallet info when login succeeds. If login is cancelled
        // the screen closes, because this page has nothing to show without a session.
        AccountSessionHelper.handleLoginResult(this, requestCode, resultCode, data, new AccountSessionHelper.AccountResultCallback() {
            @Override
            public void onLoginSuccess() {
                loadWalletInfo();
            }

            @Override
            public void onLoginCancel() {
                finish();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.income_detail_des_btn:
                // Opens an in-app web page that explains income, passing its address under
                // "extra_web_url".
                Intent intent = new Intent(this, ShareableWebViewActivity.class);
                intent.putExtra("extra_web_url", "https://media.photo-market.example/affiliate/photographer/revenue.html");
                startActivity(intent);
                break;
            case R.id.revenue_record_btn:
                Intent recordIntent = AccountRecordActivity.createIncomeIntent(AccountIncomeActivity.this);
                startActivity(recordIntent);
                break;
            case R.id.withdraw_btn:
                // The withdrawal form reads the balance and bound account of the last load.
                AccountWalletInfo cachedInfo = AppPreferences.getAccountIncomeInfo(this);
                if (cachedInfo != null && cachedInfo.getWalletInfo() != null) {
                    AccountWithDrawActivity.start(this, cachedInfo.getWalletInfo(), cachedInfo.getAccountInfo());
                }
                break;
            case R.id.bind_account_btn:
                AccountWalletInfo accountIncomeInfo = AppPreferences.getAccountIncomeInfo(this);
                // With no cached info, or cached info without a wallet, nothing opens. Without a
                // bound account the bind screen opens with a null account. Otherwise the edit
                // screen opens with the existing account. Both receive the wallet's isChina flag.
                if (accountIncomeInfo != null) {
                    BankAccountInfo bankAccountInfo = accountIncomeInfo.getAccountInfo();
                    WalletInfo walletInfo = accountIncomeInfo.getWalletInfo();
                    if (walletInfo == null) {
                        break;
                    }
                    if (bankAccountInfo == null) {
                        AccountBindActivity.start(this, walletInfo.isChina(), null);
                    } else {
                        EditBankInfoActivity.start(AccountIncomeActivity.this, walletInfo.isChina(), bankAccountInfo);
                    }
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_income_activity);
        // initViews must run before loadWalletInfo, because updateState uses incomeContainer and
        // refreshHelper, which it assigns.
        initViews();
        setTitleWithAnimation(getString(R.string.account_income_page_title));
        loadWalletInfo();
    }
}
