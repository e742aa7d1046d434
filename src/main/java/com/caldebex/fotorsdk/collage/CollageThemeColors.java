/*
 * Copies the two collage thumb colors from the current theme into static fields. initThumbColors
 * must run before the fields are read, or they keep their default of 0.
 */
package com.caldebex.fotorsdk.collage;

import android.content.Context;
import android.content.res.TypedArray;

import com.caldebex.fotorsdk.R;

public class CollageThemeColors {

    public static int thumbColorDefault;  // default color for thumb
    public static int thumbColorPressed; // active color for thumb

    public static void initThumbColors(Context context) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(R.styleable.Theme);
        // The hex fallbacks are used only when the theme leaves an attribute unset.
        CollageThemeColors.thumbColorDefault = ta.getColor(R.styleable.Theme_fotorCollageThumbColorDefault, 0x72757E);
        CollageThemeColors.thumbColorPressed = ta.getColor(R.styleable.Theme_fotorCollageThumbColorPressed, 0x00C0FF);
        // The TypedArray is recycled only after both colors have been read from it.
        ta.recycle();
    }
}
