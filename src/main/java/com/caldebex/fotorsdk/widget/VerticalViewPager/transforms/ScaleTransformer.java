package com.caldebex.fotorsdk.widget.VerticalViewPager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Scale transformer that scales pages down by their distance from the center of the view pager
 * and shifts them horizontally.
 *
 */
public class ScaleTransformer implements ViewPager.PageTransformer {
	private float offsetScale;
	private int translationScale;
	private ViewPager vp;

	public ScaleTransformer(int translationScale, float offsetScale) {
		this.translationScale = translationScale;
		this.offsetScale = offsetScale;
	}

	@Override
	public void transformPage(View view, float position) {
		if( vp == null ) {
			// The page's parent is cached on first use, and this assumes it is a ViewPager.
			vp = (ViewPager) view.getParent();
		}
		
		// Distance of the page centre from the pager centre, in pager widths, times offsetScale.
		// With a 1000 px pager, a page centred 500 px right and offsetScale 0.5, the offset is
		// 0.25.
		float offset = ( view.getLeft() - vp.getScrollX() + view.getMeasuredWidth() / 2 - vp.getMeasuredWidth() / 2 ) * offsetScale / vp.getMeasuredWidth();
		
		float scaleFactor = 1 - Math.abs(offset);
		
		// A non-positive scale would flip or hide the page, so such pages keep their last scale
		// and translation.
		if( scaleFactor > 0 ) {
			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);
			view.setTranslationX(-translationScale * offset);
		}
	}
}
