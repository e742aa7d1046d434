/*
 * Final screen after a portrait-right release is generated or re-sent: it shows a success icon, a
 * hint and the release number, and offers two actions. Sending to the model opens the share screen
 * with the release URL and broadcasts a pending refresh. Signing by self opens the signature
 * welcome screen for the release id and closes this screen. The resend extra, set only by
 * startForResend, switches the title, icon and hint, and makes the self-sign path return
 * RESULT_OK. Once sharing has begun, backing out returns RESULT_CANCELED.
 */
package com.caldebex.fotor.picturemarket.portraiture_right;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.picturemarket.portraiture_right.action.RightUpdateReceiver;
import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.ModelReleaseSignWelcomeActivity;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.share.ShareActivity;
import com.caldebex.fotorsdk.share.executor.ShareParams;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PortraitRightShareActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Release link to share; if it is empty or missing, the send-to-model button opens nothing.
     */
    private String shareUrl;
    /**
     * True only when started through startForResend; it switches the texts and icon and enables
     * RESULT_OK on self-sign.
     */
    private boolean resend;
    private String releaseNumber;
    /**
     * Stays 0 when the "id" extra is absent, and 0 is then passed on to the sign screen.
     */
    private int releaseId;

    /**
     * Set once the share screen has been opened; onBackPressed uses it to report RESULT_CANCELED.
     */
    private boolean shared;

    /**
     * A null intent shows the code "999" error and finishes; missing extras just keep their field
     * defaults.
     */
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("shareUrl")) {
                shareUrl = intent.getStringExtra("shareUrl");
            }
            if (intent.hasExtra("resend")) {
                resend = intent.getBooleanExtra("resend", false);
            }
            if (intent.hasExtra("number")) {
                releaseNumber = intent.getStringExtra("number");
            }
            if (intent.hasExtra("id")) {
                releaseId = intent.getIntExtra("id", 0);
            }
        } else {
            EToast.makeText(this,ResponseCodes.getErrorStringId(this, "999"), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public static void start(Activity context, String shareUrl, String number, int id) {
        Intent intent = new Intent(context, PortraitRightShareActivity.class);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("number", number);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Starts for a result with request code 3, so the caller can tell this result apart from its
     * other requests.
     */
    public static void startForResend(Activity context, String shareUrl, String number, int id) {
        Intent intent = new Intent(context, PortraitRightShareActivity.class);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("resend", true);
        intent.putExtra("number", number);
        intent.putExtra("id", id);
        context.startActivityForResult(intent, 3);
    }

    /**
     * Sets RESULT_OK only in resend mode, since start() uses startActivity and no caller waits for
     * a result.
     */
    private void openReleaseSignWelcome() {
        ModelReleaseSignWelcomeActivity.start(activity, releaseId);
        if (resend) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    private void shareToPlatform() {
        if (!TextUtils.isEmpty(shareUrl)) {
            shared = true;
            // Joins the first and last audit names with no separator to fill the share title.
            String username = AppPreferences.getFirstAuditUsername(this) + AppPreferences.getLastAuditUsername(this);
            ShareParams.Builder builder = new ShareParams.Builder();
            builder.withType(3)
                    .withTitle(getString(R.string.portrait_right_share_title_text,username))
                    .withDesc(getString(R.string.audit_welcome_title))
                    .withUrl(shareUrl);
            ShareActivity.start(this, builder.build());
        }
    }

    /**
     * Sends to the model through the same platform share flow.
     */
    private void shareToModel() {
        shareToPlatform();
    }

    private void signBySelf() {
        openReleaseSignWelcome();
    }

    @Override
    protected void onActionBarBackClick() {
        super.onActionBarBackClick();
        // Calls onBackPressed after the base handling, so the shared-result rule also applies to
        // the action bar back button.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        if (shared) {
            setResult(Activity.RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.release_send_model_btn) {
            shareToModel();
            // The pending-refresh broadcast is sent on every tap, even when the share URL is empty
            // and nothing was shared.
            RightUpdateReceiver.sendPendingRefresh(activity);
        } else if (v.getId() == R.id.release_send_self_btn) {
            signBySelf();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait_right_share);
        readIntentExtras(getIntent());
        // In resend mode the title, icon and hint all use their resend variants; the release
        // number shown is null if the extra was missing.
        String title = getString(resend ? R.string.resend_right_title_text
                : R.string.send_right_title_text);
        setTitleWithAnimation(title);
        ((ImageView)findViewById(R.id.iv_success)).setImageResource(resend ? R.drawable
                .resend_portrait_right_icon : R.drawable.portrait_icon_accomplish);
        ((TextView)findViewById(R.id.tv_hint)).setText(resend ? R.string.resend_right_label_text :
                R.string.gen_right_title_text);
        ((TextView)findViewById(R.id.tv_number)).setText(getString(R.string.right_number_text)
                + " : " + releaseNumber);

        FotorTextButton shareToModel = (FotorTextButton) findViewById(R.id.release_send_model_btn);
        FotorTextButton signBySelf = (FotorTextButton) findViewById(R.id.release_send_self_btn);
        shareToModel.setOnClickListener(this);
        signBySelf.setOnClickListener(this);
    }
}
