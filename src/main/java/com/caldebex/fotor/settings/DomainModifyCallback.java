/*
 * Once login is confirmed for a domain change, this callback shows the activity's progress dialog
 * and sends the modify request with the current access token. It stores the request on the
 * activity so that onDestroy can cancel it.
 */
package com.caldebex.fotor.settings;

import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotorsdk.account.Session;

class DomainModifyCallback implements LoginRequirementHelper.LoginCallback {
    final PxBeeDomainActivity activity;
    final String domainName;

    DomainModifyCallback(PxBeeDomainActivity activity, String domainName) {
        this.activity = activity;
        this.domainName = domainName;
    }

    @Override
    public void onSessionOpened() {
        activity.progressHelper.showProgressCancelable(false);
        final String token = Session.tryToGetAccessToken();
        // The same token also goes to the result callback, so an auth failure can report which
        // token was used.
        activity.pendingModifyRequest = ApiRequest.modifyPxbeeDomainInfo(activity, domainName, token,
                new DomainModifyResultCallback(this, token));
    }
}
