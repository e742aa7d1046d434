/*
 * Holds login helpers built around the static Session. fetchUserInfo wraps the user-info request
 * and passes its outcome to an optional LoginCallback. The launch methods start the login screen
 * with an implicit intent built from the host's scheme, on whichever activity is on top, and
 * handleActivityResult turns the result for request code 1000 into a LoginResultListener call. The
 * check methods compare the active session with a rejected token. When the session is closed or
 * the tokens match, they may show a single relogin dialog, then record the last uid, clear the
 * session and subscription cache, and broadcast the change.
 */
package com.caldebex.fotorsdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.caldebex.fotorsdk.AppHost;
import com.caldebex.fotorsdk.account.pojo.UserInfoResp;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ApiRequests;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.preference.PreferenceUtils;

/**
 * <h3>LoginHelper</h3>
 * <p>
 * 登录辅助类，主要用于一些跟登录相关的辅助方法，例如检验sesion登录状态等
 */

public class LoginHelper {

    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.create(LoginHelper.class.getSimpleName(),
            FotorLoggerFactory.LoggerType.CONSOLE);

    public static Request fetchUserInfo(Context context, String token, @Nullable final LoginCallback callback) {
        // The outcome is passed on to callback. A null callback is allowed, and then both success
        // and failure are dropped. The Volley request built by ApiRequests.getUserInfo is returned
        // to the caller.
        return ApiRequests.getUserInfo(context, token, new ApiCenter.Callback2<UserInfoResp>() {
            @Override
            public void onSuccessed(UserInfoResp resp) {
                if (callback != null) {
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(String code) {
                if (callback != null) {
                    callback.onFailure(code);
                }
            }
        });
    }

    public interface LoginResultListener {
        void onLoggedIn();
        void onNotLoggedIn();
    }

    public interface LoginCallback {

        void onSuccess(UserInfoResp resp);

        void onFailure(String code);
    }

    public static boolean handleActivityResult(FragmentActivity c, int requestCode, int resultCode, Intent data, LoginResultListener resultListener) {

        // Only request code 1000, the default used by launchLogin and startLoginActivity, is
        // handled here; any other code returns false so the caller can deal with it. A canceled
        // result still counts as logged in when a session is already open, for example when the
        // user backs out while logged in.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_CANCELED && !Session.isSessionOpend()) {
                resultListener.onNotLoggedIn();
            } else {
                resultListener.onLoggedIn();
            }
            return true;
        }
        return false;
    }

    /**
     * 启动登录页面
     *
     * @param context
     * @param requestCode 请求code
     */
    private static void startLoginActivity(Activity context, Integer requestCode) {
        // The host Application must implement AppHost, otherwise this cast throws
        // ClassCastException.
        AppHost host = (AppHost) context.getApplication();
        Intent loginIntent;
        // A null request code falls back to 1000, so handleActivityResult will recognise the
        // result.
        if (requestCode == null) {
            requestCode = 1000;
        }
        loginIntent = new Intent("com.caldebex.fotorsdk.account.LOGIN", Uri.parse(host.getScheme() + "://login"));
        context.startActivityForResult(loginIntent, requestCode);
    }

    /**
     * 启动登录页面
     *
     * @param context
     */
    public static void launchLogin(Activity context) {
        launchLoginForResult(context, 1000);
    }

    /**
     * 启动登录页面，从当前最上层的Activity启动
     *
     * @param context
     * @param requestCode 请求code
     */
    public static void launchLoginForResult(Activity context, Integer requestCode) {
        // The context argument is not read. The login screen starts from the top activity tracked
        // by ActivityUtils, so the result reaches that activity's onActivityResult, also for the
        // fragment variants below.
        Activity topActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        startLoginActivity(topActivity, requestCode);
    }

    /**
     * 启动登录页面
     *
     * @param fragment
     */
    public static void launchLoginFromFragment(Fragment fragment) {
        launchLoginForResult(fragment.getActivity(), 1000);
    }

    /**
     * 启动登录页面
     *
     * @param fragment
     * @param requestCode 请求code
     */
    public static void launchLoginFromFragmentForResult(Fragment fragment, Integer requestCode) {
        launchLoginForResult(fragment.getActivity(), requestCode);
    }

    /**
     * <p>确保当前session是登录状态，如果当前session状态失效，则出alert dialog提示用户需要重新登录</p>
     *
     * @param c              activity
     * @param session        session
     * @param invalidToken   session失效的token
     * @return true: session是失效的，需要重新登录
     * false: session有效
     */
    public static boolean ensureLoggedIn(FragmentActivity c, Session session, String invalidToken) {
        // Delegates with the dialog shown and no fragment, so the dialog's login button calls
        // launchLogin with code 1000. Validity is judged from Session.getActiveSession(); the
        // session argument is carried along but not read.
        return checkSessionValidity(c, invalidToken, session, true);
    }

    /**
     * <p>确保当前session是登录状态，如果当前session状态失效，则出alert dialog提示用户需要重新登录, 并跳转登录</p>
     *
     * @param c            activity
     * @param invalidToken session失效的token
     * @param requestCode  请求code
     * @return true: session是失效的，需要重新登录
     * false: session有效
     */
    public static boolean redirectIfSessionInvalid(final FragmentActivity c,
                                                   final String invalidToken,
                                                   final int requestCode,
                                                   boolean showWarningDialog,
                                                   @Nullable final Fragment fragment) {
        // With no active session there is nothing to invalidate, so false is returned and no
        // dialog appears. Unlike checkAndRedirectSession, the login launched here uses the
        // caller's requestCode.
        if (Session.getActiveSession() == null) {
            return false;
        }
        // The session counts as invalid when it is not opened (no uid, tourist token, expired, or
        // logged in elsewhere) or when its access token equals the token the server rejected.
        if (!Session.isSessionOpend() || TextUtils.equals(Session.getActiveSession().getAccessToken().access_token, invalidToken)) {
            if (showWarningDialog) {
                showReloginDialog(c, c.getSupportFragmentManager(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fragment != null) {
                            launchLoginFromFragmentForResult(fragment, requestCode);
                        } else {
                            launchLoginForResult(c, requestCode);
                        }
                    }
                });
            }

            //如果redirectIfSessionInvalid的token与当前列表的token一致，则退出登录。
            PreferenceUtils.setLastUserId(c, Session.getActiveSession().getUID());
            // The last uid must be read before this call, because afterwards getActiveSession()
            // returns null and getUID() on it would throw.
            Session.removeSessionAndCleanVip(c);
            // Broadcasts a null session so receivers learn of the logout; the dialog button runs
            // later, after the session is already gone.
            SessionChangeReceiver.sendSessionChanged(c, null, 5);
            return true;
        }
        return false;
    }

    /**
     * <p>一个独立的检验当前session状态的方法</p>
     *
     * @param c        activity
     * @param invalidToken   session失效的token
     * @param s        session
     * @param showDialog 是否显示提示用户重新登录的对话框
     * @return true: session是失效的，需要重新登录
     * false: session有效
     */
    public static boolean checkSessionValidity(FragmentActivity c, String invalidToken, Session s, boolean showDialog) {
        // Passes a null fragment, so a login started from the dialog goes through launchLogin on
        // the top activity.
        return checkAndRedirectSession(c, invalidToken, s, showDialog, null);
    }

    /**
     * <p>确保当前session是登录状态，如果当前session状态失效，则出alert dialog提示用户需要重新登录, 跳转登录</p>
     *
     * @param c            activity
     * @param invalidToken session失效的token
     * @param s            session
     * @return true: session是失效的，需要重新登录
     * false: session有效
     */
    public static boolean checkAndRedirectSession(final FragmentActivity c, String invalidToken, Session s, boolean showDialog, final Fragment fragment) {
        boolean checkResult = false;
        if (Session.getActiveSession() == null) {
            return checkResult;
        }
        // Uses the same test as redirectIfSessionInvalid: a closed session or a matching rejected
        // token.
        if (!Session.isSessionOpend() || TextUtils.equals(Session.getActiveSession().getAccessToken().access_token, invalidToken)) {
            logger.info("current session is invalid");
            if (showDialog) {
                showReloginDialog(c, c.getSupportFragmentManager(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fragment != null) {
                            launchLoginFromFragment(fragment);
                        } else {
                            launchLogin(c);
                        }
                    }
                });
            }

            //这种情况需要退出VIP
            PreferenceUtils.setLastUserId(c, Session.getActiveSession().getUID());
            Session.removeSessionAndCleanVip(c);
            SessionChangeReceiver.sendSessionChanged(c, null, 5);
            // True tells the caller that the session was invalid and has already been cleared.
            checkResult = true;
        }
        return checkResult;
    }

    public static void showReloginDialog(final Context context, final FragmentManager fm, final View.OnClickListener listener) {
        // Without a fragment manager no dialog can be shown, so the call does nothing.
        if (fm == null) return;
        try {
            // Looking up the tag first keeps at most one relogin dialog on screen when several
            // checks fail in a row.
            Fragment fragment = fm.findFragmentByTag("login_dialog");
            if(fragment == null) {
                FotorAlertDialog dialog = FotorAlertDialog.newInstance();
                // The dialog is not cancelable, so the user must choose login or cancel.
                dialog.setCancelable(false);
                Bundle args = new Bundle();
                args.putCharSequence("MESSAGE", "当前登录已过期，请重新登录");
                args.putCharSequence("POSITIVE_BUTTON_TEXT", "登录");
                args.putCharSequence("NEGATIVE_BUTTON_TEXT", "取消");
                dialog.setArguments(args);
                dialog.setListener(new FotorAlertDialog.AlertDialogListener() {
                    @Override
                    public void onPositiveClick(FotorAlertDialog dialog) {
                        if (listener != null) {
                            // The click is forwarded with the dialog's view as the View argument.
                            listener.onClick(dialog.getView());
                        }
                    }

                    @Override
                    public void onNegativeClick(FotorAlertDialog dialog) {
                        // Cancel jumps to the home deep link. The context must be a
                        // FragmentActivity for this cast, and this code runs later, outside the
                        // try block below.
                        JumpUtils.jump((FragmentActivity) context, "fotordesign://design/home");
                    }

                    @Override
                    public void onCancel(FotorAlertDialog dialog) {

                    }
                });
                dialog.show(fm, "login_dialog", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
