/*
 * Gives BaseQuickAdapter's load-more footer its layout and the ids of the three child views it
 * switches between for loading, failed and end-of-list states.
 */
package com.caldebex.fotorsdk.store.v2.adapter;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.caldebex.fotorsdk.store.R;

public class Store2LoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.fotor_store2_load_more_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }
}
