/*
 * Handles the result of the signature upload started by UploadCallback. It reaches the presenter
 * and activity through UploadCallback's SubmitLoginCallback.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign;

import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.api.SimpleModel;

class SignatureUploadCallback implements ApiCenter.Callback2<SimpleModel> {

    final UploadCallback uploadCallback;

    SignatureUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void onSuccessed(SimpleModel result) {
        uploadCallback.loginCallback.presenter.signatureUploaded = true;
        uploadCallback.loginCallback.presenter.postEntity.setModelSign(result.getData());
        // submit proceeds only once imageUploaded is also true, so the later of the two uploads
        // triggers the form submission.
        uploadCallback.loginCallback.presenter.submit(uploadCallback.loginCallback.activity);
    }

    @Override
    public void onFailure(String errorString) {
        // The server's errorString is not used, and only the generic "999" message appears.
        uploadCallback.loginCallback.presenter.view.showErrorMessage(ResponseCodes.getErrorStringId
                (uploadCallback.loginCallback.activity, "999"));
    }

}
