/*
 * Handles the response to the domain modify request. Each outcome first checks that the activity
 * is still created, then dismisses the progress dialog and clears pendingModifyRequest so
 * onDestroy will not cancel a finished request. On success the activity switches to the share
 * fragment with the new domain, and on failure a message is chosen by response code.
 */
package com.caldebex.fotor.settings;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.api.SimpleModel;

class DomainModifyResultCallback implements ApiCenter.Callback2<SimpleModel> {
    final DomainModifyCallback callback;
    // access token the modify request was sent with
    final String token;

    DomainModifyResultCallback(DomainModifyCallback callback, String token) {
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void onSuccessed(SimpleModel result) {
        // A response that arrives after the activity is gone is dropped, so no views or fragments
        // are touched.
        if (!callback.activity.isCreated) {
            return;
        }

        callback.activity.progressHelper.dismissProgress();

        PxBeeDomainActivity savedActivity = callback.activity;
        savedActivity.pendingModifyRequest = null;

        // Without loaded domain info, a fixed base URL takes the place of the current domain name.
        if (callback.activity.domainInfo != null) {
            savedActivity.showShareDomainFragment(savedActivity.domainInfo.getDomainName(), callback.domainName);
        } else {
            callback.activity.showShareDomainFragment("https://www.photos.example/photographer/", callback.domainName);
        }
    }

    @Override
    public void onFailure(String error) {
        if (!callback.activity.isCreated) {
            return;
        }

        callback.activity.progressHelper.dismissProgress();
        callback.activity.pendingModifyRequest = null;
        // The auth check comes first, so an expired session always leads to re-login rather than
        // to a toast.
        if (ResponseCodes.isAuthError(error)) {
            // 1102 is the same request code that submitDomain uses, so the re-login result comes
            // back to the activity's onActivityResult under that code.
            AccountSessionHelper.handleSessionExpired(callback.activity, 1102, token);
        } else if (ResponseCodes.isCode109(error)) {
            ToastUtils.showToast(callback.activity, R.string.account_personal_pxbee_domain_format_limit);
        } else if (ResponseCodes.isCode101(error)) {
            ToastUtils.showToast(callback.activity, R.string.account_personal_pxbee_domain_required);
        } else if (ResponseCodes.isCode114(error)) {
            ToastUtils.showAlertDialog(callback.activity, callback.activity.getSupportFragmentManager(),
                    callback.activity.getString(R.string.account_personal_pxbee_domain_is_exist),
                    callback.activity.getString(R.string.account_personal_pxbee_domain_exist_confirm), null, null);
        } else {
            ToastUtils.showError(callback.activity, error);
        }
    }
}
