/*
 * Dialog that lets the signed-in user change their nickname. The edit box is filled in from the
 * active session's profile. The keyboard Done action and the positive button both send the trimmed
 * text down one submit path. That path checks the text differs from the stored nickname and passes
 * validation, then sends it with the session's access token. On success the nickname is written
 * back into the session's user info and a session-changed broadcast goes out; auth failures go to
 * the session-expired flow and other failures show an error toast.
 */
package com.caldebex.fotor.settings;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.AccountTextVerifyUtils;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.api.SimpleModel;
import com.caldebex.fotorsdk.app.FotorCustomAlertDialog;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.etoast2.EToast;

/**
 * 编辑昵称对话框
 */
public class EditNameFragment extends FotorCustomAlertDialog {

    private FotorAnimHintEditTextView nameInput;

    @Override
    protected int getTitleRes() {
        return R.string.accounts_user_name;
    }

    @Override
    protected int getNegativeButtonTextRes() {
        return defaultNegativeTextRes;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.account_edit_name_page, null);
        nameInput = root.findViewById(R.id.etName);
        Session session = Session.getActiveSession();
        EditText editText = nameInput.getEditText();
        // Reads through the active session with no null checks, so the dialog expects a session
        // with user info and a profile to exist when it is created.
        editText.setText(session.getUserInfo().getProfile().getNickname());
        // Puts the cursor after the filled-in nickname, so typing appends instead of inserting at
        // the start.
        editText.setSelection(nameInput.getEditText().getText().length());
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed; returning false for other actions lets the
                // editor handle them itself.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    submitFromInput();
                    return true;
                }
                return false;
            }
        });
        return root;
    }

    @Override
    protected boolean onPositiveClick() {
        return submitFromInput();
    }

    /**
     * Trims surrounding spaces first, so " Ann " and "Ann" count as the same nickname for both the
     * changed check and validation.
     */
    private boolean submitFromInput() {
        String nickname = nameInput.getEditText().getText().toString().trim();
        return submitNickname(nickname);
    }

    /**
     * Returns true when the checks passed and either a request or a login flow was started.
     * Returns false when the nickname is unchanged, fails validation, or the fragment has no
     * activity; verifyNickname shows any validation error on the input field.
     */
    private boolean submitNickname(final String nickname) {
        boolean changed = isNicknameChanged(nickname);
        final FragmentActivity activity = getActivity();
        // Evaluated left to right, so verifyNickname, which sets the field error, only runs for a
        // changed nickname.
        if(changed && verifyNickname(nickname) && activity != null) {
            if(Session.isSessionOpend()) {
                // The dialog is dismissed before the request, so all later feedback comes from the
                // progress dialog and toasts over the activity.
                dismiss();
                final FotorProgressDialog progress = FotorProgressDialog.show(activity, "", "");
                // Captured once so the failure path hands the session-expired handler the same
                // token that was sent.
                final String accessToken = Session.tryToGetAccessToken();
                ApiRequest.editUserInfo(activity, nickname, null, 1, accessToken, new ApiCenter.Callback2<SimpleModel>() {
                    @Override
                    public void onSuccessed(SimpleModel data) {
                        EToast etoast = EToast.makeText(activity, R.string.account_change_nickname_success, Toast.LENGTH_LONG);
                        etoast.setGravity(Gravity.CENTER, 0, 0);
                        etoast.show();
                        // The local copy is updated only when user info is present; the server
                        // change has already succeeded either way.
                        if (Session.hasUserInfo()) {
                            UserInfo userInfo = Session.getActiveSession().getUserInfo();
                            userInfo.getProfile().setNickname(nickname);
                            Session.getActiveSession().setUserInfo(activity, userInfo);
                            SessionChangeReceiver.sendSessionChanged(activity, Session.getActiveSession(), 4);
                        }
                        progress.dismiss();
                    }
                    @Override
                    public void onFailure(String error) {
                        progress.dismiss();
                        if (ResponseCodes.isAuthError(error)) {
                            showLogin(activity, accessToken);
                        } else {
                            ToastUtils.showError(activity, error);
                        }
                    }
                });
            } else {
                // With no session at all a fresh login starts; a session that exists but is not
                // open goes to the expired-session handler with its current token.
                if(Session.getActiveSession() == null) {
                    AccountSessionHelper.startLogin(activity);
                } else {
                    showLogin(activity, Session.getActiveSession().getAccessToken().access_token);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean isNicknameChanged(String nickname) {
        // With no user info the stored nickname is null, and equals(null) is false, so any input
        // counts as changed.
        String nick = Session.hasUserInfo() ? Session.getActiveSession().getUserInfo().getProfile().getNickname() : null;
        return !nickname.equals(nick);
    }

    /**
     * Applies the UserName verify rules and marks the field with the returned error resource when
     * the text is invalid.
     */
    private boolean verifyNickname(String nickname) {
        AccountTextVerifyUtils.VerifyResult result = AccountTextVerifyUtils.verify(AccountTextVerifyUtils.VerifyType.UserName, nickname);
        if (!result.valid) {
            nameInput.setError(result.errorRes);
        }
        return result.valid;
    }

    @Override
    protected int getPositiveButtonTextRes() {
        return R.string.fotor_dialog_alert_positive_save;
    }

    private void showLogin(FragmentActivity activity, String accessToken) {
        AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(), accessToken);
    }
}
