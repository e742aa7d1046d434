/*
 * EditText that loads its font from an asset path given by the typeface attribute of the
 * FotorTextView styleable. The path is read in the constructor and passed to setTypeface(String),
 * which can also be called later.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.utils.TypefaceUtils;

public class FotorEditText extends AppCompatEditText {

    public FotorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.fotorDefaultEditTextStyle);
    }

    public FotorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FotorTextView,
                defStyleAttr, 0);

        String typefacePath = array.getString(R.styleable.FotorTextView_fotorTextView_typeface);
        setTypeface(typefacePath);

        array.recycle();
    }

    /**
     * A null path does nothing. Any Throwable from loading or applying the font is caught, so the
     * current typeface stays.
     */
    public void setTypeface(String path) {
        if (path != null) {
            try {
                Typeface font = TypefaceUtils.createFromAssetPath(getContext(), path);
                setTypeface(font);
            } catch (Throwable e) {
                // keep the current typeface if the asset cannot be loaded
            }
        }
    }
}
