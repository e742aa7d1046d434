/*
 * Mutable item holding a drawable resource, a title, a checked flag and an int argument.
 */
package com.caldebex.fotorsdk.widget.entity;

import androidx.annotation.DrawableRes;

public class FotorNewCkb {

    public FotorNewCkb(int iconRes, CharSequence title, boolean isChecked, int arg) {
        this.iconRes = iconRes;
        this.title = title;
        this.isChecked = isChecked;
        this.arg = arg;
    }

    /**
     * Same as the four-argument form with isChecked false.
     */
    public FotorNewCkb(int iconRes, CharSequence title, int arg) {
        this(iconRes, title, false, arg);
    }

    @DrawableRes
    public int iconRes;

    public CharSequence title;

    public boolean isChecked;

    public int arg;
}
