/*
 * Lets a signed-in user view, change and share their personal domain. fetchDomainInfo logs in
 * under request code 1101, loads the domain info and shows either the set-domain or the
 * share-domain fragment, while setViewState switches between the loading, error and content views.
 * Editing the domain opens a confirm dialog, and its positive button starts the login-then-modify
 * flow under code 1102; DomainModifyCallback and DomainModifyResultCallback run that flow and use
 * progressHelper, pendingModifyRequest and domainInfo. Pending requests are cancelled in
 * onDestroy, and domainInfo is kept across recreation through the saved state.
 */
package com.caldebex.fotor.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.pojo.AccountDomainInfo;
import com.caldebex.fotor.api.pojo.AccountDomainResp;
import com.caldebex.fotor.contest.ProgressDialogHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.share.ShareActivity;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PxBeeDomainActivity extends BaseActivity implements View.OnClickListener, DomainActionListener {
    private View loadingView;
    private View exceptionLayout;
    private FotorTextButton refreshButton;
    private FrameLayout containerLayout;

    /**
     * -1 matches none of the three states, so the first setViewState call always updates the
     * views.
     */
    private int viewState = -1;

    ProgressDialogHelper progressHelper;

    /**
     * Kept so onDestroy can cancel it; each callback sets it to null once a response arrives.
     */
    private Request pendingInfoRequest;
    /**
     * Package-visible because DomainModifyCallback stores the request here and
     * DomainModifyResultCallback clears it.
     */
    Request pendingModifyRequest;

    /**
     * Null until the info request succeeds or saved state restores it; DomainModifyResultCallback
     * reads it for the current domain name.
     */
    AccountDomainInfo domainInfo;

    /**
     * Skips a fragment that is already added, which lets the same tagged instance be reused.
     * commitAllowingStateLoss lets the commit go through when a network response arrives after
     * onSaveInstanceState, at the cost of that change not being saved.
     */
    private void showFragment(Fragment fragment, FragmentManager fragmentManager, String tag) {
        if (!fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.pxbee_domain_container, fragment, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * getCurrentFocus() returns null when no view has focus; the exception that follows is caught
     * and only printed.
     */
    private void hideKeyboard() {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchDomainInfo() {
        // Login is checked under request code 1101. When a login screen is needed,
        // onActivityResult calls this method again once the account matches.
        LoginRequirementHelper.ensureLoginForResult(this, 1101, new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                final String token = Session.getActiveSession().getAccessToken().access_token;
                setViewState(VIEW_STATE_LOADING);
                pendingInfoRequest = ApiRequest.fetchPxbeeDomainInfo(PxBeeDomainActivity.this, token, new ApiCenter.Callback2<AccountDomainResp>() {
                    @Override
                    public void onSuccessed(AccountDomainResp result) {
                        // Drops responses that arrive after the activity is torn down.
                        if (!isCreated) {
                            return;
                        }

                        pendingInfoRequest = null;
                        // A reply with no data is handled like a failure and shows the error
                        // layout with its refresh button.
                        if (result == null || result.getData() == null) {
                            setViewState(VIEW_STATE_EXCEPTION);
                        } else {
                            domainInfo = result.getData();

                            setViewState(VIEW_STATE_CONTENT);
                            String domainName = domainInfo.getDomainName();
                            String shareUrl = domainInfo.getUniqueUri();

                            // When isSetUniqueUri is true the share fragment is shown, otherwise
                            // the set-domain fragment; both get the domain name and the unique
                            // URI.
                            if (domainInfo.isSetUniqueUri()) {
                                showShareDomainFragment(domainName, shareUrl);
                            } else {
                                showSetDomainFragment(domainName, shareUrl);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (!isCreated) {
                            return;
                        }

                        pendingInfoRequest = null;
                        // An expired session goes back to login under 1101, so a successful
                        // re-login fetches again through onActivityResult.
                        if (ResponseCodes.isAuthError(error)) {
                            AccountSessionHelper.handleSessionExpired(PxBeeDomainActivity.this, 1101, token);
                        } else {
                            setViewState(VIEW_STATE_EXCEPTION);
                        }
                    }
                });
            }
        });
    }

    private void submitDomain(final String newDomain) {
        // Uses request code 1102, which onActivityResult checks without a callback.
        LoginRequirementHelper.ensureLoginForResult(this, 1102, new DomainModifyCallback(this, newDomain));
    }

    private void showSetDomainFragment(String domainName, String uniqueUri) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking the fragment up by tag first reuses an instance that the fragment manager
        // restored instead of creating a second one; newInstance runs only when none exists.
        Fragment fragment = (SetPxBeeDomainFragment) fragmentManager.findFragmentByTag("pxbee_set_domain_tag");
        if (fragment == null) {
            fragment = SetPxBeeDomainFragment.newInstance(domainName, uniqueUri);
        }

        showFragment(fragment, fragmentManager, "pxbee_set_domain_tag");
    }

    /**
     * Not private because DomainModifyResultCallback calls it after a successful change.
     */
    final void showShareDomainFragment(String domainName, String uniqueUri) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = (SharePxBeeDomainFragment) fragmentManager.findFragmentByTag("pxbee_share_domain_tag");
        if (fragment == null) {
            fragment = SharePxBeeDomainFragment.newInstance(domainName, uniqueUri);
        }

        showFragment(fragment, fragmentManager, "pxbee_share_domain_tag");
    }

    public static void start(FragmentActivity activity, String source) {
        activity.startActivity(new Intent(activity, PxBeeDomainActivity.class));
    }

    private static final int VIEW_STATE_CONTENT = 0;
    private static final int VIEW_STATE_LOADING = 1;
    private static final int VIEW_STATE_EXCEPTION = 2;

    /**
     * After each call exactly one of the loading, error and container views is visible; asking for
     * the current state again returns early without touching them.
     */
    private void setViewState(int state) {
        if (viewState == state) {
            return;
        }
        switch (state) {
            case VIEW_STATE_EXCEPTION:
                loadingView.setVisibility(View.GONE);
                exceptionLayout.setVisibility(View.VISIBLE);
                containerLayout.setVisibility(View.GONE);
                break;
            case VIEW_STATE_CONTENT:
                loadingView.setVisibility(View.GONE);
                exceptionLayout.setVisibility(View.GONE);
                containerLayout.setVisibility(View.VISIBLE);

                break;

            case VIEW_STATE_LOADING:
                loadingView.setVisibility(View.VISIBLE);
                exceptionLayout.setVisibility(View.GONE);
                containerLayout.setVisibility(View.GONE);
                break;
        }

        viewState = state;
    }

    @Override
    public void shareDomain(String domainName) {
        // Does nothing when the session has no user info; the share uses the profile's id and home
        // page.
        if (Session.hasUserInfo()) {
            UserInfo userInfo = Session.getActiveSession().getUserInfo();
            ShareActivity.startShare(this, userInfo.getProfile().getId(), userInfo.getProfile().getHomePage(), 1);
        }
    }

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    /**
     * Hides the keyboard and asks for confirmation before submitting. An existing dialog under the
     * same tag is reused rather than stacked.
     */
    @Override
    public void onDomainUpdated(final String newDomain) {
        hideKeyboard();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FotorAlertDialog confirmDialog = (FotorAlertDialog) fragmentManager.findFragmentByTag("pxbee_domain_confirm_tag");
        if (confirmDialog == null) {
            confirmDialog = FotorAlertDialog.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("MESSAGE", this.getString(R.string.account_personal_pxbee_domain_confirm_des, newDomain));
            bundle.putString("NEGATIVE_BUTTON_TEXT", this.getString(R.string.account_personal_pxbee_domain_confirm_negative_text));
            bundle.putString("POSITIVE_BUTTON_TEXT", this.getString(R.string.account_personal_pxbee_domain_confirm_positive_text));
            bundle.putBoolean("CANCEL_ON_TOUCH_OUTSIDE", true);
            // Storing the new domain in the arguments lets onCreate rebuild the listener after the
            // activity is recreated.
            bundle.putString("pxbee_new_domain", newDomain);
            confirmDialog.setArguments(bundle);
            confirmDialog.setAlertDialogListener(createConfirmListener(newDomain));
        }
        // Keeps the dialog from being shown a second time while it is already added.
        if (!confirmDialog.isAdded()) {
            confirmDialog.showDialog(fragmentManager, "pxbee_domain_confirm_tag", true);
        }
    }

    /**
     * Only the positive button acts; the negative button or a cancel leaves the domain unchanged.
     */
    private FotorAlertDialog.AlertDialogListener createConfirmListener(final String newDomain) {
        return new FotorAlertDialog.AlertDialogListener() {
            @Override
            public void onPositiveClick(FotorAlertDialog dialog) {
                submitDomain(newDomain);
            }

            @Override
            public void onNegativeClick(FotorAlertDialog dialog) {

            }

            @Override
            public void onCancel(FotorAlertDialog dialog) {

            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each check is tied to one request code: a matching 1101 result reloads the domain info,
        // while the 1102 check passes no callback.
        LoginRequirementHelper.checkAccountForResult(this, requestCode, 1101, resultCode, data, new LoginRequirementHelper.AccountMatchCallback() {
            @Override
            public void onAccountMatched() {
                fetchDomainInfo();
            }
        });

        LoginRequirementHelper.checkAccountForResult(this, requestCode, 1102, resultCode, data, null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // refreshButton, in the error layout, is the only view that onCreate registers with this
        // listener.
        if (id == R.id.exception_refresh_btn) {
            fetchDomainInfo();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pxbee_domain_activity);
        // On recreation the saved domain info is restored. If the confirm dialog is still shown,
        // it gets a new listener built from the domain stored in its arguments.
        if (savedInstanceState != null) {
            domainInfo = savedInstanceState.getParcelable("account_domain_info");
            FotorAlertDialog confirmDialog = (FotorAlertDialog) getSupportFragmentManager().findFragmentByTag("pxbee_domain_confirm_tag");
            if (confirmDialog != null && confirmDialog.getArguments() != null
                    && confirmDialog.getArguments().getString("pxbee_new_domain") != null) {
                confirmDialog.setAlertDialogListener(createConfirmListener(confirmDialog.getArguments().getString("pxbee_new_domain")));
            }
        }

        progressHelper = new ProgressDialogHelper(this);
        loadingView = findViewById(R.id.pxbee_domain_loading_view);
        exceptionLayout = findViewById(R.id.exception_layout);
        containerLayout = (FrameLayout) findViewById(R.id.pxbee_domain_container);
        // Returning false leaves the touch unconsumed, so child views still receive it while a tap
        // on the container hides the keyboard.
        containerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard();
                }
                return false;
            }
        });

        refreshButton = (FotorTextButton) findViewById(R.id.exception_refresh_btn);
        refreshButton.setOnClickListener(this);

        setTitleWithAnimation(getString(R.string.account_personal_pxbee_domain_name));

        // With restored info there is no reload; the content fragment comes back through the
        // fragment manager's own state restore.
        if (domainInfo == null) {
            fetchDomainInfo();
        } else {
            setViewState(VIEW_STATE_CONTENT);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the in-flight requests here, together with the isCreated checks in the
        // callbacks, keeps late responses from reaching a destroyed activity.
        super.onDestroy();
        if (pendingInfoRequest != null) {
            pendingInfoRequest.cancel();
            pendingInfoRequest = null;
        }

        if (pendingModifyRequest != null) {
            pendingModifyRequest.cancel();
            pendingModifyRequest = null;
        }
        progressHelper.dismissProgress();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null domainInfo is saved as null, so onCreate fetches again after recreation.
        outState.putParcelable("account_domain_info", domainInfo);
    }
}
