/*
 * Tints a FotorImageButton with one color for every state by wrapping the color in a single-value
 * ColorStateList.
 */
package com.caldebex.fotor.contest.utils;

import android.content.res.ColorStateList;

import com.caldebex.fotorsdk.widget.FotorImageButton;

public class ContestStyleUtils {

    public static void setTintColor(int tintColor, FotorImageButton imageButton) {
        ColorStateList list=ColorStateList.valueOf(tintColor);
        imageButton.setTintColorStateList(list);
    }
}
