/*
 * Shows paged user search results by filling the hooks of BaseSearchMainFragment. It sends
 * ApiRequest.searchUser for a keyword and page number. Results go to a SearchUserResultAdapter as
 * a first page, as appended pages, or as a cleared list. The adapter's load-more callback runs
 * search again with the current keyword. Tapping a user adds the nickname to the shared search
 * history before that user's profile opens.
 */
package com.caldebex.fotor.search;


import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.search.adapter.SearchUserResultAdapter;
import com.caldebex.fotor.search.entity.SearchUserInfo;
import com.caldebex.fotor.search.entity.SearchUserServerServerResp;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;

import java.util.List;

/**
 * 用户搜索结果页面
 */
public class SearchUserMainFragment extends BaseSearchMainFragment<SearchUserInfo, SearchUserServerServerResp> implements SearchUserResultAdapter.ItemClickListener {

    public static SearchUserMainFragment newInstance(String keyword) {
        SearchUserMainFragment fragment = new SearchUserMainFragment();
        fragment.setArguments(createArguments(keyword));
        return fragment;
    }

    /**
     * The casts here and below rely on adapter holding the SearchUserResultAdapter built in
     * createAdapter.
     */
    @Override
    protected void appendItems(List<SearchUserInfo> items) {
        ((SearchUserResultAdapter) adapter).addItems(items);
    }

    @Override
    protected void clearItems() {
        ((SearchUserResultAdapter) adapter).clearItems();
    }

    @Override
    protected Request sendRequest(FragmentActivity activity, String keyword, int pageNum, ApiCenter.Callback2<SearchUserServerServerResp> callback) {
        // Returns the Volley Request built by ApiRequest.searchUser, with the response delivered
        // to callback.
        return ApiRequest.searchUser(activity, keyword, pageNum, callback);
    }

    @Override
    protected LoadMoreRecycleAdapter createAdapter() {
        SearchUserResultAdapter userResultAdapter = new SearchUserResultAdapter(getActivity(), layoutManager);
        // The fragment itself handles user taps through onUserClick.
        userResultAdapter.setItemClickListener(this);
        userResultAdapter.setLoadMoreListener(new LoadMoreRecycleAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reuses the fragment's keyword field rather than taking one from the adapter.
                search(keyword);
            }
        });
        return userResultAdapter;
    }

    @Override
    protected void showFirstPage(String keyword, List<SearchUserInfo> list) {
        ((SearchUserResultAdapter) adapter).setSearchResults(keyword, list);
    }

    @Override
    public void onUserClick(SearchUserInfo user) {
        // The nickname, not the uid, is stored, so the history entry is the name the user saw in
        // the list.
        SearchHistoryManager.addHistory(user.getNickName());
        // Your own account opens your own home page rather than the guest view of it.
        AccountSessionHelper.openUserProfile(getActivity(), user.getUid(), user.getNickName(), user.getHeaderUrl());
    }
}
