/*
 * Callbacks for the resend and remove actions of an associated portrait right.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.bottom_menu;

public interface AssociatedMenuListener {

    void onResendClick();

    void onRemoveClick();
}
