/*
 * Shows one download-failed alert on a FragmentActivity, with an OK button and the caller's
 * listener. A fixed fragment tag is checked first, so while such a dialog is attached, further
 * failures add no second one.
 */
package com.caldebex.fotorsdk.imagepicker;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.caldebex.fotorsdk.app.FotorAlertDialog;

public class ErrorDialogHelper {

    public static void showDownloadError(FragmentActivity activity,
                                         FotorAlertDialog.AlertDialogListener listener) {
        if (activity == null) {
            return;
        }
        // Any exception while finding or showing the dialog is ignored, so the call then returns
        // without a dialog.
        try {
            FragmentManager fm = activity.getSupportFragmentManager();
            Fragment f = fm.findFragmentByTag("alert_dlg_download_error");

            if (f == null) {
                FotorAlertDialog errorDialog = FotorAlertDialog.newInstance();
                Bundle args = new Bundle();
                args.putCharSequence("MESSAGE",
                        activity.getText(R.string.fotor_image_picker_web_photo_download_failed));
                errorDialog.setArguments(args);
                args.putCharSequence("POSITIVE_BUTTON_TEXT",
                        activity.getText(android.R.string.ok));
                errorDialog.setListener(listener);
                errorDialog.show(activity.getSupportFragmentManager(),
                        "alert_dlg_download_error", true);
            }
        } catch (Exception e) {

        }
    }
}
