/*
 * Pager that plugs the tag screens into BaseSearchPagerFragment. It returns
 * SearchTagsDefaultFragment for the default view and SearchTagsMainFragment for a keyword,
 * together with the tag strings that identify each fragment.
 */
package com.caldebex.fotor.search;

import androidx.fragment.app.Fragment;

public class SearchTagsPagerFragment extends BaseSearchPagerFragment {
	@Override
	Fragment createDefaultFragment() {
		return new SearchTagsDefaultFragment();
	}

	@Override
	Fragment createResultFragment(String keyword) {
		return SearchTagsMainFragment.newInstance(keyword);
	}

	@Override
	String getDefaultTag() {
		return "default_photo_fragment_tag";
	}

	@Override
	String getResultTag() {
		return "search_photo_fragment_tag";
	}
}
