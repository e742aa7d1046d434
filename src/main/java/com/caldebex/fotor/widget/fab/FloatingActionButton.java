/*
 * Builds the button's oval background in code from the theme's colorAccent, or dark grey if the
 * theme has none. It also raises the button by 6dp so it casts a shadow; at density 2 the
 * elevation is 12px.
 */
package com.caldebex.fotor.widget.fab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A round button in the accent colour that floats over the content.
 */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(a.getColor(0, Color.DKGRAY));
        a.recycle();
        setBackground(background);
        setElevation(6 * getResources().getDisplayMetrics().density);
    }
}
