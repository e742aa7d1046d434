package com.caldebex.fotor.account.utils;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.fotor.MyRNActivity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.preference.PreferenceUtils;

public class LoginRequirementHelper {

    public interface AccountMatchCallback {
        void onAccountMatched();
    }

    public interface LoginCallback {
        void onSessionOpened();
    }

    /**
     * If login success and the user is not changed, your callback's onAccountMatched will be called;
     * if login success and the user is changed, RN page will be displayed and current activity will be finished.
     * @param activity current activity
     * @param requestCode login request code
     * @param responseCode login response code
     * @param loginRequestCode login request code
     * @param accountMatchCallback your callback
     */
    public static boolean checkAccountForResult(final FragmentActivity activity, int requestCode, int responseCode,
                                         int loginRequestCode, Intent data, final AccountMatchCallback accountMatchCallback) {
        // Returns the helper's result, which tells the caller whether this activity result
        // belonged to login. Any failed login finishes the calling activity.
        return AccountSessionHelper.handleLoginResult(activity, requestCode, loginRequestCode, responseCode, data, new AccountSessionHelper.AccountResultCallback() {
            @Override
            public void onLoginSuccess() {
                String newUserId = Session.getActiveSession().getUID();
                String oldUserId = PreferenceUtils.getLastUserId(activity);
                // A different user counts as a switch only when an earlier user id was stored. An
                // empty stored id means first login, so the match callback runs instead.
                if(!TextUtils.equals(newUserId, oldUserId) && !TextUtils.isEmpty(oldUserId)) {
                    Intent intent = new Intent(activity, MyRNActivity.class);
                    // CLEAR_TOP with finish lets the app restart at the RN page for the new user
                    // and drops the screens stacked above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                } else if(accountMatchCallback != null){
                    accountMatchCallback.onAccountMatched();
                }
            }

            @Override
            public void onLoginCancel() {
                activity.finish();
            }
        });
    }

    /**
     * Same flow as checkAccountForResult but with no separate login request code to match.
     */
    public static boolean checkAccountResult(final FragmentActivity activity, int requestCode, int responseCode,
                                         Intent data, final AccountMatchCallback accountMatchCallback) {
        return AccountSessionHelper.handleLoginResult(activity, requestCode, responseCode, data, new AccountSessionHelper.AccountResultCallback() {
            @Override
            public void onLoginSuccess() {
                String newUserId = Session.getActiveSession().getUID();
                String oldUserId = PreferenceUtils.getLastUserId(activity);
                if(!TextUtils.equals(newUserId, oldUserId) && !TextUtils.isEmpty(oldUserId)) {
                    Intent intent = new Intent(activity, MyRNActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                } else if(accountMatchCallback != null){
                    accountMatchCallback.onAccountMatched();
                }
            }

            @Override
            public void onLoginCancel() {
                activity.finish();
            }
        });
    }

    /**
     * Runs the callback when a session is open; otherwise starts login or a token refresh
     * with the given request code.
     * @param activity following activity
     * @param requestCode param code
     * @param callback login callback
     */
    public static void ensureLoginForResult(final FragmentActivity activity, int requestCode, final LoginCallback callback)  {
        // With no callback there is nothing to continue with, so neither login nor refresh is
        // started.
        if (callback == null) {
            return;
        }

        if (Session.isSessionOpend()) {
            callback.onSessionOpened();
        } else if(Session.getActiveSession() == null || Session.getActiveSession().getAccessToken().isTouristToken()) {   //游客状态
            // Result comes back through onActivityResult with requestCode, where
            // checkAccountForResult can handle it.
            AccountSessionHelper.startLoginForResult(activity, requestCode);
        } else {
            String token = Session.getActiveSession().getAccessToken().access_token;
            AccountSessionHelper.handleSessionExpired(activity, requestCode, token);
        }
    }

    /**
     * Runs the callback when a session is open; otherwise starts login or a token refresh.
     * @param activity following activity
     * @param callback login callback
     */
    public static void ensureLogin(final FragmentActivity activity, final LoginCallback callback) {
        if (callback == null) {
            return;
        }

        if (Session.isSessionOpend()) {
            callback.onSessionOpened();
        } else if(Session.getActiveSession() == null || Session.getActiveSession().getAccessToken().isTouristToken()) {   //游客状态
            AccountSessionHelper.startLogin(activity);
        } else {
            String token = Session.getActiveSession().getAccessToken().access_token;
            AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(), token);
        }
    }

}
