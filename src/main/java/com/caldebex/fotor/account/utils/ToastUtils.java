package com.caldebex.fotor.account.utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.app.FotorAlertDialog;

/**
 * Toasts and alerts of the account screens: a server error code shown as its message, alerts with
 * OK/Cancel, and the login alert in front of an action that needs a session.
 */
public class ToastUtils {

    public interface LoginCallback {
        void onLoginSuccess();

        void onLoginFailed();
    }

    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, @StringRes int resId) {
        showToast(context, context.getText(resId));
    }

    /**
     * Shows the message of a server error code (the string response_error_code_<code>); a code
     * without one is shown as it is.
     */
    public static void showError(Context context, String error) {
        // For "205" this looks up response_error_code_205; getIdentifier answers 0 when no such
        // string exists.
        int id = context.getResources().getIdentifier("response_error_code_" + error, "string", context.getPackageName());
        if (id != 0) {
            showToast(context, id);
        } else {
            showToast(context, error);
        }
    }

    public static void showAlertDialog(Context context, FragmentManager fm, CharSequence message,
                                       FotorAlertDialog.AlertDialogListener listener) {
        showAlertDialog(context, fm, message, context.getText(android.R.string.ok),
                context.getText(android.R.string.cancel), listener);
    }

    public static void showAlertDialog(Context context, FragmentManager fm, CharSequence message, CharSequence positive,
                                       CharSequence negative, FotorAlertDialog.AlertDialogListener listener) {
        FotorAlertDialog dialog = FotorAlertDialog.newInstance();
        Bundle args = new Bundle();
        args.putCharSequence(FotorAlertDialog.MESSAGE, message);
        args.putCharSequence(FotorAlertDialog.POSITIVE_BUTTON_TEXT, positive);
        args.putCharSequence(FotorAlertDialog.NEGATIVE_BUTTON_TEXT, negative);
        dialog.setArguments(args);
        dialog.setAlertDialogListener(listener);
        dialog.show(fm, "alert_dialog", true);
    }

    /**
     * With a session open the callback hears success at once; otherwise it hears failure and the
     * login alert offers to log in.
     */
    public static void checkLogin(FragmentActivity activity, LoginCallback callback) {
        if (Session.isSessionOpend()) {
            // With a session open no alert is shown.
            callback.onLoginSuccess();
            return;
        }
        // Failure is reported before the alert shows, so the caller hears failure even when the
        // user then logs in; that login calls no callback.
        callback.onLoginFailed();
        showAlertDialog(activity, activity.getSupportFragmentManager(), activity.getText(R.string.accounts_login_alert),
                new FotorAlertDialog.AlertDialogListener() {
                    @Override
                    public void onPositiveClick(FotorAlertDialog dialog) {
                        // A plain login, not for result: its outcome reaches no callback here.
                        AccountSessionHelper.startLogin(activity);
                    }

                    @Override
                    public void onNegativeClick(FotorAlertDialog dialog) {
                    }
                });
    }
}
