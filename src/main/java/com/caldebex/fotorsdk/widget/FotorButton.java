/*
 * Button that loads an optional custom typeface from an asset path named in the FotorTextView
 * styleable attributes. If the path is null, or any error is thrown while loading it, the current
 * typeface is kept.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.utils.TypefaceUtils;

public class FotorButton extends Button {

	public FotorButton(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.fotorDefaultTextButtonStyle);
	}

	public FotorButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FotorTextView, defStyle, 0);
		String typefaceName = a.getString(R.styleable.FotorTextView_fotorTextView_typeface);
		setTypeface(typefaceName);
		a.recycle();
	}

	public void setTypeface(String typefacePath) {
		// A null path, or any Throwable from loading it, leaves the typeface unchanged.
		if (typefacePath != null) {
			try {
				Typeface typeface = TypefaceUtils.createFromAssetPath(getContext(), typefacePath);
				setTypeface(typeface);
			} catch (Throwable e) {
			}
		}
	}

}
