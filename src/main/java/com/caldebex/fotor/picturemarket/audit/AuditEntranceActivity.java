/*
 * Runs a three-step audit form in one container: step 0 basic info, step 1 contact info with SMS
 * verification, and step 2 identity documents, tracked by currentStep and shown in the step title.
 * Each step's fragment reports edits through the listener callbacks, which copy fields into the
 * one PersonalAuditInfo held here. The build*Info methods copy from that object again to seed the
 * next fragment, so it is the state shared across steps, and it is saved and restored together
 * with the step and the modified flag. Steps 1 and 2 are pushed on the back stack, and back
 * presses undo them in reverse order. Final submission goes through the PersonalAuditSubmitter
 * made in startPresenter; on success the updated info goes back to the caller as the activity
 * result.
 */
package com.caldebex.fotor.picturemarket.audit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.MyRNActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.ProgressDialogHelper;
import com.caldebex.fotor.picturemarket.audit.entity.AppellationInfo;
import com.caldebex.fotor.picturemarket.audit.entity.AreaEntity;
import com.caldebex.fotor.picturemarket.audit.entity.AuditBasicInfo;
import com.caldebex.fotor.picturemarket.audit.entity.AuditContactInfo;
import com.caldebex.fotor.picturemarket.audit.entity.AuditIdentityInfo;
import com.caldebex.fotor.picturemarket.audit.entity.DocumentTypeEntity;
import com.caldebex.fotor.picturemarket.audit.entity.PersonalAuditInfo;
import com.caldebex.fotor.picturemarket.audit.upload.PersonalAuditSubmitter;
import com.caldebex.fotor.picturemarket.helper.PhotographerGuideHelper;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.api.SimpleModel;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.widget.FotorTextView;

/**
 * Listens for the flow, the submitter, and the area, appellation and certificate selectors;
 * selector results are routed to whichever step fragment is found by its tag.
 */
public class AuditEntranceActivity extends BaseActivity implements AuditFlowListener, PersonalAuditSubmitter.SubmitListener,
        AreaSelectorFragment.AreaSelectedListener, AppellationSelector.OnAppellationSelectedListener, CertificatesSelector.SelectorListener {

    private View contentView;
    /**
     * Holds all form data across steps; in this class it is written only by the *Changed callbacks
     * and resetVerifyData, and it survives recreation through onSaveInstanceState.
     */
    private PersonalAuditInfo auditInfo;
    /**
     * 0 is basic, 1 is contact, 2 is identity; onBackPressed assumes one back-stack entry for each
     * step above 0 and pops one per press.
     */
    private int currentStep;
    private NestedScrollView scrollView;
    private FotorTextView stepTitleView;

    private boolean hasChanges = false; // 页面中的内容是否已经有修改

    /**
     * Created only in startPresenter and released and cleared in onDestroy.
     */
    private PersonalAuditSubmitter presenter;
    private ProgressDialogHelper loadingHelper;

    /**
     * Uses request code 1111 and passes the starting data under the extra that onCreate reads; the
     * caller gets the edited info back from the result set in onSuccess.
     */
    public static void start(FragmentActivity activity, PersonalAuditInfo initialData) {
        Intent intent = new Intent(activity, AuditEntranceActivity.class);
        intent.putExtra("audit_info_entrance", initialData);
        activity.startActivityForResult(intent, 1111);
    }

    /**
     * Replaces the content container's fragment under the given tag, and does nothing if the
     * fragment is already added; findFragment lookups depend on the tag passed here. Exceptions
     * from the transaction are printed and swallowed, so a failed commit leaves the old fragment
     * showing.
     */
    private void showFragment(Fragment targetFragment, String tag, boolean addToBackStack, boolean allowStateLoss) {
        if (targetFragment == null) {
            return;
        }
        try {
            if (!targetFragment.isAdded()) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.audit_entrance_content, targetFragment, tag);
                if (addToBackStack) {
                    // A null-named entry lets a plain back press pop exactly this step.
                    transaction.addToBackStack(null);
                }
                if (allowStateLoss) {
                    transaction.commitAllowingStateLoss();
                } else {
                    transaction.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击空白隐藏键盘
     */
    private void hideKeyboard() {
        try {
            // getCurrentFocus returns null when no view has focus; the exception that follows is
            // caught, so the call then does nothing.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Copies the step-0 fields out of the shared info; the stored title becomes the builder's
     * appellation type, the reverse of onBasicInfoChanged.
     */
    private AuditBasicInfo buildBasicInfo() {
        AuditBasicInfo.Builder builder = new AuditBasicInfo.Builder();
        builder.setFirstName(auditInfo.getFirstName());
        builder.setLastName(auditInfo.getLastName());
        builder.setUserCountry(auditInfo.getUserCountry());
        builder.setPhoneCountryCode(auditInfo.getPhoneCountryCode());
        builder.setCallingCode(auditInfo.getCallingCode());
        builder.setAppellationType(auditInfo.getTitle());
        return builder.build();
    }

    private AuditContactInfo buildContactInfo() {
        AuditContactInfo.Builder builder = new AuditContactInfo.Builder();
        builder.setUserCountry(auditInfo.getUserCountry());
        builder.setEmailAddress(auditInfo.getEmail());
        builder.setContactAddress(auditInfo.getAddress());

        // Codes picked on the contact step take priority; while they are empty, for example on a
        // first visit or after resetVerifyData, the country and calling codes chosen on the basic
        // step prefill the contact form.
        String phoneCountryCode = auditInfo.getSelectedPhoneCountryCode();
        String callingCode = auditInfo.getSelectedCallingCode();
        if (TextUtils.isEmpty(phoneCountryCode)) {
            phoneCountryCode = auditInfo.getPhoneCountryCode();
        }
        if (TextUtils.isEmpty(callingCode)) {
            callingCode = auditInfo.getCallingCode();
        }

        builder.setPhoneCountryCode(phoneCountryCode);
        builder.setCallingCode(callingCode);
        builder.setMobile(auditInfo.getMobile());
        builder.setVerifyCode(auditInfo.getVerifyCode());
        return builder.build();
    }

    /**
     * Passes the server image keys, the signed paths and the local file paths, so the identity
     * fragment can show either an uploaded photo or a newly picked one.
     */
    private AuditIdentityInfo buildIdentityInfo() {
        AuditIdentityInfo.Builder builder = new AuditIdentityInfo.Builder();
        builder.setIdType(auditInfo.getIdType());
        builder.setIdName(auditInfo.getIdName());
        builder.setIdNumber(auditInfo.getIdNumber());
        builder.setIdImageFront(auditInfo.getIdImageFront());
        builder.setIdImageBack(auditInfo.getIdImageBack());
        builder.setIdImageFrontSign(auditInfo.getIdImageFrontSign());
        builder.setIdImageBackSign(auditInfo.getIdImageBackSign());
        builder.setLocalRequiredFilePath(auditInfo.getLocalRequiredFilePath());
        builder.setLocalOptionalFilePath(auditInfo.getLocalOptionalFilePath());
        builder.setUserCountry(auditInfo.getUserCountry());
        return builder.build();
    }

    /**
     * Any step other than 0 or 1 gets the third title.
     */
    private void updateStepTitle(int step) {
        if (step == 0) {
            stepTitleView.setText(getString(R.string.personal_audit_step_1));
        } else if (step == 1) {
            stepTitleView.setText(getString(R.string.personal_audit_step_2));
        } else {
            stepTitleView.setText(getString(R.string.personal_audit_step_3));
        }
    }

    /**
     * Chooses the domestic or overseas identity form with isChinaArea; both use the same tag, so
     * an identity fragment that is already present is kept and not re-pushed, whichever kind it
     * is.
     */
    private void showIdentityStep() {
        // 显示下一步
        if (auditInfo.isChinaArea()) {
            IdentityInfoFragment fr = (IdentityInfoFragment) findFragment("identity_tag");
            if (fr == null) {
                fr = AuditIdentityDomesticFragment.newInstance(buildIdentityInfo());
                showFragment(fr, "identity_tag", true, true);
            }
        } else {
            IdentityInfoFragment fr = (IdentityInfoFragment) findFragment("identity_tag");
            if (fr == null) {
                fr = AuditIdentityOverseaFragment.newInstance(buildIdentityInfo());
                showFragment(fr, "identity_tag", true, true);
            }
        }
        // The step advances even when an existing fragment was reused.
        currentStep = 2;
        updateStepTitle(currentStep);
    }

    /**
     * Ensures a login first, then checks the SMS code with the server; in this class the identity
     * step is opened only from the success branch here.
     */
    private void verifySms() {
        LoginRequirementHelper.ensureLogin(this, new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                loadingHelper.showProgressCancelable(false);
                String accessToken = Session.getActiveSession().getAccessToken().access_token;
                // Joins calling code and number with a colon, so calling code "44" and mobile
                // "7700900123" give "44:7700900123".
                String mobile = auditInfo.getSelectedCallingCode() + ":" + auditInfo.getMobile();
                String verifyCode = auditInfo.getVerifyCode();
                ApiRequest.verifySms(activity, mobile, verifyCode, accessToken, new ApiCenter.Callback2<SimpleModel>() {
                    @Override
                    public void onSuccessed(SimpleModel model) {
                        // Results that arrive while isCreated is false are dropped without
                        // touching the dialog or fragments.
                        if (!isCreated) {
                            return;
                        }
                        loadingHelper.dismissProgress();
                        showIdentityStep();
                    }

                    @Override
                    public void onFailure(String error) {
                        if (!isCreated) {
                            return;
                        }
                        loadingHelper.dismissProgress();
                        // An auth error re-runs the login check with the token used for this call,
                        // the 995 code maps to the wrong-code message, and any other error text is
                        // shown as it is.
                        if (ResponseCodes.isAuthError(error)) {
                            LoginHelper.ensureLoggedIn(activity, Session.getActiveSession(), accessToken);
                        } else if (ResponseCodes.isCode995(error)) {
                            ToastUtils.showToast(activity, R.string.personal_audit_verify_code_error);
                        } else {
                            ToastUtils.showToast(activity, error);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBasicInfoChanged(AuditBasicInfo info) {
        auditInfo.setFirstName(info.getFirstName());
        auditInfo.setLastName(info.getLastName());
        auditInfo.setUserCountry(info.getUserCountry());
        auditInfo.setPhoneCountryCode(info.getPhoneCountryCode());
        auditInfo.setCallingCode(info.getCallingCode());
        auditInfo.setTitle(info.getAppellationType());
    }

    /**
     * 修改标志位需要保存退出弹窗，如果没有修改内容则直接退出页面
     */
    @Override
    public void markModified() {
        hasChanges = true;
    }

    @Override
    public void onContactInfoChanged(AuditContactInfo info) {
        auditInfo.setEmail(info.getEmailAddress());
        auditInfo.setAddress(info.getContactAddress());
        auditInfo.setSelectedPhoneCountryCode(info.getPhoneCountryCode());
        auditInfo.setSelectedCallingCode(info.getCallingCode());
        auditInfo.setMobile(info.getMobile());
        auditInfo.setVerifyCode(info.getVerifyCode());
    }

    @Override
    public void onIdentityInfoChanged(AuditIdentityInfo info) {
        auditInfo.setIdType(info.getIdType());
        auditInfo.setIdName(info.getIdName());
        auditInfo.setIdNumber(info.getIdNumber());
        auditInfo.setIdImageFront(info.getIdImageFront());
        auditInfo.setIdImageBack(info.getIdImageBack());
        auditInfo.setIdImageFrontSign(info.getIdImageFrontSign());
        auditInfo.setIdImageBackSign(info.getIdImageBackSign());
        auditInfo.setLocalRequiredFilePath(info.getLocalRequiredFilePath());
        auditInfo.setLocalOptionalFilePath(info.getLocalOptionalFilePath());
    }

    @Override
    public void resetVerifyData() {
        auditInfo.setVerifyCode("");
        auditInfo.setMobile("");
        auditInfo.setIdNumber("");
        auditInfo.setIdName("");
        auditInfo.setIdType(0);
        auditInfo.setSelectedPhoneCountryCode("");
        auditInfo.setSelectedCallingCode("");
    }

    @Override
    public void scrollToTop() {
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void onNextStep(int step) {
        if (step == 0) {
            AuditContactInfo data = buildContactInfo();
            AuditContactInfoFragment fr = (AuditContactInfoFragment) findFragment("contact_tag");
            if (fr == null) {
                // An existing contact fragment is reused with its own state instead of being
                // rebuilt from data.
                fr = AuditContactInfoFragment.newInstance(data);
            }
            showFragment(fr, "contact_tag", true, true);
            currentStep = 1;
            updateStepTitle(currentStep);
        } else if (step == 1) {
            verifySms();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to the identity fragment (the domestic one acts only on its
        // two photo request codes with RESULT_OK), and then the same result is checked for a login
        // outcome.
        IdentityInfoFragment fr = (IdentityInfoFragment) findFragment("identity_tag");
        if (fr != null) {
            fr.onActivityResult(requestCode, resultCode, data);
        }
        AccountSessionHelper.handleLoginResult(this, requestCode, resultCode, data, new AccountSessionHelper.AccountResultCallback() {

            @Override
            public void onLoginSuccess() {
                // The form stays open only when the logged-in UID matches the last stored user id.
                if (!TextUtils.equals(Session.getActiveSession().getUID(), PreferenceUtils.getLastUserId(AuditEntranceActivity.this))) {
                    // 账号已变更，回到首页
                    startActivity(new Intent(AuditEntranceActivity.this, MyRNActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }

            @Override
            public void onLoginCancel() {
                // Cancelling the required login leaves the flow entirely.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (currentStep == 2) {
            currentStep = 1;
            updateStepTitle(currentStep);
            IdentityInfoFragment fr = (IdentityInfoFragment) findFragment("identity_tag");
            if (fr != null) {
                // submitIdentityInfo runs before super.onBackPressed pops the identity fragment.
                fr.submitIdentityInfo();
            }
            // 相当于finish一个fragment
            super.onBackPressed();
        } else if (currentStep == 1) {
            currentStep = 0;
            updateStepTitle(currentStep);
            AuditContactInfoFragment fr = (AuditContactInfoFragment) findFragment("contact_tag");
            if (fr != null) {
                // Going back from contact returns to the basic form, and the contact fragment's
                // verification state is reset first.
                fr.resetVerifyState();
            }
            super.onBackPressed();
        } else {
            if (!hasChanges) {
                // 用户并未输入任何内容，所以不需要显示弹窗询问，直接退出
                super.onBackPressed();
                return;
            }
            // The dialog is reused by tag so repeated back presses don't open a second copy; only
            // the positive button finishes, while cancel and the negative button keep the user on
            // the form.
            FotorAlertDialog dialog = (FotorAlertDialog) findFragment("exit_dialog_tag");
            if (dialog == null) {
                dialog = FotorAlertDialog.newInstance();
                dialog.setCancelable(true);
                Bundle bundle = new Bundle();
                bundle.putCharSequence("MESSAGE", getText(R.string.personal_audit_exit_content));
                bundle.putCharSequence("POSITIVE_BUTTON_TEXT", getText(R.string.personal_audit_exit_leave));
                bundle.putCharSequence("NEGATIVE_BUTTON_TEXT", getText(R.string.personal_audit_exit_continue));
                dialog.setArguments(bundle);
                dialog.setListener(new FotorAlertDialog.AlertDialogListener() {
                    @Override
                    public void onCancel(FotorAlertDialog dialog) {

                    }

                    @Override
                    public void onPositiveClick(FotorAlertDialog dialog) {
                        finish();
                    }

                    @Override
                    public void onNegativeClick(FotorAlertDialog dialog) {

                    }
                });
            }
            if (!dialog.isAdded()) {
                dialog.showDialog(getSupportFragmentManager(), "exit_dialog_tag", true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingHelper = new ProgressDialogHelper(this);
        setContentView(R.layout.personal_audit_entrance_activity);
        // After recreation all three values come from the saved bundle and the intent is ignored;
        // a fresh start begins at step 0 with the intent data, or with an empty info when there is
        // none.
        if (savedInstanceState != null) {
            currentStep = savedInstanceState.getInt("key_save_state");
            auditInfo = savedInstanceState.getParcelable("key_audit_info");
            hasChanges = savedInstanceState.getBoolean("key_is_modify");
        } else {
            currentStep = 0;
            auditInfo = getIntent().getParcelableExtra("audit_info_entrance");
            if (auditInfo == null) {
                auditInfo = new PersonalAuditInfo();
            }
            hasChanges = false;
        }

        scrollView = findViewById(R.id.audit_scroll_view);
        contentView = findViewById(R.id.audit_entry_content);
        // Returning true consumes touches on the blank content area, so taps there only close the
        // keyboard.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return true;
            }
        });

        stepTitleView = findViewById(R.id.audit_title);
        // The basic fragment is the root and is added without a back-stack entry, so a back press
        // at step 0 has nothing to pop and finishes through super. After recreation the fragment
        // manager already holds it, so it is not added again.
        AuditBasicFragment basicFragment = (AuditBasicFragment) findFragment("basic_tag");
        if (basicFragment == null) {
            AuditBasicInfo basicInfo = buildBasicInfo();
            basicFragment = AuditBasicFragment.newInstance(basicInfo);
            showFragment(basicFragment, "basic_tag", false, true);
        }

        updateStepTitle(currentStep);
        setTitleWithAnimation(getString(R.string.personal_audit_title_text));
    }

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clears the flag that onResume sets, then releases and drops the submitter.
        super.onDestroy();
        ((App) getApplication()).setPendingT(false);
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void onFailure(String errorCode, String error) {
        if (!isCreated) {
            return;
        }
        if (ResponseCodes.isAuthError(errorCode)) {
            AccountSessionHelper.handleSessionExpired(this, Session.getActiveSession(), error);
        } else if (ResponseCodes.isCode100(errorCode)) {
            ToastUtils.showToast(this, R.string.personal_audit_verify_code_error);
        } else if (ResponseCodes.isCode1000(errorCode)) {
            ToastUtils.showToast(this, errorCode);
        } else {
            ToastUtils.showToast(this, getString(R.string.personal_audit_info_submit_error));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        ((App) getApplication()).setPendingT(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_save_state", currentStep);
        outState.putParcelable("key_audit_info", auditInfo);
        outState.putBoolean("key_is_modify", hasChanges);
    }

    @Override
    public void onSuccess() {
        PhotographerGuideHelper.dismissGuide(this);
        AppPreferences.setFirstAuditUsername(this, auditInfo.getFirstName());
        AppPreferences.setLastAuditUsername(this, auditInfo.getLastName());

        Session session = Session.getActiveSession();
        if (session != null) {
            UserInfo info = session.getUserInfo();
            // The profile update is skipped when the session, user info or profile is missing; the
            // result is still returned.
            if (info != null && info.getProfile() != null) {
                info.getProfile().setIsHaveContactInfo(1);
                Session.setActiveSession(this, session);
                SessionChangeReceiver.sendSessionChanged(this, session, 4);
            }
        }

        Intent intent = new Intent();
        intent.putExtra("key_result_audit_info", auditInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void startPresenter() {
        // Builds a new submitter over the shared info and starts it; its outcome comes back
        // through onSuccess and onFailure.
        presenter = new PersonalAuditSubmitter(this, auditInfo);
        presenter.setListener(this);
        presenter.start();
    }

    @Override
    public void onAppellationSelected(AppellationInfo info) {
        hasChanges = true;
        AuditBasicFragment fragment = (AuditBasicFragment) findFragment("basic_tag");
        if (fragment != null) {
            fragment.setAppellation(info);
        }
    }

    @Override
    public void onAreaSelected(AreaEntity entity) {
        hasChanges = true;
        AuditBasicFragment fragment = (AuditBasicFragment) findFragment("basic_tag");
        if (fragment != null) {
            fragment.setArea(entity);
        }
    }

    @Override
    public void onPhoneCodeSelected(AreaEntity entity) {
        hasChanges = true;
        AuditContactInfoFragment fragment = (AuditContactInfoFragment) findFragment("contact_tag");
        if (fragment != null) {
            fragment.onAreaSelected(entity);
        }
    }

    @Override
    public void onSelected(DocumentTypeEntity entity) {
        hasChanges = true;
        IdentityInfoFragment fragment = (IdentityInfoFragment) findFragment("identity_tag");
        if (fragment != null) {
            fragment.onDocumentTypeSelected(entity);
        }
    }
}
