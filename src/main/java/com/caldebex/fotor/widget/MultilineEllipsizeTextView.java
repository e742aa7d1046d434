package com.caldebex.fotor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that ends its last allowed line with an ellipsis when the text runs longer.
 */
public class MultilineEllipsizeTextView extends TextView {
    public MultilineEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The end ellipsis only shows once a line limit such as maxLines cuts the text.
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
