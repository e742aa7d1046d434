/*
 * Supplies the user-search pages to BaseSearchPagerFragment: a SearchUserDefaultFragment before a
 * search, a SearchUserMainFragment for a keyword, and a fixed fragment tag for each.
 */
package com.caldebex.fotor.search;

import androidx.fragment.app.Fragment;

/**
 * 用户搜索
 */
public class SearchUserPagerFragment extends BaseSearchPagerFragment {


    @Override
    Fragment createDefaultFragment() {
        return new SearchUserDefaultFragment();
    }

    @Override
    Fragment createResultFragment(String keyword) {
        return SearchUserMainFragment.newInstance(keyword);
    }

    @Override
    String getDefaultTag() {
        return "default_user_fragment_tag";
    }

    @Override
    String getResultTag() {
        return "search_user_fragment_tag";
    }
}
