/*
 * Adds to ModelReleaseSignView what ChildReleaseSignPresenter calls on the child form: getters for
 * raw agent input, per-field error display whose flag chooses whether to scroll there, and showing
 * the relation selector and the relation "other" field.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign.child;

import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.ModelReleaseSignView;

public interface ChildReleaseSignView extends ModelReleaseSignView {

    String getAgentName();

    String getAddress();

    String getPhone();

    String getRelationOther();

    String getIdName();

    String getIdNumber();

    void showAgentNameError(boolean isScroll);

    void showAddressError(boolean isScroll);

    void showPhoneError(boolean isScroll);

    void showRelationOtherError(boolean isScroll);

    void showIdNameError(boolean isScroll);

    void showIdNumberError(boolean isScroll);


    void showRelationSelector(int relation);

    void setRelationOtherVisible(boolean isVisible);
}
