/*
 * Page transformer that fades pages by their offset and, within one page left of center, scales
 * them between 0.9 and 1; pages at or beyond one page away get alpha 0.
 */
package com.caldebex.fotorsdk.widget.VerticalViewPager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();
		float alpha = 0.f;

		if( 0 <= position && position <= 1 ) {
			alpha = 1 - position;
		} else if( -1.0f < position && position < 0 ) {

			// Position -0.05 gives scale 0.95 and alpha 0.95; any position at or below -0.1 clamps
			// the scale to 0.9.
			float scaleFactor = Math.max(0.9f, 1 - Math.abs(position));
			float vertMargin = pageHeight * (1 - scaleFactor) / 2;
			float horzMargin = pageWidth * (1 - scaleFactor) / 2;
			if( position < 0 ) {
				view.setTranslationX(horzMargin - vertMargin / 2);
			} else {
				view.setTranslationX(-horzMargin + vertMargin / 2);
			}

			// Scale the page down (between 0.9 and 1)
			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);

			// Fade the page relative to its position.
			alpha = position + 1;
		}
		view.setAlpha(alpha);
		view.setTranslationX(view.getWidth() * -position);
		view.setTranslationY(position * view.getHeight());

	}
}
