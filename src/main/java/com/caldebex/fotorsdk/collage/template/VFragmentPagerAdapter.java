/*
 * Pager adapter that caches each TemplatePage it creates by position, and adds or removes the
 * page's view as the ViewPager instantiates and destroys items.
 */
package com.caldebex.fotorsdk.collage.template;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class VFragmentPagerAdapter extends PagerAdapter {
	protected SparseArray<TemplatePage> pages = new SparseArray<TemplatePage>();

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page stays in the cache after its view is removed, so a later instantiateItem reuses
		// it and re-adds the same view.
		TemplatePage page = pages.get(position);
		if(page!=null) {
			container.removeView(page.getView());
			page.onDestroyView();
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		TemplatePage page = pages.get(position);

		if (page == null) {
			page = createPage(position);
			pages.put(position, page);
		}

		View v = page.getView();

		container.addView(v);

		page.onShow();

		// The page itself is the item key; isViewFromObject matches it by comparing the page's
		// view.
		return page;
	}

	public abstract TemplatePage createPage(int position);

	@Override
	public void startUpdate(ViewGroup container) {
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((TemplatePage) object).getView() == view;
	}
}
