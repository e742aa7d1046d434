/*
 * List entry pairing a drawable icon with a click handler under the icon view type; both values
 * are set at construction.
 */
package com.caldebex.fotor.main;

import android.view.View;

import androidx.annotation.DrawableRes;

public class IconItem extends MainItem {

    public @DrawableRes int iconRes;
    View.OnClickListener clickListener;

    public IconItem(@DrawableRes int iconRes, View.OnClickListener clickListener) {
        this.iconRes = iconRes;
        this.clickListener = clickListener;
    }

    @Override
    int getItemType() {
        return TYPE_ICON;
    }
}
