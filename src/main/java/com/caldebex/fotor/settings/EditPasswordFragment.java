/*
 * Dialog for changing the account password from three fields: current, new and confirmation. Done
 * on the confirmation field and the positive button run the same validation chain, which stops at
 * the first failing check and marks only that field. Once every check passes the dialog closes and
 * the change is sent with the session's access token. A host activity that implements
 * PasswordChangeListener is told on success; auth failures go to the session-expired flow and
 * others to an error toast.
 */
package com.caldebex.fotor.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.AccountTextVerifyUtils;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.api.SimpleModel;
import com.caldebex.fotorsdk.app.FotorCustomAlertDialog;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;

public class EditPasswordFragment extends FotorCustomAlertDialog {

    /**
     * Filled in by createContentView; validateAndSubmit relies on the view having been created.
     */
    private FotorAnimHintEditTextView oldPasswordInput, newPasswordInput, confirmPasswordInput;
    /**
     * Set only in onAttach, and only when the host context implements the interface; otherwise it
     * stays null and success just closes the progress dialog.
     */
    private PasswordChangeListener listener;

    @Override
    protected int getTitleRes() {
        return R.string.account_profile_change_password;
    }

    @Override
    protected int getNegativeButtonTextRes() {
        return defaultNegativeTextRes;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.account_change_password_page, null);
        oldPasswordInput = root.findViewById(R.id.accounts_change_pwd_old);
        newPasswordInput = root.findViewById(R.id.accounts_change_pwd_new);
        confirmPasswordInput = root.findViewById(R.id.accounts_change_pwd_new_confirm);
        // Done is handled only on the last field; the earlier fields keep their default
        // editor-action handling.
        confirmPasswordInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    validateAndSubmit();
                    return true;
                }
                return false;
            }
        });
        return root;
    }

    @Override
    protected boolean onPositiveClick() {
        return validateAndSubmit();
    }

    /**
     * Passwords are read untrimmed, so leading or trailing spaces are part of the value checked
     * and sent. Checks run in order: each field against the Password rules, then new must differ
     * from old, then confirmation must equal new. Example: old "abc123" and new "abc123" pass the
     * format checks but stop at the equality check, with the error on the new field.
     */
    private boolean validateAndSubmit() {
        String oldPassword = oldPasswordInput.getEditText().getText().toString();
        String newPassword = newPasswordInput.getEditText().getText().toString();
        String confirmPassword = confirmPasswordInput.getEditText().getText().toString();
        AccountTextVerifyUtils.VerifyResult res = AccountTextVerifyUtils.verify(AccountTextVerifyUtils.VerifyType.Password, oldPassword);
        if(!res.valid) {
            oldPasswordInput.setError(res.errorRes);
            return false;
        }
        res = AccountTextVerifyUtils.verify(AccountTextVerifyUtils.VerifyType.Password, newPassword);
        if(!res.valid) {
            newPasswordInput.setError(res.errorRes);
            return false;
        }
        res = AccountTextVerifyUtils.verify(AccountTextVerifyUtils.VerifyType.Password, confirmPassword);
        if(!res.valid) {
            confirmPasswordInput.setError(res.errorRes);
            return false;
        }
        if(TextUtils.equals(oldPassword, newPassword)) {
            newPasswordInput.setError(R.string.account_change_pwd_old_equal_new);
            return false;
        }
        if(!TextUtils.equals(newPassword, confirmPassword)) {
            confirmPasswordInput.setError(R.string.account_change_pwd_confirm_difference);
            return false;
        }
        // Dismissed before submitting, so the progress dialog and any toast appear over the
        // activity and not over this dialog.
        this.dismiss();
        submitPasswordChange(oldPassword, newPassword);
        return true;
    }

    private void submitPasswordChange(String oldPassword, String newPassword) {
        final FragmentActivity activity = getActivity();
        // The progress dialog is shown before the session check, so each branch must dismiss it
        // itself.
        final FotorProgressDialog progress = FotorProgressDialog.show(getActivity(), "", "");
        // Read before the session-open check; with no active session it is empty and the login
        // branch below runs.
        final String accessToken = Session.tryToGetAccessToken();
        if(Session.isSessionOpend()) {
            ApiRequest.editPassword(getActivity(), oldPassword, newPassword, accessToken, new ApiCenter.Callback2<SimpleModel>() {
                @Override
                public void onSuccessed(SimpleModel data) {
                    if(listener != null) {
                        listener.onPasswordChanged();
                    }
                    progress.dismiss();
                }
                @Override
                public void onFailure(String error) {
                    progress.dismiss();
                    if(ResponseCodes.isAuthError(error)) {
                        showLogin(activity, accessToken);
                    } else {
                        ToastUtils.showError(activity, error);
                    }
                }
            });
        } else {
            // Dismissed at once here because no request will complete to close it.
            progress.dismiss();
            // With no active session a new login starts; an existing but closed session goes to
            // the expired-session handler with its own token.
            if(Session.getActiveSession() == null) {
                AccountSessionHelper.startLogin(activity);
            } else {
                showLogin(activity, Session.getActiveSession().getAccessToken().access_token);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof PasswordChangeListener) {
            listener = (PasswordChangeListener) context;
        }
    }

    @Override
    protected int getPositiveButtonTextRes() {
        return R.string.fotor_dialog_alert_positive_save;
    }

    private void showLogin(FragmentActivity activity, String accessToken) {
        AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(), accessToken);
    }

    /**
     * Implemented by the host activity to hear about a successful password change; it is called in
     * the request callback before the progress dialog closes.
     */
    public interface PasswordChangeListener {
        void onPasswordChanged();
    }
}
