/*
 * Decides whether the signed-in user sees the photographer tips or is sent to the audit welcome
 * screen. loadAuditStatus hides both content views and shows a cancelable progress dialog. It then
 * fetches the user info, stores it in the active session, and shows the tips only when
 * Session.tryToGetAuditInfoIsSubmit() reports true; otherwise it starts AuditWelcomeActivity and
 * finishes. When no session is open, or the fetch fails with an auth error, it hands off to
 * LoginHelper, and a successful login result re-runs loadAuditStatus. Only one fetch is kept in
 * request; it is replaced on each retry and cancelled on destroy.
 */
package com.caldebex.fotor.picturemarket;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.contest.ProgressDialogHelper;
import com.caldebex.fotor.picturemarket.audit.AuditWelcomeActivity;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.account.pojo.UserInfoResp;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 摄影师专用提示
 */

public class PhotographerTipsActivity extends BaseActivity implements DialogInterface.OnCancelListener {

    /**
     * At most one of tipsContainer and exceptionLayout is visible; both stay hidden while loading
     * or while waiting for login.
     */
    private View tipsContainer;
    private View exceptionLayout;
    private ProgressDialogHelper progressHelper;
    private FotorTextButton refreshButton;

    /**
     * The fetch in flight, or null once a callback has run or before any fetch starts.
     */
    private Request request;

    /**
     * Called from onCreate, from the error layout's refresh button and after a successful login.
     */
    private void loadAuditStatus() {
        // Both views are hidden first so an earlier result stays off screen during a retry or a
        // login hand-off.
        tipsContainer.setVisibility(View.GONE);
        exceptionLayout.setVisibility(View.GONE);

        if (Session.isSessionOpend()) {
            // A repeated call, such as a refresh tap, cancels the earlier fetch so only the newest
            // one drives the views.
            if (request != null) {
                request.cancel();
            }

            progressHelper.dismissProgress();
            // Cancelling this dialog reaches onCancel, which closes the screen.
            progressHelper.showProgress().setOnCancelListener(this);

            // The token is captured once so the auth-error path passes ensureLoggedIn the same
            // token the fetch used.
            final String tempToken = Session.getActiveSession().getAccessToken().access_token;
            request = LoginHelper.fetchUserInfo(this, tempToken, new LoginHelper.LoginCallback() {
                @Override
                public void onSuccess(UserInfoResp response) {
                    // After the screen is no longer created, the callback touches nothing.
                    if (!isCreated) {
                        return;
                    }
                    request = null;
                    progressHelper.dismissProgress();
                    // A reply with no data is shown as the error layout, whose refresh button
                    // retries.
                    if (response == null || response.data == null) {
                        tipsContainer.setVisibility(View.GONE);
                        exceptionLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    UserInfo userInfo = response.data;
                    // The fetched info is saved into the session before the submit check on the
                    // next step, which is read from Session.
                    if (Session.getActiveSession() != null) {
                        Session.getActiveSession().setUserInfo(PhotographerTipsActivity.this, userInfo);
                    }
                    if (Session.tryToGetAuditInfoIsSubmit()) {
                        tipsContainer.setVisibility(View.VISIBLE);
                        exceptionLayout.setVisibility(View.GONE);
                    } else {
                        // The screen finishes after starting the welcome screen, so Back does not
                        // return to this empty page.
                        AuditWelcomeActivity.start(PhotographerTipsActivity.this);
                        finish();
                    }
                }

                @Override
                public void onFailure(final String errCode) {
                    if (!isCreated) {
                        return;
                    }
                    request = null;
                    progressHelper.dismissProgress();
                    // With an auth error, both views stay hidden and login is handled by
                    // ensureLoggedIn. Any other error shows the retry layout.
                    if (ResponseCodes.isAuthError(errCode)) {
                        LoginHelper.ensureLoggedIn(PhotographerTipsActivity.this, Session.getActiveSession(), tempToken);
                        tipsContainer.setVisibility(View.GONE);
                        exceptionLayout.setVisibility(View.GONE);
                    } else {
                        tipsContainer.setVisibility(View.GONE);
                        exceptionLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else {
            // A session object that is not open is handed to ensureLoggedIn with its token. With
            // no session at all, the login screen is launched.
            if (Session.getActiveSession() != null) {
                final String tempToken = Session.getActiveSession().getAccessToken().access_token;
                LoginHelper.ensureLoggedIn(this, Session.getActiveSession(), tempToken);
            } else {
                LoginHelper.launchLogin(this);
            }
        }
    }

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login reloads. onNotLoggedIn leaves both views hidden.
        LoginHelper.handleActivityResult(this, requestCode, resultCode, data, new LoginHelper.LoginResultListener() {
            @Override
            public void onLoggedIn() {
                loadAuditStatus();
            }

            @Override
            public void onNotLoggedIn() {

            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Triggered by cancelling the progress dialog shown in loadAuditStatus.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photographer_tips_activity);

        progressHelper = new ProgressDialogHelper(this);
        tipsContainer = findViewById(R.id.photographer_tips_container);
        exceptionLayout = findViewById(R.id.exception_layout);
        refreshButton = (FotorTextButton) findViewById(R.id.exception_refresh_btn);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadAuditStatus();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The views and progressHelper must be assigned before this first load, because
        // loadAuditStatus uses all of them.
        loadAuditStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a late reply from reaching a destroyed activity.
        if (request != null) {
            request.cancel();
        }
    }
}
