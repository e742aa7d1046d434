/*
 * Shows a web preview of a portrait-right release and, once the page has loaded, lets the user ask
 * the server to generate a share URL from the fee details passed in the launching intent. A tap on
 * the generate button first makes sure the user is logged in, then shows a cancellable progress
 * dialog and sends one request at a time, held in the request field. Cancelling the dialog,
 * including with back, cancels that request. On success the result is broadcast, the share screen
 * opens and this screen returns RESULT_OK and finishes. On failure an error toast is shown and the
 * button can be tapped again.
 */
package com.caldebex.fotor.picturemarket.portraiture_right;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.picturemarket.portraiture_right.action.RightUpdateReceiver;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.ModelShareUrlResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PortraitRightFeePostEntity;
import com.caldebex.fotor.webview.WebViewFragment;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PortraitRightPreviewActivity extends BaseActivity implements
        WebViewFragment.PageLoadListener {

    /**
     * Release fee details from the intent; without them readIntentExtras shows an error and
     * finishes, so later code reads them without null checks.
     */
    private PortraitRightFeePostEntity feeEntity;
    private String webUrl;

    /**
     * Non-null only from the start of a request until it succeeds, fails or is cancelled;
     * onBackPressed checks it to decide whether back cancels the request or leaves the screen.
     */
    private FotorProgressDialog progressDialog;
    /**
     * The in-flight request; while it is non-null, further taps on the generate button are
     * ignored.
     */
    private Request request;

    /**
     * Does nothing when no dialog exists, so both result callbacks can call it without checking
     * first.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Returns at once while a request is pending, so repeated taps cannot send duplicate requests;
     * the field is cleared on failure or cancel, not on success, because success finishes the
     * screen.
     */
    private void requestPortraitRightUrl() {
        if (request != null) {
            return;
        }
        LoginRequirementHelper.ensureLogin(activity, new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                // cancelling the progress dialog aborts the pending request
                progressDialog = FotorProgressDialog.show(activity, "", "", new
                        DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (PortraitRightPreviewActivity.this.request != null) {
                                    PortraitRightPreviewActivity.this.request.cancel();
                                    PortraitRightPreviewActivity.this.request = null;
                                }
                            }
                        });
                progressDialog.setCanceledOnTouchOutside(false);
                // Read only inside onSessionOpened, after the login helper reports an open
                // session.
                String accessToken = Session.getActiveSession().getAccessToken().access_token;
                // Formats with at most two decimals and US symbols, so the separator is always a
                // dot whatever the device locale: 12.5 gives "12.5", 12.0 gives "12" and 3.456
                // gives "3.46".
                String fee = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(feeEntity.mRightFee);
                request = ApiRequest.generatePortraitRightUrl(activity, accessToken, feeEntity.mPhotoId, feeEntity.mLicenseType,
                        fee, feeEntity.mCurrency, feeEntity.mModelReleaseRemark,feeEntity.oldReleaseId, new ApiCenter.Callback2<ModelShareUrlResponse>() {
                    @Override
                    public void onSuccessed(ModelShareUrlResponse response) {
                        // Broadcasts the returned release entity before leaving, so other
                        // listeners can update their copy.
                        RightUpdateReceiver.sendEntityBroadcast(activity, response.data);
                        dismissProgressDialog();
                        String url = response.data.getShareUrl();
                        PortraitRightShareActivity.start(activity, url, response.data
                                .getModelReleaseNumber(), response.data
                                .getModelReleaseId());
                        // Tells the caller that started this screen for a result that a release
                        // was generated.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        // Request is cleared here, so after a failure a further tap on the
                        // generate button sends again.
                        request = null;
                        dismissProgressDialog();
                        // Maps the server error string to a message resource for the toast.
                        int msg = ResponseCodes.getErrorStringId(activity, error);
                        EToast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Does nothing when the intent is null; the web URL is optional, but the fee entity decides
     * whether the screen can be used at all.
     */
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("extra_web_url")) {
                webUrl = intent.getStringExtra("extra_web_url");
            }
            if (intent.hasExtra("key_right_fee_entity")) {
                feeEntity = intent.getParcelableExtra("key_right_fee_entity");
            }
            if (feeEntity != null) {
                try {
                    // Loads the preview page into the fragment container; if building or
                    // committing the fragment throws, the screen simply finishes.
                    WebViewFragment fragment = WebViewFragment.newInstance(webUrl, null, null, null);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, fragment).commit();
                } catch (Exception e) {
                    finish();
                }
            } else {
                // Shows the error text mapped for code "999" and closes, because no request can be
                // built without the fee entity.
                EToast.makeText(this, ResponseCodes.getErrorStringId(this, "999"), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Puts both extras under the keys readIntentExtras expects and starts for a result, so the
     * RESULT_OK set on success reaches the caller.
     */
    public static void start(Activity context, String webUrl, PortraitRightFeePostEntity
            entity, int requestCode) {
        Intent intent = new Intent(context, PortraitRightPreviewActivity.class);
        intent.putExtra("extra_web_url", webUrl);
        intent.putExtra("key_right_fee_entity", entity);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPageLoaded() {
        // Shows the button container only once the web page reports that it has loaded.
        findViewById(R.id.btn_container).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes account results to the login helper; a matched account triggers nothing more
        // here.
        LoginRequirementHelper.checkAccountResult(activity, requestCode, resultCode, data, new
                LoginRequirementHelper.AccountMatchCallback() {
                    @Override
                    public void onAccountMatched() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Cancels the dialog only when it exists and is showing; in every other case back
        // behaves normally.
        if (progressDialog != null && progressDialog.isShowing()) {
            // Cancelling the dialog fires its OnCancelListener, which cancels and clears the
            // pending request.
            progressDialog.cancel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait_right_preview);
        readIntentExtras(getIntent());
        setTitleWithAnimation(getString(R.string.portrait_right_preview_text));

        findViewById(R.id.fotor_generate_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                requestPortraitRightUrl();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still pending when the screen is destroyed, so Volley delivers none of
        // its callbacks to a dead activity.
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
    }
}
