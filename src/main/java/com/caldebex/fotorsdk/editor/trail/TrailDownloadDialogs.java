/*
 * Shows the loading dialog and the download-failed dialog for one trial effect download, and
 * reports the user's choices through DownloadCallback. The caller opens showProgress when a
 * download starts, closes it with dismissProgress when it finishes, and opens
 * showDownloadFailedDialog when it fails. Each dialog field is non-null only while its dialog is
 * live, which lets the show methods refuse to stack a second copy. Cancelling the progress dialog
 * calls onDownloadCanceled, while the failure dialog's buttons call onRetryDownload or
 * onCancelled.
 */
package com.caldebex.fotorsdk.editor.trail;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.trail.features.TrailFeatureType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TrailDownloadDialogs {

    /**
     * Null whenever no progress dialog is live; it is cleared both by dismissProgress and by the
     * cancel listener.
     */
    private FotorProgressDialog progressDialog;
    private AlertDialog retryDialog;
    private final Context context;
    private final FragmentManager fragmentManager;
    private final TrailFeatureType featureType;
    private final int effectId;
    private final DownloadCallback callback;

    public TrailDownloadDialogs(Context context, FragmentManager fragmentManager, TrailFeatureType featureType, int effectId, DownloadCallback callback) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.featureType = featureType;
        this.effectId = effectId;
        this.callback = callback;
    }

    private void trackEvent(String status) {
        if (featureType != null) {
        }
    }

    private void trackRetry() {
        if (featureType != null) {
        }
    }

    /**
     * Uses dismiss rather than cancel, so the cancel listener does not run and onDownloadCanceled
     * is not called for a download that finished normally.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showProgress() {
        if (progressDialog != null && progressDialog.isShowing()) return;

        progressDialog = new FotorProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.fotor_loading));
        progressDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                context.getText(android.R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling here, rather than dismissing, routes the button through the
                        // OnCancelListener below, so the button and the back key end in the same
                        // callback.
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }

                });

        // Taps outside the dialog cannot cancel it; only the button or the back key can.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog = null;
                callback.onDownloadCanceled();
                trackEvent("downloading");
            }
        });
        progressDialog.show();
    }

    public void showDownloadFailedDialog() {
        // The dialog is not cancelable, so it closes only through one of its two buttons, and each
        // button clears retryDialog so a later failure can show the dialog again.
        if (retryDialog != null && retryDialog.isShowing()) return;

        retryDialog = new AlertDialog.Builder(context).setMessage(R.string.fotor_trial_effect_download_failed).setCancelable(false)
                .setPositiveButton(R.string.fotor_exception_retry, new DialogInterface.OnClickListener() {

                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        retryDialog = null;
                        callback.onRetryDownload();
                        trackRetry();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        retryDialog = null;
                        callback.onCancelled();
                        trackEvent("failed");
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }
        ).show();
    }

    /**
     * onDownloadCanceled means the user stopped a running download, while onCancelled means they
     * declined to retry a failed one.
     */
    interface DownloadCallback {

        void onDownloadCanceled();

        void onCancelled();

        void onRetryDownload();
    }
}
