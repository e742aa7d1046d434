/*
 * List entry describing an entrance tile: an icon, a title string resource and a click handler,
 * under the entrance view type.
 */
package com.caldebex.fotor.main;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class EntranceItem extends MainItem {
    public @DrawableRes int iconRes;
    public @StringRes int titleRes;
    public View.OnClickListener clickListener;

    @Override
    int getItemType() {
        return TYPE_ENTRANCE;
    }
}
