/*
 * Builds and shows the contest alert dialogs and a removal toast. Each show method reads its
 * title, message and button labels from string resources. findOrCreateAlertDialog then returns the
 * dialog fragment already registered under the given tag, or creates a new one with those texts
 * packed into its argument bundle. The caller shows the dialog only if it is not yet added, so a
 * repeated call while it is up does not stack a second copy.
 */
package com.caldebex.fotor.contest;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotorsdk.app.FotorAlertDialog;

public class ContestDialogs {
    public static FotorAlertDialog findOrCreateAlertDialog(FragmentActivity activity, String dialogTag, String title, String message, String posiLabel, String negaLabel, FotorAlertDialog.AlertDialogListener listener) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(dialogTag);
        // The tag must belong only to a FotorAlertDialog, because a found fragment is cast without
        // a type check.
        FotorAlertDialog dialogFragment = (fragment == null) ? null : ((FotorAlertDialog) fragment);
        // When an existing dialog is reused it keeps its original arguments and listener; the
        // texts and listener passed in apply only when a new instance is created.
        if (dialogFragment == null) {
            dialogFragment = FotorAlertDialog.newInstance();
            Bundle bundle = new Bundle();
            // Null texts are left out of the bundle rather than stored, so the dialog sees those
            // keys as absent.
            if (title != null) {
                bundle.putString("TITLE", title);
            }
            if (message != null) {
                bundle.putString("MESSAGE", message);
            }
            if (posiLabel != null) {
                bundle.putString("POSITIVE_BUTTON_TEXT", posiLabel);
            }
            if (negaLabel != null) {
                bundle.putString("NEGATIVE_BUTTON_TEXT", negaLabel);
            }

            dialogFragment.setArguments(bundle);
            if (listener != null) {
                dialogFragment.setListener(listener);
            }
        }
        return dialogFragment;
    }

    private static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static void showImageRemovedToast(Context context) {
        ToastUtils.showToast(context, R.string.contest_dialog_image_removed_message);
    }

    public static void showRemoveConfirmDialog(FragmentActivity activity, FotorAlertDialog.AlertDialogListener listener) {
        String title = getString(activity, android.R.string.dialog_alert_title);
        String message = getString(activity, R.string.contest_dialog_remove_comfirm_message);
        String posiLabel = getString(activity, R.string.contest_dialog_remove_comfirm_posi_txt);
        String nageLabel = getString(activity, android.R.string.cancel);
        FotorAlertDialog dialog = findOrCreateAlertDialog(activity, "remove confim dialog", title, message, posiLabel, nageLabel, listener);
        // isAdded keeps the same fragment from being shown twice while it is already attached
        // under this tag.
        if (!dialog.isAdded()) {
            dialog.show(activity.getSupportFragmentManager(), "remove confim dialog");
        }
    }

    public static void showWinnerDialog(FragmentActivity activity) {
        String title = getString(activity, android.R.string.dialog_alert_title);
        String message = getString(activity, R.string.contest_dialog_winner_image_message);
        String okLabel = getString(activity, android.R.string.ok);
        // With no negative label, the winner dialog offers only the OK button, and with a null
        // listener setListener is never called.
        FotorAlertDialog dialog = findOrCreateAlertDialog(activity, "winnerDialog", title, message, okLabel, null, null);
        if (!dialog.isAdded()) {
            dialog.show(activity.getSupportFragmentManager(), "winnerDialog");
        }
    }
}
