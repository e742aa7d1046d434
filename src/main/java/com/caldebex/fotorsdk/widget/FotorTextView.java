/*
 * TextView whose typeface can be given as an asset path, either through the fotorTextView_typeface
 * layout attribute or by calling setTypeface with a string.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.utils.TypefaceUtils;

public class FotorTextView extends TextView {
    public FotorTextView(Context context) {
        this(context, null);
    }

    public FotorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.fotorDefaultTextViewStyle);
    }

    public FotorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FotorTextView, defStyleAttr, 0);
        setTypeface(attributes.getString(R.styleable.FotorTextView_fotorTextView_typeface));
        attributes.recycle();
    }

    /**
     * A null path leaves the current typeface as it is, and any Throwable from loading the asset
     * is swallowed, so on failure the view also keeps its previous typeface.
     */
    public void setTypeface(String typeface) {
        if (null != typeface) {
            try {
                setTypeface(TypefaceUtils.createFromAssetPath(getContext(), typeface));
            } catch (Throwable thr) {
            }
        }
    }


}
