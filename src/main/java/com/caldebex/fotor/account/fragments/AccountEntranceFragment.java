/*
 * Shows one screen that switches between email login and email sign-up, checks the typed email and
 * password, and then either logs in or, once the terms dialog is accepted, registers. A boolean
 * mode flag decides which title, submit label, toggle button and forgot-password link are shown.
 * Each mode has its own agreement flag, and that flag decides whether submit and the social
 * buttons are enabled. On the first resume the mode comes from a stored email: login if one
 * exists, sign-up if not. A successful request creates a session, broadcasts the change, stores
 * the email and notifies the host activity through its listener.
 */
package com.caldebex.fotor.account.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.account.LoginByPhoneAct;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.AccountTextVerifyUtils;
import com.caldebex.fotor.account.utils.SocialSignUpButtons;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.ProgressDialogHelper;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.main.ServerProtocolDialog;
import com.caldebex.fotor.webview.WebViewActivity;
import com.caldebex.fotorsdk.account.LoginResp;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.pojo.AccessToken;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.api.UrlConfig;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The host activity must implement AccountActionListener for title updates and result callbacks to
 * reach it; if it does not, listener stays null and each of those calls is skipped.
 */
public class AccountEntranceFragment extends Fragment implements View.OnClickListener, SocialSignUpButtons.SocialClickCallback {

    private final String tag = AccountEntranceFragment.class.getSimpleName();
    private final LoggerFactory.Logger logger = LoggerFactory.create(tag, LoggerFactory.LoggerType.CONSOLE);

    private AccountActionListener listener;
    /**
     * True from onCreate until onDestroy; the register failure path checks it before it touches
     * any views.
     */
    private boolean isAlive = false;

    protected FotorAnimHintEditTextView emailInput, passwordInput;
    protected FotorTextView forgotPasswordLink;
    protected TextView submitButton;
    private CheckBox agreeCheckBox;

    /**
     * Mirrors the current mode's agreement flag and drives the submit button, the checkbox state
     * and whether IME Done on the password field submits.
     */
    private boolean isSubmitEnabled = true;
    /**
     * Chosen once by restoreSavedAccount on the first resume, then flipped only by
     * toggleLoginMode.
     */
    private boolean isLoginMode;

    protected String savedEmail;
    protected String savedPassword;

    /**
     * Makes the stored email decide the mode only on the first resume, so a mode the user toggled
     * to survives later pause and resume cycles.
     */
    private boolean isFirstResume = true;
    boolean isRequesting = false;

    private ProgressDialogHelper progressDialog;
    private String contestName;
    private FotorTextView signUpButton;
    private LinearLayout loginButton;
    /**
     * Each mode keeps its own agreement state, so unchecking the box in one mode does not disable
     * submit in the other; both start true, matching isSubmitEnabled.
     */
    private boolean isLoginAgreed = true;
    private boolean isSignUpAgreed = true;
    private SocialSignUpButtons agreementHelper;
    private View loginContainer;

    public AccountEntranceFragment() {
    }

    /**
     * Applies the current mode to the submit label and background and to which toggle button
     * shows; INVISIBLE keeps the hidden toggle's layout space. The title goes to the host via
     * onUserNameUpdated, and sign-up mode uses the same string for title and button.
     */
    private void updateTitleAndButtons() {
        int titleRes;
        int btnTextRes;
        if (isLoginMode) {
            titleRes = R.string.accounts_entrance_page_title_login;
            btnTextRes = R.string.accounts_log_in_btn_text;
            loginButton.setVisibility(View.INVISIBLE);
            signUpButton.setVisibility(View.VISIBLE);
            submitButton.setBackgroundResource(R.drawable.raised_btn_ripple_background_black);
        } else {
            titleRes = R.string.accounts_entrance_page_title_sign_up;
            btnTextRes = R.string.accounts_entrance_page_title_sign_up;
            submitButton.setBackgroundResource(R.drawable.raised_btn_ripple_background);
            loginButton.setVisibility(View.VISIBLE);
            signUpButton.setVisibility(View.INVISIBLE);
        }
        submitButton.setText(btnTextRes);

        if (listener != null) {
            listener.onUserNameUpdated(getString(titleRes));
        }
    }

    /**
     * A non-empty stored email selects login mode and is kept in savedEmail so
     * fillSavedCredentials can prefill it; otherwise sign-up mode is selected.
     */
    private void restoreSavedAccount() {
        String email = AccountSessionHelper.getSavedEmail();
        if (!TextUtils.isEmpty(email)) {
            this.isLoginMode = true;
            savedEmail = email;
        } else {
            this.isLoginMode = false;
        }
    }

    /**
     * The request is built before the progress dialog is shown so that the dialog's cancel
     * listener can cancel it; both callbacks dismiss that same dialog.
     */
    private void login(final String email, final String password) {
        final Request<?> request = ApiRequest.login(getContext(), email, password, new ApiCenter.Callback2<LoginResp>() {
            @Override
            public void onSuccessed(LoginResp obj) {
                progressDialog.dismissProgress();
                logger.debug("login success:" + obj);
                // The session is built from the response token with login type 0, and the
                // broadcast lets session-change receivers pick up the new active session.
                Session.createWithAccessToken(obj.createAccessTokenObj(0), App.instance);
                SessionChangeReceiver.sendSessionChanged(getContext(), Session.getActiveSession(), 0);

                passwordInput.getEditText().setText("");

                // hide keyboard
                Activity activity = getActivity();
                // The keyboard is hidden only when the fragment is still attached and the activity
                // has a focused view.
                View view = activity != null ? activity.getCurrentFocus() : null;
                if (view != null) {
                    ((InputMethodManager) activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            view.getWindowToken(), 0);
                }

                // Storing the email makes the next first resume start in login mode with the
                // address prefilled.
                AccountSessionHelper.saveEmail(email);

                if (listener != null) {
                    listener.onSessionExpired();
                }
            }

            @Override
            public void onFailure(String errorCode) {
                progressDialog.dismissProgress();
                // Codes 051 and 052 share one alert message and 750 has its own; any other code
                // falls through to the generic error toast.
                if (ResponseCodes.isCode051(errorCode) || ResponseCodes.isCode052(errorCode)) {
                    ToastUtils.showAlertDialog(getContext(), getChildFragmentManager(), getString(R.string.response_error_code_051), null);
                } else if (ResponseCodes.isCode750(errorCode)) {
                    ToastUtils.showAlertDialog(getContext(), getChildFragmentManager(), getString(R.string.login_more_times), null);
                } else {
                    ToastUtils.showError(getContext(), errorCode);
                }
            }
        });

        // Cancelling the progress dialog cancels the pending request; the null check covers
        // ApiRequest returning no request.
        progressDialog.showProgress().setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (request != null) {
                    request.cancel();
                }
            }
        });
    }

    /**
     * The email is filled only in login mode, while savedPassword is filled in either mode
     * whenever it is non-empty.
     */
    private void fillSavedCredentials() {
        if (isLoginMode && !TextUtils.isEmpty(savedEmail)) {
            emailInput.getEditText().setText(savedEmail);
        }
        if (!TextUtils.isEmpty(savedPassword)) {
            passwordInput.getEditText().setText(savedPassword);
        }
    }

    /**
     * Uses the decor view's window token, so it needs no focused view; any exception is printed
     * and swallowed so a click handler never fails here.
     */
    private void hideKeyboard() {
        try {
            Activity act = getActivity();
            if (act != null) {
                ((InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(act.getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * true opens the terms of service URL and false the privacy policy URL, both passed to
     * WebViewActivity under the "extra_web_url" extra.
     */
    private void openAgreementPage(boolean terms) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        if (terms) {
            intent.putExtra("extra_web_url", UrlConfig.getTermofserviceUrl());
        } else {
            intent.putExtra("extra_web_url", UrlConfig.getPrivacyPolicy());
        }
        startActivity(intent);
    }

    /**
     * Reuses a dialog already tagged "accountRegister" in the child fragment manager, or creates
     * one. register runs only from the dialog's apply callback, so sign-up needs the protocol to
     * be accepted first.
     */
    public void showRegisterProtocol(final String email, final String password) {
        ServerProtocolDialog dialog = (ServerProtocolDialog) getChildFragmentManager().findFragmentByTag("accountRegister");
        if (dialog == null) {
            dialog = new ServerProtocolDialog();
        }
        dialog.setCallback(new ServerProtocolDialog.ServerProtocolCallback() {
            @Override
            public void apply() {
                register(email, password);
            }

            @Override
            public boolean canDismiss() {
                return true;
            }

            @Override
            public void onDismiss() {

            }
        });
        dialog.show(getChildFragmentManager(), "accountRegister");
    }

    private void onAgreementPlaceholder() {
    }

    /**
     * Uses the same request, progress and cancel pattern as login; the token comes from data.data
     * and gets login type 0 before the session is created.
     */
    private void register(final String email, final String password) {
        final Request<?> request = ApiRequest.register(getContext(), email, password, new ApiCenter.Callback2<LoginResp>() {
            @Override
            public void onSuccessed(final LoginResp data) {
                isRequesting = false;
                AccessToken accessToken = data.data;
                accessToken.loginType = 0;
                Session.createWithAccessToken(accessToken, App.instance);
                SessionChangeReceiver.sendSessionChanged(getContext(), Session.getActiveSession(), 0);
                AccountSessionHelper.saveEmail(email);

                progressDialog.dismissProgress();

                if (listener != null) {
                    listener.onSessionExpired();
                }
            }

            @Override
            public void onFailure(String errorCode) {
                isRequesting = false;
                ToastUtils.showError(getContext(), errorCode);
                progressDialog.dismissProgress();
                // For code 104 the error toast is shown first. Then, if the fragment is alive,
                // toggleLoginMode flips the mode (from sign-up to login when the request began in
                // sign-up) and clears the password. The email is then stored in savedEmail and
                // filled back in.
                if (ResponseCodes.isCode104(errorCode)) {
                    if (isAlive) {
                        toggleLoginMode();
                        savedEmail = email;
                        fillSavedCredentials();

                    }
                }
            }
        });

        progressDialog.showProgress().setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (request != null) {
                    request.cancel();
                }
            }
        });
    }

    /**
     * setChecked notifies the checkbox listener only when the state actually changes, so calling
     * it from that listener does not loop.
     */
    private void updateSubmitState() {
        submitButton.setEnabled(isSubmitEnabled);
        agreeCheckBox.setChecked(isSubmitEnabled);
    }

    /**
     * Must run before onResume, because updateTitleAndButtons, fillSavedCredentials and
     * toggleLoginMode all use the views bound here.
     */
    private void initViews(View view) {
        agreementHelper = new SocialSignUpButtons(view, this);
        agreementHelper.createListeners();

        FotorTextView termsPrivacyText = (FotorTextView) view.findViewById(R.id.login_terms_of_service_link);
        String termsPrivacyStr = getString(R.string.accounts_entrance_login_agree_protocol);
        SpannableStringBuilder builder = new SpannableStringBuilder(termsPrivacyStr);

        String termsStr = getString(R.string.string_terms_of_service);
        String privacyStr = getString(R.string.string_privacy_policy);

        // Finds the localized phrases inside the agreement sentence. For example, in "Agree to
        // Terms" with the phrase "Terms", the index is 9 and the end is 9 + 5 = 14. A phrase that
        // is not found gives -1 and stays plain text.
        int indexOfTerms = termsPrivacyStr.indexOf(termsStr);
        int endOfTerms = indexOfTerms + termsStr.length();
        int indexOfPrivacy = termsPrivacyStr.indexOf(privacyStr);
        int endOfPrivacy = indexOfPrivacy + privacyStr.length();

        // Each phrase gets a colour span and a clickable span; updateDrawState turns off the
        // underline the clickable span would otherwise draw.
        if (indexOfTerms != -1) {
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.fotor_controlNormal_light)),
                    indexOfTerms, endOfTerms, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            builder.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View view) {
                    openAgreementPage(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, indexOfTerms, endOfTerms, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (indexOfPrivacy != -1) {
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.fotor_controlNormal_light)),
                    indexOfPrivacy, endOfPrivacy, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View view) {
                    openAgreementPage(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, indexOfPrivacy, endOfPrivacy, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Without LinkMovementMethod the ClickableSpans would receive no touches.
        termsPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
        termsPrivacyText.setText(builder);

        agreeCheckBox = (CheckBox) view.findViewById(R.id.accounts_agree_policy);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the new state in the current mode's flag only, then refreshes submit and
                // the social buttons from it.
                if (isLoginMode) {
                    isLoginAgreed = isChecked;
                    isSubmitEnabled = isLoginAgreed;
                } else {
                    isSignUpAgreed = isChecked;
                    isSubmitEnabled = isSignUpAgreed;
                }
                updateSubmitState();
                agreementHelper.setButtonsEnabled(isSubmitEnabled);

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        loginContainer = view.findViewById(R.id.account_login_container);
        loginContainer.setOnClickListener(this);
        submitButton = (TextView) view.findViewById(R.id.btnLoginSignUp);
        submitButton.setOnClickListener(this);
        signUpButton = (FotorTextView) view.findViewById(R.id.account_signup__btn);
        signUpButton.setOnClickListener(this);
        loginButton = (LinearLayout) view.findViewById(R.id.account_login_btn);
        loginButton.setOnClickListener(this);
        emailInput = (FotorAnimHintEditTextView) view.findViewById(R.id.account_login_email);
        emailInput.setErrorEnable(true);
        // Turning off state saving stops Android from restoring the field text on its own;
        // onResume refills the fields from the stored values instead.
        emailInput.getEditText().setSaveEnabled(false);
        passwordInput = (FotorAnimHintEditTextView) view.findViewById(R.id.account_login_password);
        passwordInput.setErrorEnable(true);
        passwordInput.getEditText().setSaveEnabled(false);

        passwordInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME Done submits only while the agreement allows it; returning true consumes the
                // action, and anything else is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE && isSubmitEnabled) {
                    submitAttempt();
                    return true;
                }
                return false;
            }
        });

        forgotPasswordLink = (FotorTextView) view.findViewById(R.id.tvForgetPassword);
        forgotPasswordLink.setOnClickListener(this);
    }

    /**
     * Entering login keeps a typed email and focuses the password field, or fills savedEmail if
     * the email field is empty, and shows the forgot link. Entering sign-up clears the email and
     * hides the link. Both paths then restore that mode's agreement flag.
     */
    private void toggleLoginMode() {
        isLoginMode = !isLoginMode;
        emailInput.requestFocus();
        passwordInput.getEditText().setText("");
        if (isLoginMode) {
            if (!TextUtils.isEmpty(emailInput.getEditText().getText().toString())) {
                passwordInput.requestFocus();
            } else if (!TextUtils.isEmpty(savedEmail)) {
                emailInput.getEditText().setText(savedEmail);
                passwordInput.requestFocus();
            }
            forgotPasswordLink.setVisibility(View.VISIBLE);
            isSubmitEnabled = isLoginAgreed;
        } else {
            emailInput.getEditText().setText("");
            forgotPasswordLink.setVisibility(View.GONE);
            isSubmitEnabled = isSignUpAgreed;
        }

        updateTitleAndButtons();
        updateSubmitState();

        // Guarded because the helper is set only in initViews.
        if (agreementHelper != null) {
            agreementHelper.setButtonsEnabled(isSubmitEnabled);
        }
    }

    @Override
    public void onFacebookClick(View view) {
        onAgreementPlaceholder();
    }

    /**
     * Passes the shared progress dialog to the host's onContestSelected.
     */
    @Override
    public void onGoogleClick(View view) {
        if (listener != null) {
            listener.onContestSelected(progressDialog);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host context implements AccountActionListener.
        if (context instanceof AccountActionListener) {
            listener = (AccountActionListener) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener and isAlive stops late request callbacks from notifying the host
        // or, on register failure, touching views.
        listener = null;
        isAlive = false;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The mode is restored only once, but every resume reapplies the forgot-link visibility,
        // title and buttons, and refills the credentials.
        if (isFirstResume) {
            restoreSavedAccount();
            isFirstResume = false;
        }

        if (isLoginMode) {
            forgotPasswordLink.setVisibility(View.VISIBLE);
        } else {
            forgotPasswordLink.setVisibility(View.GONE);
        }
        updateTitleAndButtons();
        fillSavedCredentials();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Validates both fields separately, so both errors can show at once. The email is trimmed and
     * the password is not. A valid pair logs in when in login mode, and otherwise opens the
     * protocol dialog before registering.
     */
    public void submitAttempt() {

        String email = emailInput.getEditText().getText().toString().trim();
        String password = passwordInput.getEditText().getText().toString();

        AccountTextVerifyUtils.VerifyResult emailResult = new AccountTextVerifyUtils.VerifyResult();
        AccountTextVerifyUtils.verifyEmail(emailResult, email);
        if (!emailResult.valid) {
            emailInput.setError(emailResult.message);
        }

        AccountTextVerifyUtils.VerifyResult passwordResult = new AccountTextVerifyUtils.VerifyResult();
        AccountTextVerifyUtils.verifyPassword(passwordResult, password);
        if (!passwordResult.valid) {
            passwordInput.setError(passwordResult.message);
        }

        if (emailResult.valid && passwordResult.valid) {
            if (isLoginMode) {
                login(email, password);
            } else {
                showRegisterProtocol(email, password);
            }
        }
        logger.debug("tv login");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The keyboard is hidden before any click is dispatched.
        hideKeyboard();

        switch (v.getId()) {
            case R.id.btnLoginSignUp:
                submitAttempt();
                break;
            // Both toggle buttons share one handler, since only the one for the other mode is
            // visible.
            case R.id.account_signup__btn:
            case R.id.account_login_btn:
                toggleLoginMode();
                break;
            case R.id.tvForgetPassword:
                startActivity(new Intent(getActivity(), LoginByPhoneAct.class));
                break;
            // Tapping the background container dismisses the keyboard of whichever view has focus.
            case R.id.account_login_container:
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    ((InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            view.getWindowToken(), 0);
                }
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The contest name argument is optional; with no arguments the field stays null.
            contestName = args.getString("extra_contest_name");
        }

        isAlive = true;
        // onCreate runs before onCreateView and any click, so the progress helper exists before
        // login or register uses it.
        progressDialog = new ProgressDialogHelper(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_sign_up_page, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * This and the following lifecycle overrides only forward events to the analytics tracking
     * helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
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
}
