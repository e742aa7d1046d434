/*
 * Static helpers for updates: showing an update prompt, opening the market page from
 * App.marketType, and starting the APK download service. The prompt records the user's answer in
 * AppPreferences as an update check type: 0 for the positive button, which also opens the market,
 * 1 for the negative button and 2 on cancel.
 */
package com.caldebex.fotor.settings.update.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.caldebex.designmobilecn.ApkDownloadService;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotorsdk.api.UrlBuilder;
import com.caldebex.fotorsdk.app.FotorAlertDialog;

public class UpdateActions {

    private static final LoggerFactory.Logger logger = LoggerFactory.create(UpdateActions.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    public static void showUpdateDialog(final FragmentActivity activity, String version, String tag) {
        // Looking up by tag first avoids stacking a second copy; the button listener below is set
        // again either way, so a reused dialog calls back with the current activity.
        FotorAlertDialog dialog = (FotorAlertDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);

        if (dialog == null) {
            dialog = FotorAlertDialog.newInstance(activity.getString(R.string.setting_update_dialog_title),
                    activity.getString(R.string.setting_update_dialog_message, version),
                    activity.getString(R.string.setting_update_dialog_neg_button_text),
                    activity.getString(R.string.setting_update_dialog_pos_button_text), false);
            // Only a newly built dialog gets this cancel listener; one found by tag keeps the
            // listener it already had.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    logger.debug("later : set type never");
                    AppPreferences.setUpdateCheckType(activity, 2);
                }
            });
        }

        dialog.setAlertDialogListener(new FotorAlertDialog.AlertDialogListener() {
            @Override
            public void onNegativeClick(FotorAlertDialog alertDialog) {
                logger.debug("later : set type seven day");
                AppPreferences.setUpdateCheckType(activity, 1);
            }

            @Override
            public void onPositiveClick(FotorAlertDialog alertDialog) {
                logger.debug("later : set type one day");
                AppPreferences.setUpdateCheckType(activity, 0);
                openMarket(activity);
            }

            @Override
            public void onNeutralClick(FotorAlertDialog alertDialog) {
            }
        });
        dialog.show(activity.getSupportFragmentManager(), tag, true);
        // Runs right after show is requested, not after the user answers, so the stored version is
        // cleared even without a choice.
        AppPreferences.clearAppVersion(activity);
    }

    public static void openMarket(Context context) {
        logger.debug("start app market");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(App.marketType.getMarketRateURL()));
        context.startActivity(intent);
    }

    public static void downloadApk(Context context, String url) {
        Intent intent = new Intent(context, ApkDownloadService.class);
        // UrlBuilder turns the relative url into a full address, which the service receives under
        // the key download_url.
        intent.putExtra("download_url", UrlBuilder.getHttpUrl("downloads.example", url));
        context.startService(intent);
        ToastUtils.showShort(R.string.start_download);
    }
}
