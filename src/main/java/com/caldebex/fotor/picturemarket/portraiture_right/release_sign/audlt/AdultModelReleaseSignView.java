/*
 * Adds the adult form's address, phone and ID fields to the base screen contract. The getters
 * return raw text, which the presenter trims before checking for emptiness.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign.audlt;

import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.ModelReleaseSignView;

public interface AdultModelReleaseSignView extends ModelReleaseSignView {

    void showPhoneError(boolean jump2View);

    String getIdName();

    void showIdNameError(boolean jump2View);

    void showAddressError(boolean jump2View);

    String getIdNumber();

    String getAddress();

    String getPhone();

    void showIdNumberError(boolean jump2View);
}
