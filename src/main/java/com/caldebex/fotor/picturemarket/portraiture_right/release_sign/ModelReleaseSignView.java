/*
 * Screen contract the presenter drives, made of field getters, display methods and error setters.
 * Each error method's jump2View flag comes from consumeErrorFlag, so during one validation pass at
 * most one field receives true.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign;

import android.net.Uri;

import com.caldebex.fotor.picturemarket.portraiture_right.entity.PortraitRightDetailEntity;

public interface ModelReleaseSignView {

    void showReleaseInfo(PortraitRightDetailEntity.ModelReleaseInfoBean bean);

    void showSignature(String filePath);

    void showSignatureError(boolean jump2View);

    void showNameError(boolean jump2View);

    void showPhoto(Uri uri);

    void showBirthError(boolean jump2View);

    void showQuitConfirm();

    String getModelName();

    /**
     * The adult presenter calls this with true only when the chosen ID type is -1.
     */
    void setIdNameVisible(boolean visible);

    void openSignaturePad();

    void showPhotoError(boolean jump2View);

    void showBirthDate(int year, int month, int day);

    void showSex(int sex);

    void showErrorMessage(int errRes);

    void showCertificateSelector(int idType);

    void showLoading();

    void onSubmitSuccess();

    void showSessionExpired();
}
