/*
 * Shows the model's name and avatar for one release before signing, then opens the adult or child
 * signing screen. onCreate reads the release id from the "id" extra, puts a LoadingStatusPanel
 * over the content layout and calls loadReleaseDetail. That method first makes sure the user is
 * logged in, then fetches the detail. pendingRequest is the shared state: it blocks a second fetch
 * while one is in flight, is cleared in both callbacks and is cancelled in onDestroy. A retry from
 * the panel, or a matching account after the login flow, resets the panel to state 0 and fetches
 * again.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PortraitRightDetailEntity;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PortraitRightResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.audlt.AdultReleaseSignActivity;
import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.child.ChildReleaseSignActivity;
import com.caldebex.fotor.post.official.LoadingStatusPanel;
import com.caldebex.fotor.utils.ImageLoadUtils;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.designmobilecn.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ModelReleaseSignWelcomeActivity extends BaseActivity {
    private LoadingStatusPanel statusView;
    /**
     * Non-null only while a detail request is in flight; also serves as the guard against
     * duplicate loads.
     */
    private Request<PortraitRightResponse> pendingRequest;
    private TextView nameView;
    /**
     * From the "id" extra; 0 when the extra is missing.
     */
    private int releaseId;
    private UserRoleView avatarView;
    private View startButton;

    /**
     * Returns at once if a request is pending, so repeated refreshes don't stack requests. The
     * fetch itself runs only inside onSessionOpened, once LoginRequirementHelper has a session.
     */
    private void loadReleaseDetail() {
        if (pendingRequest != null) {
            return;
        }
        LoginRequirementHelper.ensureLogin(activity, new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                pendingRequest = ApiRequest.getPortraitRightDetail(activity, Session.tryToGetAccessToken(), releaseId, new ApiCenter.Callback2<PortraitRightResponse>() {
                    @Override
                    public void onSuccessed(final PortraitRightResponse response) {
                        // Cleared first so that a later refresh may load again.
                        pendingRequest = null;
                        final PortraitRightDetailEntity detailEntity = response.data;
                        // A response without data is treated like a failure and shows state 3, the
                        // same as onFailure.
                        if (detailEntity == null) {
                            statusView.setState(3);
                            return;
                        }
                        ImageLoadUtils.displayImage(detailEntity.getHeaderUrl(), avatarView);
                        // The role badge is applied only when the session has user info; the
                        // avatar image is shown either way.
                        if (Session.hasUserInfo()) {
                            UserInfo.Profile profile = Session.getActiveSession().getUserInfo().getProfile();
                            avatarView.setRole(profile.getRole(), profile.contactInfoIsPass());
                        }
                        // The listener is attached only here, after data arrives, and it captures
                        // this response.
                        startButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // Passes the release info on under "detail_data" and finishes this
                                // screen, so going back from the signing screen skips it.
                                PortraitRightDetailEntity.ModelReleaseInfoBean infoBean = response.data.getModelReleaseInfo();
                                int type = infoBean.getType();
                                // type 0 is an adult release, anything else a child release
                                Class<?> signActivityClazz = (type == 0) ? AdultReleaseSignActivity.class : ChildReleaseSignActivity.class;
                                Intent intent = new Intent(activity, signActivityClazz);
                                intent.putExtra("detail_data", infoBean);
                                startActivity(intent);
                                finish();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        nameView.setText(response.data.getModelReleaseInfo().getUserFirstName());
                        // In this class, state 0 means loading, 1 means content shown and 3 means
                        // failed. State 1 is set only after the views are filled.
                        statusView.setState(1);
                    }

                    @Override
                    public void onFailure(String error) {
                        pendingRequest = null;
                        statusView.setState(3);
                    }
                });
            }
        });
    }

    private void setupStatusView(FrameLayout root) {
        // Anonymous subclass so that the panel's retry resets to loading and calls back into
        // loadReleaseDetail.
        statusView = new LoadingStatusPanel(this, findViewById(R.id.content_layout)) {
            @Override
            public void onRefresh() {
                statusView.setState(0);
                loadReleaseDetail();
            }
        };
        root.addView(statusView.getRootView());
        statusView.setState(0);
    }

    /**
     * Callers pass the release id here, and onCreate later reads it from the "id" extra.
     */
    public static void start(Context context, int releaseId) {
        Intent intent = new Intent(context, ModelReleaseSignWelcomeActivity.class);
        intent.putExtra("id", releaseId);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarBackClick() {
        super.onActionBarBackClick();
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of the login flow started by ensureLogin; when the account matches,
        // the load is retried.
        LoginRequirementHelper.checkAccountResult(activity, requestCode, resultCode, data, new LoginRequirementHelper.AccountMatchCallback() {
            @Override
            public void onAccountMatched() {
                statusView.setState(0);
                loadReleaseDetail();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.caldebex.designmobilecn.R.layout.activity_model_release_sign_welcome);
        setTitleWithAnimation(getString(com.caldebex.designmobilecn.R.string.release_sign_title));
        nameView = (TextView) findViewById(com.caldebex.designmobilecn.R.id.tv_name);
        avatarView = (UserRoleView) findViewById(com.caldebex.designmobilecn.R.id.user_avatar);
        startButton = findViewById(com.caldebex.designmobilecn.R.id.btn_start);

        // The views and releaseId must be set before the panel and the load, since the success
        // callback writes into these views.
        releaseId = getIntent().getIntExtra("id", 0);
        setupStatusView((FrameLayout) this.findViewById(android.R.id.content));
        loadReleaseDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an in-flight request so that Volley does not deliver its callbacks to a
        // destroyed activity.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }
}
