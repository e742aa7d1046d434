/*
 * Shorter navigation button that uses its own default style attribute and replaces the base
 * class's size ratios.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.caldebex.fotorsdk.R;

public class FotorNavigationButtonShort extends FotorAbstractNavigationButton {

	public FotorNavigationButtonShort(Context context, AttributeSet attrs) {
		// Falls back to the theme's fotorDefaultNavigateBtnStyle when no style is given.
		this(context, attrs, R.attr.fotorDefaultNavigateBtnStyle);
	}

	public FotorNavigationButtonShort(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initSizeRatios() {
		super.initSizeRatios();
        // Assigned after super.initSizeRatios, so these override the base values.
        this.iconSizeRatio = 0.5F;
        this.iconTopRatio = 0.083333336F;
        this.textTopRatio = 0.68333334F;
        this.textBottomRatio = 0.05F;
	}
}
