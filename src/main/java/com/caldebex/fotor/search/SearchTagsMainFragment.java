/*
 * Tag search results screen. It supplies the tag-specific parts of BaseSearchMainFragment: the
 * searchTags request, the adapter, and how the first page, later pages and clearing reach
 * SearchTagsResultAdapter. Clicking a result records the tag in search history and opens its photo
 * results. The casts assume adapter was made by createAdapter here.
 */
package com.caldebex.fotor.search;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.search.adapter.SearchTagsResultAdapter;
import com.caldebex.fotor.search.entity.SearchTagInfo;
import com.caldebex.fotor.search.entity.SearchTagServerServerResp;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ApiCommonParams;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;

import java.util.List;

public class SearchTagsMainFragment extends BaseSearchMainFragment<SearchTagInfo, SearchTagServerServerResp> implements SearchTagsResultAdapter.ResultClickListener {

	public static SearchTagsMainFragment newInstance(String keyword) {
		SearchTagsMainFragment fragment = new SearchTagsMainFragment();
		// The keyword goes into the arguments through the base class helper, so the base class
		// reads it back in the same format.
		Bundle bundle = BaseSearchMainFragment.createArguments(keyword);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void appendItems(List<SearchTagInfo> data) {
		((SearchTagsResultAdapter)adapter).appendTags(data);
	}

	@Override
	protected void clearItems() {
		((SearchTagsResultAdapter)adapter).clearTags();
	}

	@Override
	protected Request sendRequest(FragmentActivity activity, String keyword, int currentPage, ApiCenter.Callback2<SearchTagServerServerResp> callback) {
		return ApiRequest.searchTags(activity, keyword, currentPage, callback);
	}

	@Override
	protected LoadMoreRecycleAdapter createAdapter() {
		SearchTagsResultAdapter result = new SearchTagsResultAdapter(getActivity(), layoutManager);
		result.setOnTagClickListener(this);
		result.setLoadMoreListener(new LoadMoreRecycleAdapter.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Load-more calls search again with the current keyword. BaseSearchMainFragment
				// decides which page it fetches.
				search(keyword);
			}
		});
		return result;
	}

	@Override
	protected void showFirstPage(String keyword, List<SearchTagInfo> data) {
		((SearchTagsResultAdapter)adapter).setResults(keyword, data);
	}

	@Override
	public void onTagClicked(SearchTagInfo data) {
		// The tag is added to history before the photo results screen opens.
		SearchHistoryManager.addHistory(data.getTag());
		SearchPhotoResultActivity.start(getActivity(), data.getTag(), ApiCommonParams.SEARCH_ANALYTICS_KEY_SEARCH_LIST);
	}
}
