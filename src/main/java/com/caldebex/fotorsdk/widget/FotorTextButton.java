/*
 * A clickable, focusable text view whose default look comes from the theme attribute
 * fotorDefaultTextButtonStyle. Each shorter constructor delegates to the next, ending in the
 * three-argument one.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.caldebex.fotorsdk.R;

/**
 * A text button: a FotorTextView, clickable, styled by the theme's fotorDefaultTextButtonStyle.
 */
public class FotorTextButton extends FotorTextView {
    public FotorTextButton(Context context) {
        this(context, null);
    }

    public FotorTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.fotorDefaultTextButtonStyle);
    }

    public FotorTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so these values win over any clickable or focusable value from XML or
        // the style.
        setClickable(true);
        setFocusable(true);
    }
}
