package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A FotorTextView for fixed labels: it takes no focus and no clicks of its own.
 */
public class FotorStaticTextView extends FotorTextView {
    public FotorStaticTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after the parent constructor, so they override whatever it or a style set; taps then
        // go to the parent.
        setFocusable(false);
        setClickable(false);
    }
}
