/*
 * Checked text view whose three constructors all read an asset typeface path from the
 * FotorTextView styleable attributes and apply it. If loading fails, the view keeps its previous
 * typeface.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.utils.TypefaceUtils;

public class FotorCheckedTextView extends AppCompatCheckedTextView {

	public FotorCheckedTextView(Context context) {
		super(context);

		// With null attributes, only the theme and the default style values can supply a typeface
		// path.
		applyAttributes(context, null, 0);
	}

	private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FotorTextView, defStyle, 0);
		String typefaceName = a.getString(R.styleable.FotorTextView_fotorTextView_typeface);
		setTypeface(typefaceName);
		a.recycle();
	}

	public void setTypeface(String typefacePath) {
		// A null path is skipped, and any Throwable during loading is swallowed, so the view keeps
		// its previous typeface.
		if (typefacePath != null) {
			try {
				Typeface typeface = TypefaceUtils.createFromAssetPath(getContext(), typefacePath);
				setTypeface(typeface);
			} catch (Throwable e) {
			}
		}
	}

	public FotorCheckedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		applyAttributes(context, attrs, 0);
	}

	public FotorCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		applyAttributes(context, attrs, defStyle);
	}
}
