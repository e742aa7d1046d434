/*
 * Manages the portrait rights linked to a local image as a comma-separated string of release ids.
 * The ids are sent to PortraitRightApi for status, and the returned rights fill the adapter and
 * drive the state view. A newly added right is merged into the ids either as an id extra or as a
 * parcelled entity, after which the list is fetched again. Data is reloaded on create, on resume,
 * on refresh and after an add. The current ids are sent back to the caller under
 * key_associated_releases.
 */
package com.caldebex.fotor.picturemarket.portraiture_right;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.picturemarket.portraiture_right.action.DataCallback;
import com.caldebex.fotor.picturemarket.portraiture_right.action.PortraitRightApi;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.AssociatePortraitRightEntity;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.BasicPortraitRightEntity;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PortraitRightEntity;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.RightListResponseData;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ResponseCodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AssociatePortraitRightLocalActivity extends BaseAssociatePortraitRightActivity {

    /**
     * The API controller is created on first use. Without an open session, an existing session
     * goes to expiry handling and no session starts a login.
     */
    private void loadAssociatedRights(String portraitIds) {
        if (Session.isSessionOpend()) {
            if (releaseController == null) {
                releaseController = new PortraitRightApi();
            }
            releaseController.fetchReleaseStatus(this, portraitIds, new DataCallback<RightListResponseData>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onError(String errorCode) {
                    stopRefreshing();
                    // An auth error code hands the current session and its token to expiry
                    // handling.
                    if (ResponseCodes.isAuthError(errorCode)) {
                        AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(), Session.getActiveSession().getAccessToken().access_token);
                    }

                    // State 3 is set only when the list is empty, so rows already shown stay
                    // visible after a failed refresh.
                    if (associateAdapter.getItemCount() < 1) {
                        stateView.setState(3);
                    }
                }

                @Override
                public void onSuccess(RightListResponseData responseData) {
                    stopRefreshing();
                    if (needRefresh) {
                        needRefresh = false;
                    }

                    reasonText.setText(R.string.associated_model_releases_added_title_text);
                    subReasonText.setText(R.string.associated_model_releases_added_sub_title_text);

                    // A non-empty list replaces the adapter contents. An empty list keeps any
                    // existing rows with state 1, or shows state 2 when nothing is loaded. A null
                    // list always shows state 2.
                    if (responseData.rightList != null) {
                        if (responseData.rightList.size() > 0) {
                            associateAdapter.resetFromPortraitRights(responseData.rightList);
                            stateView.setState(1);

                        } else if (associateAdapter.getItemCount() == 0) {
                            stateView.setState(2);

                        } else {
                            stateView.setState(1);
                        }

                    } else {
                        stateView.setState(2);
                    }

                    scrollToTop();
                }

            });
        } else {
            if (Session.getActiveSession() != null) {
                String accessToken = Session.getActiveSession().getAccessToken().access_token;
                AccountSessionHelper.handleSessionExpired(this, Session.getActiveSession(), accessToken);
            } else {
                AccountSessionHelper.startLogin(this);
            }
        }
    }

    public static void startForResult(Activity activity, String imageUri, String selectedRightList, int requestCode) {
        final Intent intent = new Intent(activity, AssociatePortraitRightLocalActivity.class);
        intent.putExtra("key_associated_release_ids", selectedRightList);
        intent.putExtra("image_uri", imageUri);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData() {
        // With no starting ids, state 2 is shown and no request is made; otherwise state 0 is set
        // and a fetch starts.
        if (TextUtils.isEmpty(releaseIds)) {
            stateView.setState(2);
        } else {
            stateView.setState(0);
            loadAssociatedRights(releaseIds);
        }
        pendingSubmit = true;
        loadOriImage();
    }

    @Override
    protected void onReleaseIdsChanged(String selectedRightIds) {
        // Opens the rights list with the currently selected ids under request code 3.
        PortraitRightListActivity.start(this, selectedRightIds, 3);
    }

    @Override
    protected void onAddResult(Intent data) {
        // Handles two result forms: a positive id under key_model_release_id, or a parcelled right
        // under "data" when the id is missing or not positive.
        int newRightId = data.getIntExtra("key_model_release_id", -1);
        String updatedReleaseIds;
        if (newRightId > 0) {
            String self = buildModelReleaseIds();
            if (!TextUtils.isEmpty(self)) {
                // The list is copied into an ArrayList because Arrays.asList is fixed-size.
                // Example: ids "12,15" with new id 20 become "12,15,20"; with new id 15 they stay
                // "12,15".
                List<String> list = new ArrayList<>(Arrays.asList(self.split(",")));
                if (!list.contains(newRightId + "")) {
                    list.add(newRightId + "");
                    self = TextUtils.join(",", list);
                }
            } else {
                self = newRightId + "";
            }
            updatedReleaseIds = self;
        } else {
            // The parcelled right is added only if no entry has the same model release id, and the
            // ids are then rebuilt from the entries.
            BasicPortraitRightEntity rightData = (PortraitRightEntity) data.getParcelableExtra("data");
            if (rightData != null) {
                if (associateList != null) {
                    boolean isContainsPortraitRight = false;
                    for (int i = 0; i < associateList.size(); i++) {
                        if (associateList.get(i).getModelReleaseId() == rightData.getModelReleaseId()) {
                            isContainsPortraitRight = true;
                            break;
                        }
                    }
                    if (!isContainsPortraitRight) {
                        associateList.add(new AssociatePortraitRightEntity(activity, rightData));
                    }
                } else {
                    associateList = new ArrayList<>();
                    associateList.add(new AssociatePortraitRightEntity(activity, rightData));
                }
            }

            updatedReleaseIds = buildModelReleaseIds();
        }
        // Fetches again with the merged ids so the list and states reflect the added right.
        loadAssociatedRights(updatedReleaseIds);
    }

    @Override
    protected void onBeforeBack() {
        super.onBeforeBack();
        final Intent data = new Intent();
        // Returns the current ids as a comma-separated string under key_associated_releases.
        data.putExtra("key_associated_releases", buildModelReleaseIds());
        setResult(Activity.RESULT_OK, data);
    }

    @Override
    protected void initExtraViews() {
        reasonText.setText(R.string.associated_model_releases_default_title_text);
        subReasonText.setText(R.string.associated_model_releases_default_sub_title_text);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        final Intent data = new Intent();
        data.putExtra("key_associated_releases", buildModelReleaseIds());
        setResult(Activity.RESULT_OK, data);
    }

    @Override
    public void onRefresh() {
        loadAssociatedRights(buildModelReleaseIds());
    }

    /**
     * Reloads on every resume that has a session, so returning from any other screen triggers a
     * fetch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only a non-null session is checked here; loadAssociatedRights itself routes a closed
        // session to expiry handling or login.
        if (Session.getActiveSession() != null) {
            loadAssociatedRights(buildModelReleaseIds());
        }
    }

    @Override
    protected void loadData() {
        loadAssociatedRights(buildModelReleaseIds());
    }
}
