/*
 * Collects a user's email, contact address, phone number and SMS verification code for an audit
 * flow, and stores them in an AuditContactInfo that is handed to the host activity when that
 * activity implements AuditFlowListener. The info arrives through the fragment arguments on a
 * fresh start, or from the saved state after recreation. onResume copies it into the inputs, and
 * onPause and onSaveInstanceState copy the inputs back. A main-thread Handler runs the resend
 * countdown, which starts when the SMS request succeeds; the countdown and the codeSent flag are
 * saved and restored with the contact info. Text watchers keep the next and send buttons enabled
 * only while the typed values pass the account text checks.
 */
package com.caldebex.fotor.picturemarket.audit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.AccountTextVerifyUtils;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.ProgressDialogHelper;
import com.caldebex.fotor.picturemarket.audit.entity.AreaEntity;
import com.caldebex.fotor.picturemarket.audit.entity.AuditContactInfo;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.api.SimpleModel;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorEditText;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AuditContactInfoFragment extends Fragment implements View.OnClickListener {
    /**
     * Shared model that every read and write of the form goes through. It must be non-null before
     * initViews or any watcher runs, which onCreateView ensures.
     */
    private AuditContactInfo contactInfo;
    private FotorAnimHintEditTextView contactAddressInput;
    private FotorAnimHintEditTextView emailInput;
    private FotorTextButton sendCodeButton;
    private FotorAnimHintEditTextView verifyCodeInput;
    private FotorTextView telephoneSelectorView;
    private FotorEditText telephoneInput;
    private FotorTextView telephoneErrorView;
    private View nextButton;
    private AuditFlowListener listener;
    private final int phoneLength = 11;
    private final int countdownSeconds = 60;
    private final int countdownMessageId = 1;
    /**
     * 60 means no countdown is running, and values from 1 to 59 mean a countdown is in progress;
     * onCreateView relies on this to decide whether to resume ticking after a restore.
     */
    private int countdownRemaining = 60;
    // Ticks the resend countdown once per second until it reaches zero.
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // Each message decrements before drawing, so the first tick after a successful send
            // shows 59; after 60 ticks the value hits 0, resets to 60 and re-enables the button.
            super.handleMessage(message);
            AuditContactInfoFragment.this.countdownRemaining--;
            AuditContactInfoFragment.this.sendCodeButton.setText(AuditContactInfoFragment.this.getString(R.string.personal_telephone_send_countdown_text, Integer.valueOf(AuditContactInfoFragment.this.countdownRemaining)));
            if (AuditContactInfoFragment.this.countdownRemaining == 0) {
                AuditContactInfoFragment.this.countdownRemaining = 60;
                AuditContactInfoFragment.this.sendCodeButton.setEnabled(true);
                AuditContactInfoFragment auditContactInfoFragment = AuditContactInfoFragment.this;
                auditContactInfoFragment.sendCodeButton.setText(auditContactInfoFragment.getString(R.string.personal_telephone_resend_code_text));
                return;
            }
            // The button is disabled again on every tick so that the phone watcher, which enables
            // it for any valid number, cannot leave it clickable mid-countdown.
            AuditContactInfoFragment.this.sendCodeButton.setEnabled(false);
            AuditContactInfoFragment.this.countdownHandler.sendEmptyMessageDelayed(1, 1000L);
        }
    };
    private ProgressDialogHelper loadingHelper;
    /**
     * Chooses between the "send" and "resend" labels once no countdown is running; it is saved
     * across recreation and cleared when a new area is picked.
     */
    private boolean codeSent;

    /**
     * Email and address only need to be non-empty to enable the button; their full format checks
     * run later in submitContactInfo, while phone and code get their real checks here.
     */
    private void updateNextButtonState() {
        String emailAddress = this.emailInput.getEditText().getText().toString().trim();
        String contactAddress = this.contactAddressInput.getEditText().getText().toString().trim();
        String phoneNumber = this.telephoneInput.getText().toString().trim();
        String verifyCode = this.verifyCodeInput.getEditText().getText().toString().trim();
        if (!TextUtils.isEmpty(emailAddress) && !TextUtils.isEmpty(contactAddress) && checkPhoneNumber(phoneNumber, this.contactInfo.isChinaArea()).valid && checkVerifyCode(verifyCode).valid) {
            this.nextButton.setEnabled(true);
        } else {
            this.nextButton.setEnabled(false);
        }
    }

    /**
     * Attached in initViews to the email, address and code inputs. The phone input gets its own
     * watcher, which also calls updateNextButtonState.
     */
    private final TextWatcher inputWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            AuditContactInfoFragment.this.updateNextButtonState();
        }
    };

    // Tells the host that the entered contact info has changed.
    private final TextWatcher draftWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (AuditContactInfoFragment.this.listener != null) {
                AuditContactInfoFragment.this.listener.markModified();
            }
        }
    };
    /**
     * Any edit to the phone number clears the entered code and stops the countdown, because a code
     * sent to the old number no longer matches.
     */
    private final SimpleTextWatcher telephoneWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            AuditContactInfoFragment.this.resetVerifyState();
        }
    };

    /**
     * Stops a running countdown by removing queued tick messages and putting the counter back to
     * idle (60). The button's enabled state is not changed here; it is left to the phone input's
     * watcher.
     */
    void resetVerifyState() {
        this.verifyCodeInput.getEditText().setText("");
        this.countdownRemaining = 60;
        this.countdownHandler.removeMessages(1);
        if (this.codeSent) {
            this.sendCodeButton.setText(R.string.personal_telephone_resend_code_text);
        } else {
            this.sendCodeButton.setText(R.string.personal_telephone_send_code_text);
        }
    }

    /**
     * Writes the form into contactInfo and notifies the listener before validating, so the host
     * keeps the draft even when a check fails.
     */
    private void submitContactInfo() {
        if (this.listener == null) {
            return;
        }
        String emailAddress = this.emailInput.getEditText().getText().toString().trim();
        String contactAddress = this.contactAddressInput.getEditText().getText().toString().trim();
        String telCode = this.contactInfo.getPhoneCountryCode();
        String phoneAreaCode = this.contactInfo.getCallingCode();
        String phoneNumber = this.telephoneInput.getText().toString().trim();
        String verifyCode = this.verifyCodeInput.getEditText().getText().toString().trim();
        fillContactInfo(emailAddress, contactAddress, telCode, phoneAreaCode, phoneNumber, verifyCode);
        this.listener.onContactInfoChanged(this.contactInfo);
        // All four checks run before the combined test, with no short-circuit, so every invalid
        // field shows its error at once instead of only the first.
        boolean emailResult = checkEmailAddress(emailAddress);
        boolean contactResult = checkContactAddress(contactAddress);
        AccountTextVerifyUtils.VerifyResult phoneResult = checkPhoneNumber(phoneNumber, this.contactInfo.isChinaArea());
        if (!phoneResult.valid) {
            this.telephoneErrorView.setText(phoneResult.message);
        }
        AccountTextVerifyUtils.VerifyResult verifyCodeResult = checkVerifyCode(verifyCode);
        if (!verifyCodeResult.valid) {
            this.verifyCodeInput.setError(verifyCodeResult.message);
        }
        if (!emailResult || !contactResult || !phoneResult.valid || !verifyCodeResult.valid) {
            return;
        }
        // Reached only when all four checks pass.
        this.listener.onNextStep(1);
    }

    /**
     * Same copy as submitContactInfo but without notifying or validating. It runs on pause and on
     * state save so that contactInfo always holds what the user typed.
     */
    private void saveInputs() {
        String emailAddress = this.emailInput.getEditText().getText().toString().trim();
        String contactAddress = this.contactAddressInput.getEditText().getText().toString().trim();
        String phoneNumber = this.telephoneInput.getText().toString();
        String verifyCode = this.verifyCodeInput.getEditText().getText().toString().trim();
        String callingCode = this.contactInfo.getCallingCode();
        fillContactInfo(emailAddress, contactAddress, this.contactInfo.getPhoneCountryCode(), callingCode, phoneNumber, verifyCode);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // These lifecycle overrides only forward to the Sensors Analytics tracking helpers after
        // the framework call.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    private void initViews(View view) {
        // The send button starts out with whatever enabled state the layout gives it; the phone
        // watcher below sets it once the number changes.
        this.sendCodeButton = (FotorTextButton) view.findViewById(R.id.send_verity_code_btn);
        this.sendCodeButton.setOnClickListener(this);
        this.emailInput = (FotorAnimHintEditTextView) view.findViewById(R.id.audit_email_address);
        this.emailInput.setErrorEnable(true);
        this.emailInput.getEditText().addTextChangedListener(this.inputWatcher);
        // Focus starts on the email field; sendVerifyCode later reads the current focus to hide
        // the keyboard.
        this.emailInput.requestFocus();
        this.contactAddressInput = (FotorAnimHintEditTextView) view.findViewById(R.id.audit_contact_address);
        this.contactAddressInput.setErrorEnable(true);
        this.contactAddressInput.getEditText().addTextChangedListener(this.inputWatcher);
        this.telephoneSelectorView = (FotorTextView) view.findViewById(R.id.telephone_selector_view);
        // In the China area the calling code is fixed: onResume also removes the click listener,
        // and the selector's compound drawables are cleared here, with padding applied to the
        // text.
        if (this.contactInfo.isChinaArea()) {
            this.telephoneSelectorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_low);
            this.telephoneSelectorView.setPadding(padding, 0, padding, 0);
        }
        this.telephoneErrorView = (FotorTextView) view.findViewById(R.id.telephone_error_view);
        this.telephoneInput = (FotorEditText) view.findViewById(R.id.telephone_input);
        // This watcher stays attached for the view's lifetime, unlike draftWatcher and
        // telephoneWatcher, which are only attached between onResume and onPause.
        this.telephoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                AuditContactInfoFragment.this.updateNextButtonState();
                // The previous error is cleared on every keystroke. A China-area error is shown
                // again only once exactly 11 characters are typed, so a partly typed number does
                // not show an error.
                AuditContactInfoFragment.this.telephoneErrorView.setText("");
                String phone = s.toString().trim();
                boolean isChina = AuditContactInfoFragment.this.contactInfo.isChinaArea();
                AccountTextVerifyUtils.VerifyResult result = AuditContactInfoFragment.this.checkPhoneNumber(phone, isChina);
                AuditContactInfoFragment.this.sendCodeButton.setEnabled(result.valid);
                if (isChina && phone.length() == 11 && !result.valid) {
                    AuditContactInfoFragment.this.telephoneErrorView.setText(result.message);
                }
            }
        });
        this.verifyCodeInput = (FotorAnimHintEditTextView) view.findViewById(R.id.verity_code_input);
        this.verifyCodeInput.setErrorEnable(true);
        this.verifyCodeInput.getEditText().addTextChangedListener(this.inputWatcher);
        this.verifyCodeInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 6 is the IME "done" action
                if (actionId != 6) {
                    return false;
                }
                AuditContactInfoFragment.this.submitContactInfo();
                // Returning false leaves the action unconsumed, so the IME still runs its default
                // handling for "done" after the submit attempt.
                return false;
            }
        });
        this.nextButton = view.findViewById(R.id.personal_audit_next_btn);
        this.nextButton.setOnClickListener(this);
        // Disabled until updateNextButtonState finds every field acceptable; the setText calls in
        // onResume fire the watchers and re-evaluate it.
        this.nextButton.setEnabled(false);
    }

    /**
     * The arguments are read in onCreateView under the same "contact_info" key, but only when
     * there is no saved state.
     */
    public static AuditContactInfoFragment newInstance(AuditContactInfo contactInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("contact_info", contactInfo);
        AuditContactInfoFragment fragment = new AuditContactInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void sendVerifyCode() {
        // getCurrentFocus() can return null when no view has focus; the catch absorbs that and any
        // other failure so the SMS request still goes ahead.
        try {
            Activity activity = getActivity();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is sent only after LoginRequirementHelper reports an open session, because
        // it needs the active session's access token.
        LoginRequirementHelper.ensureLogin(getActivity(), new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                // The button is disabled and the old code cleared before the request, so the user
                // cannot send twice or submit a code for an earlier send.
                AuditContactInfoFragment.this.sendCodeButton.setEnabled(false);
                AuditContactInfoFragment.this.loadingHelper.showProgressCancelable(false);
                AuditContactInfoFragment.this.verifyCodeInput.getEditText().setText("");
                String token = Session.getActiveSession().getAccessToken().access_token;
                // The number is sent as calling code, a colon, then the trimmed digits; for
                // example, calling code "1" with input " 5551234567 " gives "1:5551234567".
                String content = AuditContactInfoFragment.this.contactInfo.getCallingCode() + ':' + AuditContactInfoFragment.this.telephoneInput.getText().toString().trim();
                ApiRequest.sendSms(AuditContactInfoFragment.this.getContext(), content, token, new ApiCenter.Callback2<SimpleModel>() {
                    @Override
                    public void onSuccessed(SimpleModel simpleModel) {
                        AuditContactInfoFragment.this.loadingHelper.dismissProgress();
                        AuditContactInfoFragment.this.codeSent = true;
                        // The callback can arrive after the fragment has left its activity; the
                        // null check avoids getString on a detached fragment. The countdown then
                        // starts from countdownRemaining, which is 60 when idle.
                        if (AuditContactInfoFragment.this.getActivity() != null) {
                            AuditContactInfoFragment.this.sendCodeButton.setText(AuditContactInfoFragment.this.getString(R.string.personal_telephone_send_countdown_text, Integer.valueOf(AuditContactInfoFragment.this.countdownRemaining)));
                            AuditContactInfoFragment.this.countdownHandler.sendEmptyMessageDelayed(1, 1000L);
                        }
                    }

                    @Override
                    public void onFailure(String errorString) {
                        AuditContactInfoFragment.this.loadingHelper.dismissProgress();
                        if (AuditContactInfoFragment.this.getActivity() != null) {
                            // On any failure the user may try again at once; no countdown is
                            // started.
                            AuditContactInfoFragment.this.sendCodeButton.setEnabled(true);
                            // Auth errors go to the session-expiry handling with the token used
                            // for this request, the 992 code shows a sending-limit toast, 991 and
                            // 993 show a wrong-number toast, and any other failure shows a generic
                            // send error.
                            if (ResponseCodes.isAuthError(errorString)) {
                                AccountSessionHelper.handleSessionExpired(AuditContactInfoFragment.this.getActivity(), Session.getActiveSession(), token);
                            } else if (ResponseCodes.isCode992(errorString)) {
                                ToastUtils.showToast(AuditContactInfoFragment.this.getContext(), AuditContactInfoFragment.this.getString(R.string.personal_audit_verify_code_limit));
                            } else if (ResponseCodes.isCode991(errorString) || ResponseCodes.isCode993(errorString)) {
                                ToastUtils.showToast(AuditContactInfoFragment.this.getContext(), R.string.personal_audit_phone_incorrect);
                            } else {
                                ToastUtils.showToast(AuditContactInfoFragment.this.getContext(), AuditContactInfoFragment.this.getString(R.string.personal_audit_verify_code_send_error));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Chooses the China or the general phone rule by area. Callers pass the China flag from
     * contactInfo, so the rule follows the currently selected area.
     */
    private AccountTextVerifyUtils.VerifyResult checkPhoneNumber(String phoneNumber, boolean isChina) {
        AccountTextVerifyUtils.VerifyResult result = new AccountTextVerifyUtils.VerifyResult();
        if (isChina) {
            AccountTextVerifyUtils.verifyChinaPhone(result, phoneNumber.trim());
        } else {
            AccountTextVerifyUtils.verifyPhone(result, phoneNumber.trim());
        }
        return result;
    }

    private AccountTextVerifyUtils.VerifyResult checkVerifyCode(String verifyCode) {
        AccountTextVerifyUtils.VerifyResult result = new AccountTextVerifyUtils.VerifyResult();
        AccountTextVerifyUtils.verifyCode(result, verifyCode);
        return result;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.personal_audit_next_btn) {
            submitContactInfo();
        } else if (id == R.id.send_verity_code_btn) {
            sendVerifyCode();
        } else if (id == R.id.telephone_selector_view) {
            // Opens the area picker as a child fragment, passing the current country code.
            AreaSelectorFragment.show(1, this.contactInfo.getPhoneCountryCode(), getChildFragmentManager());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The listener is taken from the host context only if it implements AuditFlowListener;
        // otherwise it stays null and submit, draft and save notifications do nothing.
        this.loadingHelper = new ProgressDialogHelper(getActivity());
        Context context = getContext();
        if (context instanceof AuditFlowListener) {
            this.listener = (AuditFlowListener) context;
        }
        // A fresh start reads the argument passed to newInstance, and a recreation reads the keys
        // written by onSaveInstanceState, so that edits and a running countdown survive.
        if (savedInstanceState == null) {
            this.contactInfo = (AuditContactInfo) getArguments().getParcelable("contact_info");
            this.countdownRemaining = 60;
            this.codeSent = false;
        } else {
            this.contactInfo = (AuditContactInfo) savedInstanceState.getParcelable("key_contact_info");
            this.countdownRemaining = savedInstanceState.getInt("key_count_down", 60);
            this.codeSent = savedInstanceState.getBoolean("key_send_code", false);
        }
        // Resume a countdown that was running before the state was restored.
        int i = this.countdownRemaining;
        // sendEmptyMessage only queues the tick, so it is handled after initViews has assigned
        // sendCodeButton. Because the first tick decrements immediately, a saved value of 42 shows
        // 41.
        if (i < 60 && i > 0) {
            this.countdownHandler.removeMessages(1);
            this.countdownHandler.sendEmptyMessage(1);
        }
        View view = inflater.inflate(R.layout.fragment_audit_contact_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending ticks are removed with the view so that the handler does not update a button
        // that is no longer shown.
        this.listener = null;
        this.countdownHandler.removeMessages(1);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // The inputs are saved before the watchers are removed. Removing draftWatcher and
        // telephoneWatcher lets onResume's setText calls refill the fields without marking the
        // draft modified or clearing the code.
        saveInputs();
        this.telephoneInput.removeTextChangedListener(this.draftWatcher);
        this.telephoneInput.removeTextChangedListener(this.telephoneWatcher);
        this.emailInput.getEditText().removeTextChangedListener(this.draftWatcher);
        this.contactAddressInput.getEditText().removeTextChangedListener(this.draftWatcher);
        this.verifyCodeInput.getEditText().removeTextChangedListener(this.draftWatcher);
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Each field is filled before its draftWatcher is added, so restoring values does not
        // count as a user edit.
        this.emailInput.getEditText().setText(this.contactInfo.getEmailAddress());
        this.emailInput.getEditText().addTextChangedListener(this.draftWatcher);
        this.contactAddressInput.getEditText().setText(this.contactInfo.getContactAddress());
        this.contactAddressInput.getEditText().addTextChangedListener(this.draftWatcher);
        if (this.contactInfo.isChinaArea()) {
            this.telephoneSelectorView.setText("+" + this.contactInfo.getCallingCode());
            this.telephoneSelectorView.setOnClickListener(null);
        } else {
            this.telephoneSelectorView.setText(this.contactInfo.getPhoneCountryCode() + " +" + this.contactInfo.getCallingCode());
            this.telephoneSelectorView.setOnClickListener(this);
        }
        // The phone is set before telephoneWatcher is attached, so the restored code set below is
        // not wiped by resetVerifyState.
        this.telephoneInput.setText(this.contactInfo.getMobile());
        this.telephoneInput.addTextChangedListener(this.draftWatcher);
        this.telephoneInput.addTextChangedListener(this.telephoneWatcher);
        this.verifyCodeInput.getEditText().setText(this.contactInfo.getVerifyCode());
        this.verifyCodeInput.getEditText().addTextChangedListener(this.draftWatcher);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The inputs are saved first so that the parcelled contactInfo carries the current text
        // rather than the values from the last pause.
        saveInputs();
        outState.putInt("key_count_down", this.countdownRemaining);
        outState.putBoolean("key_send_code", this.codeSent);
        outState.putParcelable("key_contact_info", this.contactInfo);
    }

    /**
     * Public entry for the host to pull the current inputs without triggering validation or the
     * next step.
     */
    public void saveAndNotify() {
        saveInputs();
        AuditFlowListener auditFlowListener = this.listener;
        if (auditFlowListener != null) {
            auditFlowListener.onContactInfoChanged(this.contactInfo);
        }
    }

    /**
     * Changing the area makes the typed number and any sent code meaningless, so both are cleared.
     */
    public void onAreaSelected(AreaEntity areaEntity) {
        this.contactInfo.setPhoneCountryCode(areaEntity.getCountryCode());
        this.contactInfo.setCallingCode(areaEntity.getPhoneCode());
        this.telephoneSelectorView.setText(this.contactInfo.getPhoneCountryCode() + " +" + this.contactInfo.getCallingCode());
        // Clearing the phone fires its watchers while codeSent is still true, which may set the
        // "resend" label; the explicit resetVerifyState after codeSent is cleared leaves the
        // "send" label in place.
        this.telephoneInput.setText("");
        this.codeSent = false;
        resetVerifyState();
    }

    /**
     * Overwrites all six fields of contactInfo, including the country and calling codes, which
     * callers pass back unchanged from contactInfo except in the China area where they are fixed.
     */
    protected void fillContactInfo(String emailAddress, String contactAddress, String telCode, String phoneAreaCode, String phoneNumber, String verifyCode) {
        this.contactInfo.setEmailAddress(emailAddress);
        this.contactInfo.setContactAddress(contactAddress);
        this.contactInfo.setPhoneCountryCode(telCode);
        this.contactInfo.setCallingCode(phoneAreaCode);
        this.contactInfo.setMobile(phoneNumber);
        this.contactInfo.setVerifyCode(verifyCode);
    }

    /**
     * Shows the failure message on the address field and returns the result, so that
     * submitContactInfo can combine it with the other checks.
     */
    protected boolean checkContactAddress(String value) {
        AccountTextVerifyUtils.VerifyResult result = new AccountTextVerifyUtils.VerifyResult();
        AccountTextVerifyUtils.verifyContactAddress(result, value);
        if (!result.valid) {
            this.contactAddressInput.setError(result.message);
        }
        return result.valid;
    }

    /**
     * Same pattern as checkContactAddress, with the email rule and the error shown on the email
     * field.
     */
    protected boolean checkEmailAddress(String value) {
        AccountTextVerifyUtils.VerifyResult result = new AccountTextVerifyUtils.VerifyResult();
        AccountTextVerifyUtils.verifyEmail(result, value);
        if (!result.valid) {
            this.emailInput.setError(result.message);
        }
        return result.valid;
    }
}
