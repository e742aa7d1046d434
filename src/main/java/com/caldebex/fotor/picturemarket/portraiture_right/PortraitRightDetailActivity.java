/*
 * Shows the detail page of one release: the id comes from the intent, an empty WebViewFragment is
 * attached, and once login is ensured PortraitRightApi fetches the detail. A successful fetch
 * fills releaseDetail, sets the status text and buttons, then loads the share URL into the web
 * view, whose load callback reveals the info panel. The buttons start the delete or resend flows,
 * which share the lazily created releaseApi and a cancellable progressDialog that back presses and
 * onDestroy also check. Results go back to the caller through setResult with the release id under
 * "key_model_release_id".
 */
package com.caldebex.fotor.picturemarket.portraiture_right;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.picturemarket.portraiture_right.action.DataCallback;
import com.caldebex.fotor.picturemarket.portraiture_right.action.OperationCallback;
import com.caldebex.fotor.picturemarket.portraiture_right.action.PortraitRightApi;
import com.caldebex.fotor.picturemarket.portraiture_right.action.RightUpdateReceiver;
import com.caldebex.fotor.picturemarket.portraiture_right.constant.PortraitRightFailedReason;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PlainUrlData;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PlainUrlDataResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.ReleaseDetailEntity;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.ReleaseDetailResponse;
import com.caldebex.fotor.webview.WebViewFragment;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 用户查看某张肖像授权-详情页
 *
 */
public class PortraitRightDetailActivity extends BaseActivity implements WebViewFragment.PageLoadListener, View.OnClickListener {

    /**
     * Filled from "key_model_release_id"; when that extra is absent the field keeps its default 0,
     * so the -1 check in parseIntent does not fire.
     */
    private int releaseId;
    private boolean fromReleaseList;
    /**
     * Forwarded to ErrorReleaseActivity, which finishes itself when true and otherwise brings
     * MyRNActivity forward.
     */
    private boolean fromMsgListPage;

    /**
     * Kept hidden until the web page reports it has loaded; set INVISIBLE again when a login
     * result triggers a refetch.
     */
    private View infoContainer;
    private FotorTextView reasonText;
    private FotorTextButton firstButton;
    private FotorTextButton secondButton;

    /**
     * Created on demand by each of the three request flows and cleared in onDestroy; the progress
     * dialog's cancel listener calls cancelRequest on it.
     */
    private PortraitRightApi releaseApi;
    /**
     * Non-null only from a flow's onStart until dismissProgress, which lets onBackPressed and
     * onDestroy tell whether a request is in progress.
     */
    private FotorProgressDialog progressDialog;

    /**
     * Last fetched detail, also restored from saved state; its status decides the button layout
     * and some result handling.
     */
    private ReleaseDetailEntity releaseDetail;

    private WebViewFragment webViewFragment;

    /**
     * The API shows its own confirmation dialog, and the callbacks below run only for the delete
     * request made from it.
     */
    private void deleteRelease() {
        LoginRequirementHelper.ensureLogin(activity, new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                if (releaseApi == null) {
                    releaseApi = new PortraitRightApi();
                }
                releaseApi.showDeleteDialog(activity, getSupportFragmentManager(), releaseId, new OperationCallback() {
                    @Override
                    public void onStart() {
                        progressDialog = FotorProgressDialog.show(activity, "", "", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                releaseApi.cancelRequest();
                            }
                        });
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onError(String code) {
                        // The dialog is dismissed before any branch, so neither the login flow nor
                        // the error toast appears with it still showing.
                        dismissProgress();
                        // Auth failures are treated as session problems. With a session the
                        // token-expired flow runs; without one the login screen opens. Other
                        // failures show an error message.
                        if (ResponseCodes.isAuthError(code)) {
                            if (Session.getActiveSession() != null) {
                                String accessToken = Session.getActiveSession().getAccessToken().access_token;
                                AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(), accessToken);
                            } else {
                                AccountSessionHelper.startLogin(activity);
                            }
                            return;
                        }
                        int errId = ResponseCodes.getErrorStringId(activity, code);
                        EToast.withTextRes(activity, errId, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        dismissProgress();
                        Intent data = new Intent();
                        data.putExtra("key_model_release_id", releaseId);
                        // Result code 11 with the id marks a deletion, distinct from the RESULT_OK
                        // results this class sends in other cases.
                        setResult(11, data);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Nulling the field makes a second call do nothing and keeps later isShowing checks off a
     * dismissed dialog.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Finishing here means backing out of the error page does not return to this detail page.
     */
    private void openErrorPage() {
        ErrorReleaseActivity.startErrorPage(this, fromMsgListPage);
        finish();
    }

    private void afterShare() {
    }

    /**
     * Requests a resend for releaseId; the server answer decides between reopening the release for
     * editing and opening the share page.
     */
    private void submitOrShare() {
        LoginRequirementHelper.ensureLogin(activity, new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                if (releaseApi == null) {
                    releaseApi = new PortraitRightApi();
                }
                releaseApi.resendRight(activity, releaseId, new DataCallback<PlainUrlDataResponse>() {
                    @Override
                    public void onStart() {
                        progressDialog = FotorProgressDialog.show(PortraitRightDetailActivity.this, "", "", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                releaseApi.cancelRequest();
                            }
                        });
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onError(String code) {
                        dismissProgress();

                        if (ResponseCodes.isAuthError(code)) {
                            AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(), Session.getActiveSession().getAccessToken().access_token);
                            return;
                        }

                        int errId = ResponseCodes.getErrorStringId(activity, code);
                        EToast.withTextRes(activity, errId, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(PlainUrlDataResponse plainUrlDataResponse) {
                        dismissProgress();
                        // A missing response or data shows the same failure toast as an empty
                        // share URL below.
                        if (plainUrlDataResponse == null || plainUrlDataResponse.getData() == null) {
                            EToast.withText(PortraitRightDetailActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        PlainUrlData data = plainUrlDataResponse.getData();
                        final String shareUrl = data.getShareUrl();
                        int modelReleaseId = data.getModelReleaseId();
                        String receiptNumber = data.getModelReleaseNumber();
                        if (!TextUtils.isEmpty(shareUrl)) {
                            // For a status-3 release, a share URL equal to the literal
                            // "failedWrongTemplate" is not opened: the add page starts for the
                            // returned id, which may differ from releaseId, and this page returns
                            // RESULT_OK with that id.
                            if (releaseDetail.getStatus() == 3 && "failedWrongTemplate".equals(shareUrl)) {
                                AddPortraitRightActivity.startForOldRelease(activity, modelReleaseId);
                                Intent resultData = new Intent();
                                resultData.putExtra("key_model_release_id", modelReleaseId);
                                setResult(Activity.RESULT_OK, resultData);
                                finish();
                            } else {
                                // A broadcast with a null entity is sent before the share page
                                // opens.
                                RightUpdateReceiver.sendEntityBroadcast(activity, null);

                                PortraitRightShareActivity.startForResend(PortraitRightDetailActivity.this, shareUrl, receiptNumber, modelReleaseId);
                                afterShare();
                            }
                        } else {
                            EToast.withText(PortraitRightDetailActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onPageLoaded() {
        // The early return leaves the panel alone when the web view reports several page loads.
        if (infoContainer.getVisibility() == View.VISIBLE) return;
        infoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActionBarBackClick() {
        // Back through onBackPressed, so a showing progress dialog is cancelled before the page
        // closes.
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the login result matches the account, the panel is hidden and the detail refetched;
        // onPageLoaded shows it again after the new page loads.
        LoginRequirementHelper.checkAccountResult(activity, requestCode, resultCode, data, new LoginRequirementHelper.AccountMatchCallback() {
            @Override
            public void onAccountMatched() {
                infoContainer.setVisibility(View.INVISIBLE);
                loadReleaseDetail();
            }
        });
        // For request code 3 a status-3 release always closes the page with RESULT_OK; for other
        // statuses only a RESULT_OK result does. Status 0 with RESULT_CANCELED keeps the page
        // open.
        if (requestCode == 3) {
            if (releaseDetail.getStatus() == 3 || resultCode == RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra("key_model_release_id", releaseId);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels only a dialog that exists and is showing. A visible dialog handles back
        // itself through its cancel listener, which aborts the request.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            return;
        }
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The view is matched against the button fields by identity; updateStatusUi attaches this
        // listener only to the buttons it shows, and the tracking call runs after either action
        // starts.
        if (v == firstButton) {
            deleteRelease();
        } else if (v == secondButton) {
            submitOrShare();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait_right_detail);
        setTitleWithAnimation(getString(R.string.portrait_right_detail_text));
        Intent intent = getIntent();
        parseIntent(intent);
        // A saved detail is restored before the fetch starts, and a successful fetch then replaces
        // it.
        if (savedInstanceState != null) {
            releaseDetail = savedInstanceState.getParcelable("release");
        }
        initViews();
        loadReleaseDetail();
    }

    @Override
    protected void onDestroy() {
        // The request is cancelled only while its dialog is showing, so its callbacks do not run
        // after this page is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            releaseApi.cancelRequest();
            progressDialog = null;
        }
        releaseApi = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that onCreate reads back; putParcelable requires ReleaseDetailEntity
        // to be Parcelable.
        outState.putParcelable("release", releaseDetail);
    }

    private void initViews() {
        infoContainer = findViewById(R.id.info_container);
        reasonText = (FotorTextView) findViewById(R.id.tv_reason);
        firstButton = (FotorTextButton) findViewById(R.id.btn_op1);
        secondButton = (FotorTextButton) findViewById(R.id.btn_op2);
        attachWebFragment();
    }

    /**
     * Called only after onSuccess has checked that releaseDetail and its share URL are present.
     */
    private void loadReleaseUrl() {
        webViewFragment.setUrlAndLoad(releaseDetail.getShareUrl());
    }

    /**
     * Status 3 shows both buttons: delete, and an operation button whose text comes from
     * PortraitRightFailedReason for the failed-check reason, with the two remarks joined as the
     * text. Status 0 shows only the second button as resend, which leads to submitOrShare. Any
     * other status sets only the remark and leaves the buttons as the layout has them.
     */
    private void updateStatusUi() {
        if (releaseDetail.getStatus() == 3) {
            firstButton.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.VISIBLE);
            PortraitRightFailedReason reason = PortraitRightFailedReason.getReason(releaseDetail.getCheckFailedReason());
            reasonText.setText(releaseDetail.getStatusRemark() + releaseDetail.getCheckFailedReasonRemark());
            firstButton.setText(R.string.portrait_right_detail_delete_text);
            firstButton.setOnClickListener(this);
            secondButton.setText(reason.getOperateBtnTextId());
            secondButton.setOnClickListener(this);
        } else if (releaseDetail.getStatus() == 0) {
            reasonText.setText(releaseDetail.getStatusRemark());
            secondButton.setVisibility(View.VISIBLE);
            secondButton.setText(R.string.right_resend_text);
            secondButton.setOnClickListener(this);
        } else {
            reasonText.setText(releaseDetail.getStatusRemark());
        }
    }


    /**
     * Unlike the user actions, the initial fetch shows no progress dialog, so a back press during
     * it closes the page directly.
     */
    private void loadReleaseDetail() {
        LoginRequirementHelper.ensureLogin(activity, new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                if (releaseApi == null) {
                    releaseApi = new PortraitRightApi();
                }
                releaseApi.fetchDetail(activity, releaseId, new DataCallback<ReleaseDetailResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String code) {
                        // Code 704 leaves this page for the error page instead of loading
                        // anything.
                        if (ResponseCodes.isCode704(code)) {
                            openErrorPage();
                            return;
                        }
                        // Other errors load an empty URL, and auth errors also start the
                        // session-expired flow with the current token.
                        webViewFragment.setUrlAndLoad("");
                        if (ResponseCodes.isAuthError(code)) {
                            AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(), Session.getActiveSession().getAccessToken().access_token);
                        }
                    }

                    @Override
                    public void onSuccess(ReleaseDetailResponse releaseDetailResponse) {
                        releaseDetail = releaseDetailResponse.data;
                        // A response without data or with an empty share URL leaves the buttons
                        // untouched and the panel hidden, since no page load will reveal it.
                        if (releaseDetail != null && !TextUtils.isEmpty(releaseDetail.getShareUrl())) {
                            updateStatusUi();
                            loadReleaseUrl();
                        }
                    }
                });
            }
        });
    }

    /**
     * getIntExtra returns -1 only when the extra is present but holds -1 or is not an int; then
     * the generic "999" error toast shows and the page finishes.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            fromReleaseList = intent.getBooleanExtra("from_release_list", false);
            if (intent.hasExtra("key_model_release_id")) {
                releaseId = intent.getIntExtra("key_model_release_id", -1);
            }
            // Same key string as ErrorReleaseActivity's flag, read here so it can be passed on.
            fromMsgListPage = intent.getBooleanExtra("fromMsgListPage", false);
            if (releaseId == -1) {
                EToast.withTextRes(this, ResponseCodes.getErrorStringId(this, "999"), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Any exception while attaching the fragment ends the page with the generic "999" error toast.
     */
    private void attachWebFragment() {
        try {
            webViewFragment = WebViewFragment.newEmptyInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, webViewFragment)
                    .commit();
        } catch (Exception e) {
            EToast.withTextRes(this, ResponseCodes.getErrorStringId(this, "999"), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Both starters use request code 10 and differ only in the "from_release_list" flag.
     */
    public static void startDetail(Activity from, int releaseId) {
        Intent intent = new Intent(from, PortraitRightDetailActivity.class);
        intent.putExtra("key_model_release_id", releaseId);
        from.startActivityForResult(intent, 10);
    }

    public static void startDetailFromReleaseList(Activity from, int releaseId) {
        Intent intent = new Intent(from, PortraitRightDetailActivity.class);
        intent.putExtra("key_model_release_id", releaseId);
        intent.putExtra("from_release_list", true);
        from.startActivityForResult(intent, 10);
    }
}
