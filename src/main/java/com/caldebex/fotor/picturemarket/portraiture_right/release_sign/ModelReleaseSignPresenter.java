/*
 * Base presenter for the model release form: it validates the view's inputs into a
 * ModelReleaseSignPostEntity, tracks the signature and photo files, saves and restores them across
 * recreation, and submits. Submission runs requestSubmit, then validateForm, then login through
 * SubmitLoginCallback, then both uploads through UploadCallback, and finally submit. submit sends
 * the form only after both upload flags are true. Subclasses add their own field checks through
 * validateSpecific.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PortraitRightDetailEntity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.api.SimpleModel;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;

import java.io.File;

public abstract class ModelReleaseSignPresenter<T extends ModelReleaseSignView> {

    protected T view;

    /**
     * True only after a capture compresses successfully or is restored as taken; validateForm
     * rejects the form without it.
     */
    private boolean photoTaken;

    /**
     * Path of the capture target set by setCameraTarget; it is package-visible because
     * UploadCallback uploads this file.
     */
    String cameraFilePath;

    private Uri photoUri;

    protected ModelReleaseSignPostEntity postEntity;

    /**
     * Reset at the start of each validateForm and set by the first consumeErrorFlag call after
     * that.
     */
    private boolean errorReported;

    /**
     * Kept so that cancelRequests can stop a running compression.
     */
    private FotorAsyncTask compressTask;

    /**
     * This and imageUploaded are set by the upload callbacks, and submit needs both to be true.
     */
    boolean signatureUploaded;

    boolean imageUploaded;

    /**
     * Non-null while the final submit request is in flight; requestSubmit ignores taps during that
     * time, and both result paths clear it.
     */
    private Request<SimpleModel> submitRequest;

    public ModelReleaseSignPresenter(T view) {
        this.view = view;
        postEntity = new ModelReleaseSignPostEntity();
    }

    /**
     * Called by each upload callback. The first to finish returns here, and the second finds both
     * flags set and sends the form with the current access token.
     */
    final void submit(final Activity activity) {
        if (!imageUploaded || !signatureUploaded) {
            return;
        }
        prepareSubmit(activity);

        submitRequest = ApiRequest.submitReleaseSignInfo(activity, Session.tryToGetAccessToken(),
                postEntity, new ApiCenter.Callback2<SimpleModel>() {
                    @Override
                    public void onSuccessed(SimpleModel result) {
                        submitRequest = null;
                        view.onSubmitSuccess();
                    }

                    @Override
                    public void onFailure(String errorString) {
                        submitRequest = null;
                        int errRes;
                        // On an auth error the session-expired UI is shown and the message for
                        // that code is still shown below. Code 102 maps to the duplicate-commit
                        // message, and anything else maps to the generic 999 text.
                        if (ResponseCodes.isAuthError(errorString)) {
                            view.showSessionExpired();
                            errRes = ResponseCodes.getErrorStringId(activity, errorString);
                        } else if (ResponseCodes.isCode102(errorString)) {
                            errRes = R.string.release_sign_duplicate_commit_error;
                        } else {
                            errRes = ResponseCodes.getErrorStringId(activity, "999");
                        }
                        view.showErrorMessage(errRes);
                    }
                });

    }

    /**
     * Returns true once per validation pass and false afterwards, so passing its result as
     * jump2View marks only the first failing field. Example: if name and address are both empty,
     * name gets true and address gets false.
     */
    protected boolean consumeErrorFlag() {
        if (!errorReported) {
            errorReported = true;
            return true;
        }
        return false;
    }

    /**
     * Checks run in a fixed order: name, subclass fields, signature, photo. Each check runs even
     * after an earlier failure, so every error is shown, and valid values are copied into
     * postEntity as they pass.
     */
    public boolean validateForm() {
        errorReported = false;
        boolean validation;
        // getModelName must not return null; trimming makes a blank name count as empty.
        String name = view.getModelName().trim();
        if (TextUtils.isEmpty(name)) {
            view.showNameError(consumeErrorFlag());
            validation = false;
        } else {
            validation = true;
            postEntity.setModelFirstName(name);
        }
        validation = validateSpecific(validation);
        if (TextUtils.isEmpty(postEntity.mSignatureFilePath)) {
            view.showSignatureError(consumeErrorFlag());
            validation = false;
        }
        // A missing or uncompressed photo takes the scroll flag but shows its error without
        // scrolling to it.
        if (!photoTaken || TextUtils.isEmpty(cameraFilePath)) {
            validation = false;
            consumeErrorFlag();
            view.showPhotoError(false);
        }
        return validation;
    }

    protected abstract boolean validateSpecific(boolean validation);

    public void onBirthClick() {
        view.showBirthDate(postEntity.getYear(), postEntity.getMonth(), postEntity.getDay());
    }

    public void onSexClick() {
        int sexRes = postEntity.getModelSex();
        view.showSex(sexRes);
    }

    public void onSignatureClick() {
        // 启动手写签名
        view.openSignaturePad();
    }

    public void cancelRequests() {
        if (submitRequest != null) {
            submitRequest.cancel();
            submitRequest = null;
        }

        if (compressTask != null) {
            compressTask.cancel(true);
            compressTask = null;
        }
    }

    /**
     * The extra under "detail_data" must be a ModelReleaseInfoBean; a missing extra or another
     * type fails here through the cast or a null dereference.
     */
    public void loadReleaseInfo(Intent intent) {
        Parcelable infoObj = intent.getParcelableExtra("detail_data");
        PortraitRightDetailEntity.ModelReleaseInfoBean bean = (PortraitRightDetailEntity.ModelReleaseInfoBean) infoObj;
        postEntity.setReleaseId(bean.getId());
        postEntity.releaseType = bean.getType();
        view.showReleaseInfo(bean);
    }

    public void onBackClick() {
        view.showQuitConfirm();
    }

    /**
     * Request code 1 stores the returned signature path. Code 3 compresses the file at
     * cameraFilePath and marks the photo taken only if that succeeds. A cancelled code 3 deletes
     * the target file and forgets both the path and the URI.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // 手写板
            if (resultCode == Activity.RESULT_OK) {
                String filePath = data.getStringExtra("signature");
                view.showSignature(filePath);
                postEntity.mSignatureFilePath = filePath;
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                if (!TextUtils.isEmpty(cameraFilePath)) {
                    compressTask = (FotorAsyncTask) new CompressImageTask() {
                        @Override
                        void onImageCompressed(Boolean result) {
                            if (result) {
                                view.showPhoto(photoUri);
                                photoTaken = true;
                            }
                        }
                    }.execute(cameraFilePath);
                }
            } else {
                if (!TextUtils.isEmpty(cameraFilePath)) {
                    new File(cameraFilePath).delete();
                }
                cameraFilePath = null;
                photoUri = null;
            }
        }
    }

    /**
     * Mirrors saveState with the same keys; the signature and photo are redrawn only when present.
     */
    public void restoreState(Bundle savedInstanceState) {
        postEntity.mSignatureFilePath = savedInstanceState.getString("signature");
        if (!TextUtils.isEmpty(postEntity.mSignatureFilePath)) {
            view.showSignature(postEntity.mSignatureFilePath);
        }

        cameraFilePath = savedInstanceState.getString("camera");
        photoUri = savedInstanceState.getParcelable("cameraUri");
        photoTaken = savedInstanceState.getBoolean("photoTaken");

        if (photoTaken) {
            view.showPhoto(photoUri);
        }

        String date = savedInstanceState.getString("birth");
        if (!TextUtils.isEmpty(date)) {
            // Splits the year-month-day string built by setBirthDate back into its three integers.
            String[] ymd = date.split("-");
            postEntity.setModelBirth(date);
            postEntity.setYear(Integer.parseInt(ymd[0]));
            postEntity.setMonth(Integer.parseInt(ymd[1]));
            postEntity.setDay(Integer.parseInt(ymd[2]));
        }
    }

    public void saveState(Bundle outState) {
        outState.putString("signature", postEntity.mSignatureFilePath);
        outState.putString("camera", cameraFilePath);
        outState.putParcelable("cameraUri", photoUri);
        outState.putBoolean("photoTaken", photoTaken);
        // The birth key is written only when a date was chosen, so restoreState reads null and
        // skips parsing otherwise.
        if (!TextUtils.isEmpty(postEntity.getModelBirth())) {
            outState.putString("birth", postEntity.getModelBirth());
        }
    }

    /**
     * Must be called before the capture starts. It resets photoTaken, so an earlier photo no
     * longer counts until the new one compresses.
     */
    public void setCameraTarget(@NonNull Uri photoUri, @NonNull String photoPath) {
        this.photoUri = photoUri;
        cameraFilePath = photoPath;
        photoTaken = false;
    }

    public void setSex(int sex) {
        postEntity.setModelSex(sex);
    }

    /**
     * Ignored while a submit request is in flight or the form is invalid; the activity must be a
     * FragmentActivity for the login helper cast.
     */
    public void requestSubmit(Activity activity) {
        if (submitRequest != null) {
            return;
        }
        if (!validateForm()) {
            return;
        }
        LoginRequirementHelper.ensureLogin((FragmentActivity) activity, new SubmitLoginCallback(this, activity));
    }

    public void setBirthDate(int year, int month, int dayOfMonth) {
        postEntity.setYear(year);
        postEntity.setMonth(month);
        postEntity.setDay(dayOfMonth);
        // Stored unpadded, so 1990, 3, 7 gives "1990-3-7"; restoreState parses this form back.
        postEntity.setModelBirth(year + "-" + month + "-" + dayOfMonth);
    }

    private void prepareSubmit(Activity context) {

    }
}
