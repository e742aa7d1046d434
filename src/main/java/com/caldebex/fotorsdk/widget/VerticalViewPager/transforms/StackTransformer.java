/*
 * Page transformer that cancels the horizontal slide of each page and moves only pages with
 * negative position vertically, by height times position.
 */
package com.caldebex.fotorsdk.widget.VerticalViewPager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class StackTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View view, float position) {
		if( 0 <= position && position <= 1 || -1 < position && position < 0 ) {

			view.setTranslationX(view.getWidth() * -position);

			// Position -0.5 with height 1000 gives translationY -500.
			if( position < 0 ) {
				view.setTranslationY(view.getHeight() * position);
			} else {
				view.setTranslationY(0);
			}
		} else {
			view.setTranslationY(position < 0 ? view.getHeight() * position : 0);
			view.setTranslationX(view.getWidth() * -position);
		}
	}

}
