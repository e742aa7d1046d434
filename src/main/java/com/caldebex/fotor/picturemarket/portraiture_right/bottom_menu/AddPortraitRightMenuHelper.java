/*
 * Shows the add-portrait-right bottom sheet unless a fragment tagged "menu" already exists, so
 * repeated taps do not stack sheets.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.bottom_menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class AddPortraitRightMenuHelper {

    public static void showMenu(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Any fragment using the tag "menu" in this manager also blocks the sheet.
        Fragment dialog = manager.findFragmentByTag("menu");
        if (dialog == null) {
            AddPortraitRightMenu.newInstance().show(manager, "menu");
        }
    }
}
