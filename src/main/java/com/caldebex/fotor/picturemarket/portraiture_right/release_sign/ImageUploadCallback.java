/*
 * Handles the result of the photo upload started by UploadCallback. It reaches the presenter and
 * activity through UploadCallback's SubmitLoginCallback.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign;

import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.api.SimpleModel;

class ImageUploadCallback implements ApiCenter.Callback2<SimpleModel> {

    final UploadCallback uploadCallback;

    ImageUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void onSuccessed(SimpleModel result) {
        uploadCallback.loginCallback.presenter.imageUploaded = true;
        uploadCallback.loginCallback.presenter.postEntity.setModelImage(result.getData());
        // submit returns early until signatureUploaded is also true, so whichever of the two
        // uploads finishes last sends the form.
        uploadCallback.loginCallback.presenter.submit(uploadCallback.loginCallback.activity);
    }

    @Override
    public void onFailure(String errorString) {
        // The server's errorString is ignored, and the generic "999" message is always shown.
        uploadCallback.loginCallback.presenter.view.showErrorMessage(ResponseCodes.getErrorStringId(uploadCallback
                .loginCallback.activity, "999"));
    }

}
