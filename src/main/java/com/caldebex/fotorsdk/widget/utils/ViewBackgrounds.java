/*
 * Sets a view's background drawable by passing it to View.setBackground.
 */
package com.caldebex.fotorsdk.widget.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBackgrounds {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
