/*
 * Default tag screen shown before a tag search is typed. Its adapter is filled with cached hot
 * tags, and picking a tag opens photo results for it.
 */
package com.caldebex.fotor.search;

import com.caldebex.fotor.search.adapter.BaseSearchRecommendedAndHistoryAdapter;
import com.caldebex.fotor.search.adapter.SearchTagsDefaultAdapter;
import com.caldebex.fotor.search.entity.SearchHotTagsResp;
import com.caldebex.fotorsdk.api.ApiCommonParams;

import java.util.List;

public class SearchTagsDefaultFragment extends BaseSearchDefaultFragment implements BaseSearchRecommendedAndHistoryAdapter.ItemClickListener<String> {

	@Override
	protected void prepareData() {
		historyAdapter = new SearchTagsDefaultAdapter(getContext());
		((SearchTagsDefaultAdapter) historyAdapter).setOnTagClickListener(this);
		List<SearchHotTagsResp.SearchHotTagsRespData> historyAndRecommendedData = SearchRecommendCache.getHotTags();
		// An empty cache leaves the adapter without hot tags.
		if (historyAndRecommendedData.size() > 0) {
			((SearchTagsDefaultAdapter) historyAdapter).setHotTags(historyAndRecommendedData);
		}

	}

	@Override
	public void onItemSelected(String tag) {
		// Opens results with the search-list analytics key instead of the photo-detail key that
		// SearchPhotoResultFragment falls back to.
		SearchPhotoResultActivity.start(getActivity(), tag, ApiCommonParams.SEARCH_ANALYTICS_KEY_SEARCH_LIST);
	}
}
