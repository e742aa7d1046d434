/*
 * Callbacks for the two choices of the add-portrait-right menu.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.bottom_menu;

public interface AddMenuListener {
    void onAddNewClick();

    void onAddExistedClick();
}
