package com.caldebex.fotorsdk.widget.VerticalViewPager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Default transformation. This could be useful in case you want to
 * reset {@link ViewPager#setPageTransformer(boolean, ViewPager.PageTransformer)}
 *
 * @see {@link ViewPager#setPageTransformer(boolean, ViewPager.PageTransformer)}
 */
public class DefaultTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View view, float position) {
		// Both branches apply the same offsets, so every position gets the same treatment.
		// Cancelling the horizontal slide and shifting by the page height turns the horizontal
		// pager motion into a vertical one.
		if( 0 <= position && position <= 1 || -1 < position && position < 0 ) {
			view.setTranslationX(view.getWidth() * -position);
			view.setTranslationY(position * view.getHeight());
		} else {
			view.setTranslationX(view.getWidth() * -position);
			view.setTranslationY(position * view.getHeight());
		}
	}
}
