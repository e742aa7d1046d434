/*
 * First login step of submission. It holds the presenter and activity that the later upload
 * callbacks reach through it, and once a session is open it shows loading and starts the upload
 * step.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.fotor.account.utils.LoginRequirementHelper;

class SubmitLoginCallback implements LoginRequirementHelper.LoginCallback {

    final ModelReleaseSignPresenter<?> presenter;
    final Activity activity;

    SubmitLoginCallback(ModelReleaseSignPresenter<?> presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onSessionOpened() {
        presenter.view.showLoading();
        // A second ensureLogin hands control to UploadCallback, which starts both uploads.
        LoginRequirementHelper.ensureLogin((FragmentActivity) activity, new UploadCallback(this));
    }

}
