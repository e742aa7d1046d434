package com.caldebex.fotor.account.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;

/**
 * The account screens' side of login: starting it, reading its result, answering a request the
 * server refused for the session, and opening a user's home page. Built on
 * {@link LoginHelper}, whose request code 1000 is the default login request.
 */
public class AccountSessionHelper {

    /**
     * Must equal LoginHelper's default request code: the handleLoginResult overload without a code
     * matches results against this value.
     */
    public static final int REQUEST_LOGIN = 1000;
    private static final String KEY_LAST_EMAIL = "account_last_login_email";
    private static final String ACTION_MY_HOME = "com.caldebex.fotor.account.MYHOME";
    /**
     * Reached by class name, not class reference, so moving or renaming that activity only shows
     * up at run time.
     */
    private static final String GUEST_HOME_PAGE = "com.caldebex.fotor.account.GuestHomePageActivity";

    public interface AccountResultCallback {
        void onLoginSuccess();

        void onLoginCancel();
    }

    public static void startLogin(Activity activity) {
        LoginHelper.launchLogin(activity);
    }

    public static void startLoginForResult(Activity activity, int requestCode) {
        LoginHelper.launchLoginForResult(activity, requestCode);
    }

    /**
     * A request was refused for invalidToken: that session is dropped (when it is still the active
     * one) and login opens for requestCode.
     */
    public static void startLoginForResult(Activity activity, int requestCode, String invalidToken) {
        // A plain Activity skips the session check; login opens either way.
        if (activity instanceof FragmentActivity) {
            LoginHelper.redirectIfSessionInvalid((FragmentActivity) activity, invalidToken, requestCode, false, null);
        }
        startLoginForResult(activity, requestCode);
    }

    /**
     * Checks the session after a request was refused for invalidToken. With no session at all login
     * opens at once; an expired session, or one whose token was refused, is dropped and the user is
     * asked to log in again. Returns true when login is needed.
     */
    public static boolean handleSessionExpired(FragmentActivity activity, Session session, String invalidToken) {
        // With no active session there is nothing to drop, so login opens at once without asking.
        if (Session.getActiveSession() == null) {
            startLogin(activity);
            return true;
        }
        return LoginHelper.ensureLoggedIn(activity, session, invalidToken);
    }

    /**
     * As {@link #handleSessionExpired(FragmentActivity, Session, String)}, with the login that the
     * user confirms started for requestCode.
     */
    public static boolean handleSessionExpired(FragmentActivity activity, int requestCode, String invalidToken) {
        if (Session.getActiveSession() == null) {
            startLoginForResult(activity, requestCode);
            return true;
        }
        return LoginHelper.redirectIfSessionInvalid(activity, invalidToken, requestCode, true, null);
    }

    /**
     * Reads the result of a login started for loginRequestCode: the callback hears whether a
     * session is open now. Returns false for any other request.
     */
    public static boolean handleLoginResult(Activity activity, int requestCode, int loginRequestCode, int resultCode,
                                            Intent data, AccountResultCallback callback) {
        // Other request codes are left to the caller, which can try its own handlers on false.
        if (requestCode != loginRequestCode) {
            return false;
        }
        // resultCode and data are not read: success means a session is open now, whatever the
        // login screen returned.
        if (callback != null) {
            if (Session.isSessionOpend()) {
                callback.onLoginSuccess();
            } else {
                callback.onLoginCancel();
            }
        }
        return true;
    }

    public static boolean handleLoginResult(Activity activity, int requestCode, int resultCode, Intent data,
                                            AccountResultCallback callback) {
        return handleLoginResult(activity, requestCode, REQUEST_LOGIN, resultCode, data, callback);
    }

    /**
     * The logged-in user's own home page for their uid, anyone else's guest page. The legacy home
     * pages are reached by their action and name, as the share page reaches them.
     */
    public static void openUserProfile(Activity activity, String uid, String nickname, String headerUrl) {
        if (Session.isCurrentUser(uid)) {
            openMyProfile(activity);
        } else {
            activity.startActivity(new Intent().setClassName(activity, GUEST_HOME_PAGE)
                    .putExtra("uid", uid).putExtra("nickname", nickname).putExtra("headerUrl", headerUrl));
        }
    }

    public static void openMyProfile(Activity activity) {
        // setPackage keeps the implicit action inside this app, so another app declaring the same
        // action cannot receive it.
        activity.startActivity(new Intent(ACTION_MY_HOME).setPackage(activity.getPackageName()));
    }

    public static void saveEmail(String email) {
        SPUtils.getInstance().put(KEY_LAST_EMAIL, email);
    }

    public static String getSavedEmail() {
        // Empty string when no email was saved.
        return SPUtils.getInstance().getString(KEY_LAST_EMAIL, "");
    }
}
