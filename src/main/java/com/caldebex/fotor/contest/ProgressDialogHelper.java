/*
 * Keeps a single progress dialog per helper: it is created on the first show, re-shown on later
 * calls, and dismissed without letting errors escape.
 */
package com.caldebex.fotor.contest;

import android.app.Activity;

import com.caldebex.fotorsdk.app.FotorProgressDialog;

public class ProgressDialogHelper {
    private Activity activity;
    private FotorProgressDialog progressDialog;

    public ProgressDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void dismissProgress() {
        // Any exception from dismiss is printed and swallowed, so callers need no guard of their
        // own.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FotorProgressDialog showProgress() {
        return showProgressCancelable(true);
    }

    public FotorProgressDialog showProgressCancelable(boolean cancelable) {
        // cancelable takes effect only when the dialog is first created; later calls re-show it
        // with the original setting.
        if (progressDialog == null) {
            progressDialog = FotorProgressDialog.show(activity, "", "");
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            progressDialog.show();
        }

        return progressDialog;
    }
}
