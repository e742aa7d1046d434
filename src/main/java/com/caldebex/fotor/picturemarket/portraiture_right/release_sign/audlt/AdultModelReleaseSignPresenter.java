/*
 * Adult variant of the release-sign presenter. It adds checks for address, phone, birth date,
 * custom ID name and ID number, copying each non-empty trimmed value into the shared post entity.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign.audlt;

import android.text.TextUtils;

import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.ModelReleaseSignPresenter;

public class AdultModelReleaseSignPresenter extends ModelReleaseSignPresenter<AdultModelReleaseSignView> {

    public AdultModelReleaseSignPresenter(AdultModelReleaseSignView view) {
        super(view);
    }

    /**
     * Stores the chosen type and shows the custom ID name field only for type -1; the view also
     * clears the ID name and number on each visibility change.
     */
    void setIdType(int idType) {
        postEntity.setModelIdType(idType);
        view.setIdNameVisible(idType == -1);
    }

    /**
     * Receives the base name result and can only turn it false. Every field is checked even after
     * a failure, so all errors show at once while consumeErrorFlag keeps the scroll target on the
     * first one.
     */
    @Override
    public boolean validateSpecific(boolean validation) {
        String s = view.getAddress().trim();
        if (TextUtils.isEmpty(s)) {
            view.showAddressError(consumeErrorFlag());
            validation = false;
        } else {
            postEntity.setModelAddress(s);
        }
        s = view.getPhone().trim();
        if (TextUtils.isEmpty(s)) {
            view.showPhoneError(consumeErrorFlag());
            validation = false;
        } else {
            postEntity.setModelMobile(s);
        }

        if (TextUtils.isEmpty(postEntity.getModelBirth())) {
            view.showBirthError(consumeErrorFlag());
            validation = false;
        }

        // -1 means "other" ID type, which needs a custom document name
        if (postEntity.getModelIdType() == -1) {
            s = view.getIdName().trim();
            if (TextUtils.isEmpty(s)) {
                view.showIdNameError(consumeErrorFlag());
                validation = false;
            } else {
                postEntity.setModelIdName(s);
            }
        }

        s = view.getIdNumber().trim();
        if (TextUtils.isEmpty(s)) {
            view.showIdNumberError(consumeErrorFlag());
            validation = false;
        } else {
            postEntity.setModelIdNumber(s);
        }

        return validation;
    }

    public void openCertificateSelector() {
        view.showCertificateSelector(postEntity.getModelIdType());
    }
}
