/*
 * Confirms putting a single picture on sale. The picture entity is read from the fragment
 * arguments when attached. On confirm, a login is required first, then the entity is sent to the
 * edit-market-info endpoint with the session token. On success, any returned photo is added to the
 * contest photo cache and broadcast as modified, and the inherited callback is told the sale was
 * confirmed. On failure, either session expiry is handled or the error text is shown. The request,
 * contestManager, callback and isViewReady members come from JoinSaleConfirmFragment.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.view.View;

import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.ContestPhotoReceiver;
import com.caldebex.fotor.contest.photo.ContestPhotoCache;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.picturemarket.entity.EditMarketPicEntity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PicSingleJoinSaleConfirmFragment extends JoinSaleConfirmFragment {

    private EditMarketPicEntity joinSaleData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The arguments must carry "join_sale_data". With no arguments bundle at all, getArguments
        // returns null and this line throws.
        joinSaleData = getArguments().getParcelable("join_sale_data");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The parent class does the click routing that leads to onConfirm; this override only adds
        // Sensors tracking afterwards.
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    void onConfirm() {
        LoginRequirementHelper.ensureLogin(getActivity(), new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                // The progress indicator is shown, passing false to its cancelable flag, before
                // the request starts. Both callbacks dismiss it when the view is still ready.
                contestManager.showProgressCancelable(false);
                // The token is captured so the failure path can name the exact token that was
                // rejected.
                final String accessToken = Session.getActiveSession().getAccessToken().access_token;
                // The call is stored in the inherited request field, so the parent class can see
                // that a request is outstanding.
                request = ApiRequest.editMarketPicInfo(getContext(), accessToken, joinSaleData, new ApiCenter.Callback2<ContestJsonObjects.UploadResultResponse>() {
                    @Override
                    public void onSuccessed(ContestJsonObjects.UploadResultResponse response) {
                        // If the view is gone, the callback returns before touching request or the
                        // progress UI.
                        if (!isViewReady) {
                            return;
                        }
                        request = null;
                        contestManager.dismissProgress();
                        // Cache update and broadcast happen only when the response carries photo
                        // data. The confirmation callback fires even when it does not.
                        if (response.data != null) {
                            new ContestPhotoCache("").addPhoto(getContext(), response.data);
                            ContestPhotoReceiver.sendPhotoModified(getContext(), response.data);
                        }
                        if (callback != null) {
                            callback.onSaleConfirmed();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (!isViewReady) {
                            return;
                        }
                        request = null;
                        contestManager.dismissProgress();
                        // An auth error goes to the session-expiry handler with the old session
                        // and the captured token. Any other error string is shown unchanged as a
                        // toast.
                        if (ResponseCodes.isAuthError(error)) {
                            Session oldSession = Session.getActiveSession();
                            AccountSessionHelper.handleSessionExpired(getActivity(), oldSession, accessToken);
                        } else {
                            ToastUtils.showToast(getActivity(), error);
                        }
                    }
                });
            }
        });
    }
}
