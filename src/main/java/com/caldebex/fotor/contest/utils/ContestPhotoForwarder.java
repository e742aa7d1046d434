/*
 * Forwards a contest photo for the user once a login session exists. forwardPhoto defers to
 * LoginRequirementHelper, and after a session opens it shows a progress dialog and sends the
 * forward request with the active session's access token. When the request returns, it dismisses
 * the dialog and shows a toast for success, for a duplicate forward, or for any other failure.
 */
package com.caldebex.fotor.contest.utils;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.ProgressDialogHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.api.SimpleModel;

public class ContestPhotoForwarder {

    private FragmentActivity activity;
    private ProgressDialogHelper progressDialogHelper;

    public ContestPhotoForwarder(FragmentActivity activity) {
        this.activity = activity;
        progressDialogHelper = new ProgressDialogHelper(activity);
    }

    public void forwardPhoto(final int photoId) {
        LoginRequirementHelper.ensureLogin(activity, new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                // Made non-cancelable so that the dialog stays up until one of the two callbacks
                // below dismisses it.
                progressDialogHelper.showProgress().setCancelable(false);
                String accessToken = Session.getActiveSession().getAccessToken().access_token;
                ApiRequest.doForward(activity, accessToken, photoId, new ApiCenter.Callback2<SimpleModel>() {
                    @Override
                    public void onSuccessed(SimpleModel resultModel) {
                        progressDialogHelper.dismissProgress();
                        ToastUtils.showToast(activity, R.string.con_photo_forward_success);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        progressDialogHelper.dismissProgress();
                        // A failure carrying response code 118 shows the duplicate-forward
                        // message; every other failure gets the generic failure message.
                        if (ResponseCodes.isCode118(errorMessage)) {
                            ToastUtils.showToast(activity, R.string.con_photo_duplicate_forward);
                        } else {
                            ToastUtils.showToast(activity, R.string.con_photo_forward_failure);
                        }
                    }
                });
            }
        });
    }
}
