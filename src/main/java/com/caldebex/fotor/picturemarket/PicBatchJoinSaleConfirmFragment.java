/*
 * Confirms putting a batch of pictures, given as a single ids string, up for sale. onConfirm
 * ensures login first, then sends the ids with addPhotos2Pxbee. On success it broadcasts a
 * market-picture change and calls the inherited callback; on failure it handles an expired session
 * or shows a toast. It relies on state inherited from JoinSaleConfirmFragment: request,
 * contestManager, callback and isViewReady.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.api.SimpleModel;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PicBatchJoinSaleConfirmFragment extends JoinSaleConfirmFragment {

    /**
     * The ids string from the "select_ids" argument, passed through unchanged.
     */
    private String selectIds;

    @Override
    void onConfirm() {
        // A non-null request means a submit is already running, so repeat taps are ignored.
        if (request != null) {
            return;
        }
        LoginRequirementHelper.ensureLogin(getActivity(), new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                contestManager.showProgressCancelable(false);
                // This token is kept for the session-expired handler, so it gets the token the
                // call actually used.
                final String tempToken = Session.getActiveSession().getAccessToken().access_token;
                request = ApiRequest.addPhotos2Pxbee(getContext(), tempToken, selectIds, new ApiCenter.Callback2<SimpleModel>() {
                    @Override
                    public void onSuccessed(SimpleModel model) {

                        // When the view is gone, the result is dropped.
                        if (!isViewReady) {
                            return;
                        }
                        request = null;
                        contestManager.dismissProgress();
                        // The change broadcast is sent before the callback, which may close the
                        // host screen.
                        PictureChangeReceiver.sendMarketPictureChange(getContext());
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
                        // Auth errors go to session handling. Other errors are mapped to a string
                        // resource and shown as a toast.
                        if (ResponseCodes.isAuthError(error)) {
                            AccountSessionHelper.handleSessionExpired(getActivity(), Session.getActiveSession(), tempToken);
                        } else {
                            EToast.makeText(getContext(), ResponseCodes.getErrorStringId(getContext(), error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads the ids the host put under "select_ids"; getArguments() must be non-null here.
        selectIds = getArguments().getString("select_ids");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
