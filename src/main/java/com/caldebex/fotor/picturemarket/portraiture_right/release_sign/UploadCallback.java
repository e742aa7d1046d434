/*
 * Starts the two file uploads once a session is open, giving each upload its own result callback.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign;

import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotorsdk.account.Session;

import java.io.File;

class UploadCallback implements LoginRequirementHelper.LoginCallback {

    final SubmitLoginCallback loginCallback;

    UploadCallback(SubmitLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onSessionOpened() {
        // Both requests are sent at once without waiting, so their callbacks may complete in
        // either order. Each success calls submit, which proceeds only after both have set their
        // flags.
        ApiRequest.uploadReleaseSignImage(new File(loginCallback.presenter.postEntity.mSignatureFilePath), Session
                .tryToGetAccessToken(), new SignatureUploadCallback(this));

        ApiRequest.uploadReleaseSignImage(new File(loginCallback.presenter.cameraFilePath),
                Session.tryToGetAccessToken(), new ImageUploadCallback(this));
    }

}
