/*
 * Shows a web page about the photographer programme with a join button under it, and decides what
 * the join tap does from the session and audit state. The join container starts hidden. It can
 * only appear after the web fragment calls onPageLoaded, which sets joinRequested, and after that
 * onResume checks visibility again each time the screen returns, for example after login or an
 * audit submission. On tap: with no session an alert offers login, with a session but no user info
 * the tips screen opens, and with user info but no submitted audit the audit welcome screen
 * starts. The fragment is looked up by tag so it is reused when the activity is recreated.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.picturemarket.audit.AuditWelcomeActivity;
import com.caldebex.fotor.webview.WebViewFragment;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PhotographerDesActivity extends BaseActivity implements View.OnClickListener, WebViewFragment.PageLoadListener {
    /**
     * Tag under which the web fragment is added and found again after recreation.
     */
    private final String TAG = "photographer_des_tag";
    private WebViewFragment webViewFragment;
    private View joinContainer;
    private FotorTextButton joinButton;

    /**
     * Stays false until the page has loaded, and until then onResume leaves the join container
     * hidden.
     */
    private boolean joinRequested = false;

    /**
     * The container is hidden only when there is a session, user info exists and the audit has
     * been submitted. In every other case it is shown.
     */
    private void updateJoinVisibility() {
        if (Session.getActiveSession() != null) {
            if (Session.hasUserInfo()) {
                if (Session.tryToGetAuditInfoIsSubmit()) {
                    joinContainer.setVisibility(View.GONE);
                } else {
                    joinContainer.setVisibility(View.VISIBLE);
                }
            } else {
                joinContainer.setVisibility(View.VISIBLE);
            }
        } else {
            joinContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the screen with no extras in the intent.
     */
    public static void start(Context context, boolean showGuide) {
        Intent intent = new Intent(context, PhotographerDesActivity.class);
        context.startActivity(intent);
    }

    private void openTips() {
        Intent intent = new Intent(this, PhotographerTipsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPageLoaded() {
        // From now on every resume checks the join container's visibility again.
        joinRequested = true;
        updateJoinVisibility();
    }

    @Override
    protected void onActionBarBackClick() {
        // The action bar back arrow does the same as the system back button.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login the tips screen opens, and a cancelled login does nothing.
        LoginHelper.handleActivityResult(this, requestCode, resultCode, data, new LoginHelper.LoginResultListener() {
            @Override
            public void onLoggedIn() {
                openTips();
            }

            @Override
            public void onNotLoggedIn() {
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.photographer_join_btn) {
            if (Session.getActiveSession() != null) {
                if (Session.hasUserInfo()) {
                    // If the audit is already submitted the tap does nothing, which matches the
                    // container being hidden in that state.
                    if (!Session.tryToGetAuditInfoIsSubmit()) {
                        AuditWelcomeActivity.start(this);
                    }
                } else {
                    openTips();
                }
            } else {
                // Not signed in: a confirm dialog appears whose positive button starts login,
                // while the negative button and cancel close it with no further action.
                ToastUtils.showAlertDialog(PhotographerDesActivity.this, getSupportFragmentManager(), getString(R.string.accounts_login_alert), new FotorAlertDialog.AlertDialogListener() {
                    @Override
                    public void onPositiveClick(FotorAlertDialog dialog) {
                        AccountSessionHelper.startLogin(PhotographerDesActivity.this);
                    }

                    @Override
                    public void onNegativeClick(FotorAlertDialog dialog) {

                    }

                    @Override
                    public void onCancel(FotorAlertDialog dialog) {

                    }
                });
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photographer_des_activity);
        joinRequested = false;
        joinContainer = findViewById(R.id.photographer_join_container);
        // Stays hidden until onPageLoaded reports that the page has loaded.
        joinContainer.setVisibility(View.GONE);
        joinButton = (FotorTextButton) findViewById(R.id.photographer_join_btn);
        joinButton.setOnClickListener(this);
        // After recreation the fragment manager may already hold the fragment, so a new one is
        // built only when none is found.
        webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        if (webViewFragment == null) {
            webViewFragment = WebViewFragment.newInstance("https://media.photomarket.example/affiliate/photographer/photographer-desc.html", null, null, null);
        }
        // Added only when not yet attached. commitAllowingStateLoss lets the commit go through
        // even after state has been saved, but then the change may be lost on restore.
        if (!webViewFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.photographer_des_view, webViewFragment, TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the page has loaded there is nothing to show, so the check waits for
        // joinRequested.
        if (joinRequested) {
            updateJoinVisibility();
        }
    }
}
