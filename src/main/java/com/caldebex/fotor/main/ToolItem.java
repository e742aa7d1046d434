/*
 * List entry for a tool: a title string resource, an icon and a click handler set at construction,
 * plus a checked flag that setChecked can change later.
 */
package com.caldebex.fotor.main;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class ToolItem extends MainItem {

    /**
     * Package-private flag with no getter, so only same-package code can read it.
     */
    boolean checked;

    @StringRes int titleRes;
    @DrawableRes int iconRes;
    View.OnClickListener clickListener;

    public ToolItem(@StringRes int titleRes, @DrawableRes int iconRes, View.OnClickListener clickListener) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.clickListener = clickListener;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    int getItemType() {
        return TYPE_TOOL;
    }
}
