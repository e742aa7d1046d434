package com.caldebex.fotor.message;

import android.app.Activity;

import com.caldebex.fotorsdk.app.FotorProgressDialog;

/**
 * Holds the one progress dialog a screen shows while a request runs.
 */
public class ProgressDialogHolder {
    private FotorProgressDialog progressDialog;

    /**
     * Shows the dialog over the activity unless it is showing already or the activity is going.
     */
    public void showDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || (progressDialog != null && progressDialog.isShowing())) {
            return;
        }
        progressDialog = FotorProgressDialog.show(activity, "", "");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissDialog() {
        // Dismissing can throw once the activity is gone; the dialog is dropped either way.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }
}
