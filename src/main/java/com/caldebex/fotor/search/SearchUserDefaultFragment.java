/*
 * Default user search screen. Its adapter shows cached random users, and choosing a user opens
 * that user's profile.
 */
package com.caldebex.fotor.search;

import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.post.entities.UserBean;
import com.caldebex.fotor.search.adapter.BaseSearchRecommendedAndHistoryAdapter;
import com.caldebex.fotor.search.adapter.SearchUserDefaultAdapter;

import java.util.List;

public class SearchUserDefaultFragment extends BaseSearchDefaultFragment implements BaseSearchRecommendedAndHistoryAdapter.ItemClickListener<UserBean> {
	@Override
	protected void prepareData() {
		historyAdapter = new SearchUserDefaultAdapter(getContext());
		((SearchUserDefaultAdapter)historyAdapter).setOnUserClickListener(this);
		List<UserBean> list = SearchRecommendCache.getRandomUsers();
		// An empty cache leaves the adapter without any users set.
		if (list.size() > 0) {
			((SearchUserDefaultAdapter)historyAdapter).setUsers(list);
		}
	}

	@Override
	public void onItemSelected(UserBean data) {
		// The profile opens with the uid, nickname and header URL taken from the chosen user.
		AccountSessionHelper.openUserProfile(getActivity(), data.getUid(), data.getNickname(), data.getHeaderUrl());
	}
}
