/*
 * Loads the portrait rights linked to a photo from the server by photo id, after making sure the
 * user is logged in. The response carries a status remark split on ";" into a heading and
 * sub-heading, a possibly newer image URL, and the list itself, which goes to onListLoaded. Adding
 * a right, refreshing and the initial load all repeat the same server fetch, so the server stays
 * the single source of the list.
 */
package com.caldebex.fotor.picturemarket.portraiture_right;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.ContestPhotoReceiver;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.AssociateRightListResponse;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.widget.etoast2.EToast;

/**
 * 关联肖像权使用接口的页面
 */

public class AssociatePortraitRightWebActivity extends BaseAssociatePortraitRightActivity {

    public static void startWithImage(Context context, String imageUri, int photoId) {
        Intent intent = new Intent(context, AssociatePortraitRightWebActivity.class);
        intent.putExtra("image_uri", imageUri);
        intent.putExtra("photoId", photoId);
        context.startActivity(intent);
    }

    private void loadAssociatedRightsFromWeb() {
        // ensureLogin runs the callback once a session is open, so the token read below comes from
        // an active session.
        LoginRequirementHelper.ensureLogin(activity, new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                String accessToken = Session.getActiveSession().getAccessToken().access_token;
                // Broadcasts a portrait change for this photo before every fetch, including
                // refreshes and post-add reloads.
                ContestPhotoReceiver.sendPortraitChanged(activity, photoId);
                listRequest = ApiRequest.getAssociatedPortraitRightList(activity, accessToken, photoId,
                        new ApiCenter.Callback2<AssociateRightListResponse>() {
                            @Override
                            public void onSuccessed(AssociateRightListResponse response) {
                                stopRefreshing();
                                pendingSubmit = true;
                                if (response != null && response.data != null) {
                                    if (!TextUtils.isEmpty(response.data.getImageStatusRemark())) {
                                        // Example: "Pending;Add a release" sets the reason to
                                        // "Pending" and the sub-text to "Add a release". A remark
                                        // with no ";" sets only the reason and leaves the sub-text
                                        // unchanged.
                                        String[] str = response.data.getImageStatusRemark().split(";");
                                        reasonText.setText(str[0]);
                                        if (str.length > 1 && !TextUtils.isEmpty(str[1])) {
                                            subReasonText.setText(str[1]);
                                        }
                                    }

                                    // The original image is reloaded only when the server gives a
                                    // non-empty URL that differs from the current one.
                                    if (!TextUtils.isEmpty(response.data.imageUrl) && !TextUtils.equals(imageUri, response.data.imageUrl)) {
                                        imageUri = response.data.imageUrl;
                                        loadOriImage();
                                    }
                                    onListLoaded(response.data);

                                } else {
                                    // A null response or data shows state 3 even when rows are
                                    // already listed, unlike the failure path below.
                                    stateView.setState(3);
                                }

                                scrollToTop();
                            }

                            @Override
                            public void onFailure(String message) {
                                stopRefreshing();
                                pendingSubmit = true;
                                // An auth error goes to session expiry handling and returns before
                                // any state change or toast.
                                if (ResponseCodes.isAuthError(message)) {
                                    AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(), Session.getActiveSession().getAccessToken().access_token);
                                    return;
                                }
                                if (associateAdapter.getItemCount() < 1) {
                                    stateView.setState(3);
                                }
                                // Maps the failure message to a string resource shown as a short
                                // toast.
                                int errResId = ResponseCodes.getErrorStringId(activity, message);
                                EToast.makeText(activity, errResId, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    /**
     * Builds the intent without starting it and carries only the photo id, not an image URI.
     */
    public static Intent createIntent(Context context, int photoId) {
        Intent intent = new Intent(context, AssociatePortraitRightWebActivity.class);
        intent.putExtra("photoId", photoId);
        return intent;
    }

    @Override
    protected void initData() {
        // A photo id of -1 closes the screen without loading anything.
        if (photoId == -1) {
            finish();
            return;
        }
        loadAssociatedRightsFromWeb();
    }

    @Override
    protected void onReleaseIdsChanged(String selectedRightIds) {
        Intent intent = getIntent();
        // Reads the photo id extra again, this time with a default of 0, instead of using the
        // field.
        int photoId = intent.getIntExtra("photoId", 0);
        PortraitRightListActivity.startWithArgs(this, false, photoId, selectedRightIds, 3);
    }

    @Override
    protected void onAddResult(Intent data) {
        // The returned data is ignored; the list is fetched again from the server, which already
        // holds the added right.
        loadAssociatedRightsFromWeb();
    }

    @Override
    protected void initExtraViews() {
        // The placeholder stays until a fetched status remark replaces it.
        reasonText.setText("...");
    }

    @Override
    public void onRefresh() {
        loadAssociatedRightsFromWeb();
    }

    @Override
    protected void loadData() {
        loadAssociatedRightsFromWeb();
    }
}
