package com.caldebex.fotorsdk.widget;

import android.graphics.drawable.Drawable;

/**
 * An icon in place of text, centred on the line.
 */
public class IconSpan extends DrawableSpan {
    /**
     * All drawing comes from DrawableSpan; this class adds no behaviour of its own.
     */
    public IconSpan(Drawable drawable) {
        super(drawable);
    }
}
