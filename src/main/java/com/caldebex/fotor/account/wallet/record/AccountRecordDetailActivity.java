/*
 * Shows the detail screen for one wallet record, either a withdrawal or an income entry, and hosts
 * the matching fragment in record_detail_container. There are two ways in. startWithItem parcels
 * an IRecordItem that is already loaded and marks record_from_source 0, so onCreate shows it at
 * once. newIntent marks source 1 with a type, an id and an optional income type, so onCreate
 * fetches the record through loadRecordDetail. A fetch first passes the login check, then parses
 * the JSON data into the entity chosen by recordType and hands it to showRecordDetail. The
 * LoadingStatusPanel switches between numbered states and retries by calling loadRecordDetail
 * again.
 */
package com.caldebex.fotor.account.wallet.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.account.wallet.entity.AccountIncomeInfo;
import com.caldebex.fotor.account.wallet.entity.AccountRecordDetailResp;
import com.caldebex.fotor.account.wallet.entity.AccountWithDrawInfo;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.post.official.LoadingStatusPanel;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public class AccountRecordDetailActivity extends BaseActivity {

    /**
     * Fetch parameters, filled in onCreate only on the newIntent path. Each is -1 when its extra
     * is missing, and all three are sent unchanged with the request.
     */
    private int recordType;
    private int recordId;
    private int incomeType;

    /**
     * Created in onCreate around the detail container. Its root view goes into status_container,
     * and its onRefresh reruns the fetch.
     */
    private LoadingStatusPanel statusHelper;

    /**
     * recordType() 1 casts the item to AccountWithDrawInfo and 2 casts it to AccountIncomeInfo, so
     * the item's class must match its type or the cast throws. Any other type shows nothing and
     * leaves the title unchanged.
     */
    private void showRecordDetail(IRecordItem recordItem) {
        // record type 1: withdraw, 2: my income
        if (recordItem.recordType() == 1) {
            // A fragment already registered under the tag is reused instead of creating a second
            // one, and a reused fragment keeps its old arguments.
            Fragment detailFragment = getSupportFragmentManager().findFragmentByTag("withdraw");
            if (detailFragment == null) {
                detailFragment = WithDrawDetailFragment.newInstance((AccountWithDrawInfo) recordItem);
            }
            // Only a fragment that is not yet added is put in. commitNowAllowingStateLoss applies
            // the replace at once and does not throw if the state was already saved, which matters
            // when this runs from a network callback.
            if (!detailFragment.isAdded()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.record_detail_container, detailFragment, "withdraw");
                transaction.commitNowAllowingStateLoss();
            }
            setTitleWithAnimation(getString(R.string.account_record_withdraw_detail_title));
        } else if (recordItem.recordType() == 2) {
            Fragment detailFragment = getSupportFragmentManager().findFragmentByTag("my_income");
            if (detailFragment == null) {
                detailFragment = MyIncomeDetailFragment.newInstance((AccountIncomeInfo) recordItem);
            }
            if (!detailFragment.isAdded()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.record_detail_container, detailFragment, "my_income");
                transaction.commitNowAllowingStateLoss();
            }
            setTitleWithAnimation(getString(R.string.account_record_my_income_detail_title));
        }
    }

    /**
     * incomeType is varargs so callers may leave it out. Only its first value is sent; with none
     * the extra is absent and onCreate reads -1.
     */
    public static Intent newIntent(Context context, int recordType, int recordId, int... incomeType) {
        Intent intent = new Intent(context, AccountRecordDetailActivity.class);
        intent.putExtra("record_from_source", 1);
        intent.putExtra("record_type", recordType);
        intent.putExtra("record_id", recordId);
        if (incomeType.length > 0) {
            intent.putExtra("incomeType", incomeType[0]);
        }
        return intent;
    }

    static void startWithItem(Context context, IRecordItem recordItem) {
        if (recordItem == null) {
            return;
        }
        Intent intent = new Intent(context, AccountRecordDetailActivity.class);
        intent.putExtra("record_item", recordItem);
        intent.putExtra("record_from_source", 0);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_record_detail_activity);
        View containerView = findViewById(R.id.record_detail_container);
        statusHelper = new LoadingStatusPanel(this, containerView) {
            @Override
            public void onRefresh() {
                loadRecordDetail();
            }
        };
        FrameLayout statusLayout = findViewById(R.id.status_container);
        statusLayout.addView(statusHelper.getRootView());
        Intent intent = getIntent();
        // A missing source extra reads as 0, so any intent not built by newIntent takes the
        // parcelled-item path, and without an item the screen closes.
        if (intent.getIntExtra("record_from_source", 0) == 0) {
            IRecordItem recordItem = getIntent().getParcelableExtra("record_item");
            if (recordItem == null) {
                finish();
                return;
            }
            statusHelper.setState(1);
            showRecordDetail(recordItem);
        } else {
            recordType = intent.getIntExtra("record_type", -1);
            recordId = intent.getIntExtra("record_id", -1);
            incomeType = intent.getIntExtra("incomeType", -1);
            loadRecordDetail();
        }
    }

    private void loadRecordDetail() {
        // onSessionOpened runs once ensureLogin has a session. The token read there is final so
        // the failure path can pass that same token on.
        LoginRequirementHelper.ensureLogin(this, new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                statusHelper.setState(0);
                final String accessToken = Session.tryToGetAccessToken();
                ApiRequest.getAccountRecordDetailData(activity, accessToken, recordType, recordId, incomeType, new ApiCenter.Callback2<AccountRecordDetailResp>() {
                    @Override
                    public void onSuccessed(AccountRecordDetailResp result) {
                        // When isCreated is false the result is dropped, so no fragment
                        // transaction or panel update runs.
                        if (!isCreated) {
                            return;
                        }
                        if (result != null && result.getData() != null) {
                            JsonElement element = result.getData();
                            Gson gson = new GsonBuilder().create();
                            IRecordItem recordItem = null;
                            // A parse error is printed and leaves recordItem null, as does any
                            // recordType other than 1 or 2; both cases end in state 3.
                            if (recordType == 2) {
                                try {
                                    recordItem = gson.fromJson(element, AccountIncomeInfo.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (recordType == 1) {
                                try {
                                    recordItem = gson.fromJson(element, AccountWithDrawInfo.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (recordItem != null) {
                                statusHelper.setState(1);
                                showRecordDetail(recordItem);
                            } else {
                                statusHelper.setState(3);
                            }
                        } else {
                            statusHelper.setState(3);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (!isCreated) {
                            return;
                        }
                        // An auth error passes the active session and the token this request used
                        // to handleSessionExpired instead of showing state 3. Any other error sets
                        // state 3, from which onRefresh can retry.
                        if (ResponseCodes.isAuthError(error)) {
                            AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(), accessToken);
                        } else {
                            statusHelper.setState(3);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a login result, as judged by handleLoginResult, success reloads the record and
        // cancel closes the screen.
        AccountSessionHelper.handleLoginResult(this, requestCode, resultCode, data, new AccountSessionHelper.AccountResultCallback() {
            @Override
            public void onLoginSuccess() {
                loadRecordDetail();
            }

            @Override
            public void onLoginCancel() {
                finish();
            }
        });
    }
}
