/*
 * Sends follow and unfollow requests for the current session, and for an unfollow it first asks
 * for confirmation in an alert dialog. followUser reports the result to the optional
 * FollowCallback. On success it then updates the shared FollowsManager. On failure it notifies
 * FollowsManager listeners and either handles session expiry or shows the error. confirmUnfollow
 * opens the dialog at most once, and on confirmation it calls followUser with follow set to false
 * and the same callback.
 */
package com.caldebex.fotor.post;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.follows.FollowsManager;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorAlertDialog;

public class FollowHelper {
    public static void followUser(final FragmentActivity activity, boolean follow, final String userId, final FollowCallback callback) {
        // An active session is required. The token is captured here so that failure handling
        // expires the same token the request used.
        final String token = Session.getActiveSession().getAccessToken().access_token;
        ApiRequest.followUser(activity, userId, token,
                (follow ? "1" : "0"),
                new ApiCenter.Callback2<BaseModel>() {
                    @Override
                    public void onSuccessed(BaseModel model) {
                        if (callback != null) {
                            callback.onSuccess();
                        }

                        // Falls back to an empty uid if no session is active when the response
                        // arrives.
                        String uid = Session.getActiveSession() != null ? Session.getActiveSession().getUID() : "";
                        if (follow) {
                            FollowsManager.getInstance().follow(uid, userId);
                        } else {
                            FollowsManager.getInstance().unfollow(uid, userId);
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        if (callback != null) {
                            callback.onFailure();
                        }

                        // Listeners are notified even though nothing changed, so views can redraw
                        // from the stored follow state.
                        FollowsManager.getInstance().notifyListeners();

                        // Auth errors go to session-expiry handling, and any other message is
                        // shown as an error toast.
                        if (ResponseCodes.isAuthError(msg)) {
                            AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(), token);
                        } else {
                            ToastUtils.showError(activity, msg);
                        }
                    }
                });
    }

    public static void confirmUnfollow(final FragmentActivity activity,
                                       FragmentManager fragmentManager,
                                       CharSequence msg, final String userId,
                                       final FollowCallback callback) {
        // Without a FragmentManager nothing is shown and the callback is never called.
        if (fragmentManager == null) {
            return;
        }
        try {
            // The tag check stops a second alert from opening while one is already attached.
            if (fragmentManager.findFragmentByTag("dlg_tag_alert") == null) {
                final FotorAlertDialog alertDialog = FotorAlertDialog.newInstance();
                Bundle args = new Bundle();
                args.putCharSequence("MESSAGE", msg);
                args.putCharSequence("NEGATIVE_BUTTON_TEXT", activity.getText(android.R.string.cancel));
                args.putCharSequence("POSITIVE_BUTTON_TEXT", activity.getText(R.string.accounts_unfollow));
                args.putBoolean("CANCEL_ON_TOUCH_OUTSIDE", true);
                alertDialog.setArguments(args);
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // The callback is used here without a null check, so this method needs a
                        // non-null callback.
                        callback.onCancel();
                    }
                });
                alertDialog.setListener(new FotorAlertDialog.AlertDialogListener() {
                    @Override
                    public void onPositiveClick(FotorAlertDialog dialog) {
                        // onConfirm fires before the request starts, and the request later reports
                        // onSuccess or onFailure to the same callback.
                        callback.onConfirm();
                        followUser(activity, false, userId, callback);
                    }

                    @Override
                    public void onNegativeClick(FotorAlertDialog dialog) {
                        callback.onCancel();
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onNeutralClick(FotorAlertDialog dialog) {

                    }
                });
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(alertDialog, "dlg_tag_alert");
                // Commits synchronously, even after state is saved, so the tag lookup above sees
                // the dialog at once.
                ft.commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }
}
