/*
 * Gates entry to the picture market: it makes sure a login session exists, fetches the user's
 * personal audit info, and then opens either the audit welcome screen (no audit data) or the
 * picture market with the requested filter type, finishing itself with no transition. When asked
 * to, it first opens the contributor works screen for a result, and only when that screen returns
 * does it run the same login-and-fetch path. A loading status panel shows progress and error
 * states, and its refresh action restarts the whole path. The auditRequest field is the one shared
 * piece of state: it blocks a second fetch while one is pending, and it is cancelled in onDestroy.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.picturemarket.audit.AuditWelcomeActivity;
import com.caldebex.fotor.picturemarket.audit.ContributorWorksActivity;
import com.caldebex.fotor.picturemarket.audit.entity.PersonalAuditInfo;
import com.caldebex.fotor.picturemarket.audit.entity.PersonalAuditResponse;
import com.caldebex.fotor.post.official.LoadingStatusPanel;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorAlertDialog;

/**
 * 图片市场入口  跳转中间页面
 */
public class PicMarketJumpActivity extends BaseActivity {

    /**
     * Request code for the contributor works screen. onActivityResult matches on this code alone,
     * not on the result code, so any return from that screen continues into the login check.
     */
    private final int requestCode = 1006;
    private int pictureFilterType;
    private LoadingStatusPanel placeholderHelper;
    /**
     * Holds the pending audit-info call. A non-null value means a fetch is still running. It is
     * cleared in both callbacks and in onDestroy.
     */
    private Request auditRequest;

    public static Intent buildDefaultIntent(Context context) {
        // Filter type 4 is also the fallback that onCreate reads when the extra is absent, so both
        // entry points behave the same.
        return buildIntent(context, 4, false);
    }

    public static Intent buildIntentForType(Context context, int filterType) {
        return buildIntent(context, filterType, false);
    }

    /**
     * These extra keys must match the ones read in onCreate; a mismatch silently falls back to the
     * defaults false and 4.
     */
    public static Intent buildIntent(Context context, int filterType, boolean showContributor) {
        Intent intent = new Intent(context, PicMarketJumpActivity.class);
        intent.putExtra("picture_filter_type", filterType);
        intent.putExtra("show_contributor_page", showContributor);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_market_jump_activity);

        Intent intent = getIntent();
        // The contributor flag is honoured only on first creation. After a recreation,
        // savedInstanceState is non-null, the contributor screen is not launched a second time,
        // and the screen goes straight to the login check.
        boolean showContributor = savedInstanceState == null && intent.getBooleanExtra("show_contributor_page", false);
        pictureFilterType = intent.getIntExtra("picture_filter_type", 4);
        // Refresh re-enters ensureLoggedIn rather than just refetching, so a retry after an error
        // also re-checks the session.
        placeholderHelper = new LoadingStatusPanel(this, findViewById(R.id.jump_placeholder)) {
            @Override
            public void onRefresh() {
                ensureLoggedIn();
            }
        };
        FrameLayout statusView = findViewById(R.id.status_content);
        statusView.addView(placeholderHelper.getRootView());

        // Taking this branch defers the audit fetch until onActivityResult sees requestCode come
        // back.
        if (showContributor) {
            Intent contributorIntent = new Intent(this, ContributorWorksActivity.class);
            startActivityForResult(contributorIntent, requestCode);
        } else {
            ensureLoggedIn();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the request from finishing on a destroyed screen. The callbacks
        // also check isCreated for responses that still arrive.
        if (auditRequest != null) {
            auditRequest.cancel();
            auditRequest = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the login helper. A reported login success reruns the check,
        // which now finds an open session, and a cancelled login closes this screen.
        AccountSessionHelper.handleLoginResult(this, requestCode, resultCode, data, new AccountSessionHelper.AccountResultCallback() {
            @Override
            public void onLoginSuccess() {
                ensureLoggedIn();
            }

            @Override
            public void onLoginCancel() {
                finish();
            }
        });

        // Both this branch and a login success may call ensureLoggedIn for the same return. The
        // null check on auditRequest keeps that to one fetch.
        if (requestCode == this.requestCode) {
            ensureLoggedIn();
        }
    }

    /**
     * With no session the login alert asks first: confirming opens login for this screen's result,
     * declining or cancelling it closes the screen.
     */
    private void ensureLoggedIn() {
        // With a session already open, the alert is skipped and the fetch starts at once.
        if (Session.isSessionOpend()) {
            requestPersonalAuditInfo();
            return;
        }
        ToastUtils.showAlertDialog(this, getSupportFragmentManager(), getText(R.string.accounts_login_alert),
                new FotorAlertDialog.AlertDialogListener() {
            @Override
            public void onPositiveClick(FotorAlertDialog dialog) {
                AccountSessionHelper.startLoginForResult(PicMarketJumpActivity.this, AccountSessionHelper.REQUEST_LOGIN);
            }

            @Override
            public void onNegativeClick(FotorAlertDialog dialog) {
                finish();
            }

            @Override
            public void onCancel(FotorAlertDialog dialog) {
                finish();
            }
        });
    }

    /**
     * Starts the audit-info fetch with the active session's token. A response carrying data, or
     * carrying none, navigates onward and finishes this screen. A null response or a failure
     * leaves the panel in state 3, where refresh can retry.
     */
    private void requestPersonalAuditInfo() {
        // Prevents overlapping fetches, for example a refresh tap while an earlier call is still
        // running.
        if (auditRequest != null) {
            return;
        }
        // Puts the panel in state 0 before the call. Both error paths below switch it to state 3.
        placeholderHelper.setState(0);
        // The token is captured once so the failure path reports the exact token that was
        // rejected.
        final String accessToken = Session.getActiveSession().getAccessToken().access_token;
        auditRequest = ApiRequest.obtainPersonalAuditInfo(activity, accessToken,
                new ApiCenter.Callback2<PersonalAuditResponse>() {
            @Override
            public void onSuccessed(PersonalAuditResponse rsp) {
                // Cleared before the isCreated check so the guard in requestPersonalAuditInfo
                // never stays stuck on a finished call.
                auditRequest = null;
                if (!isCreated) {
                    return;
                }

                if (rsp != null) {
                    PersonalAuditInfo auditInfo = rsp.getData();
                    // A response whose data is null goes to the audit welcome screen. Otherwise
                    // the audit info and the filter type from the launching intent are handed to
                    // the market screen.
                    if (auditInfo == null) {
                        AuditWelcomeActivity.start(PicMarketJumpActivity.this);
                    } else {
                        PictureMarketActivity.startPictureMarket(PicMarketJumpActivity.this.activity, auditInfo, pictureFilterType);
                    }
                    finish();
                    // Both animations are 0, so this jump page disappears without a visible
                    // transition.
                    overridePendingTransition(0, 0);
                } else {
                    placeholderHelper.setState(3);
                }
            }

            @Override
            public void onFailure(String error) {
                auditRequest = null;
                if (!isCreated) {
                    return;
                }

                // On an auth error, the expiry handler is given the current session and the
                // rejected token. The panel still drops to state 3 either way.
                if (ResponseCodes.isAuthError(error)) {
                    Session oldSession = Session.getActiveSession();
                    AccountSessionHelper.handleSessionExpired(PicMarketJumpActivity.this, oldSession, accessToken);
                }
                placeholderHelper.setState(3);
            }
        });
    }

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }
}
