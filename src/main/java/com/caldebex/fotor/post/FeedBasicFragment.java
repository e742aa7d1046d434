/*
 * Runs the basic feed list on top of FeedHomeListFragment, plugging in a FeedBasicAdapter, a
 * loader for the basic feed type and its empty-state texts. Refresh, pull-to-refresh and load-more
 * all go through loadData, with 1 for both refresh paths and 2 for load-more.
 */
package com.caldebex.fotor.post;

import android.content.Intent;
import android.os.Bundle;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.photo.preview.FeedFollowPreviewActivity;
import com.caldebex.fotor.post.entities.feed.FeedFollowEntity;
import com.caldebex.fotor.post.loader.FeedDataRequester;
import com.caldebex.fotor.post.loader.FeedResult;
import com.caldebex.fotor.widget.SectionSeparator;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;

public class FeedBasicFragment extends FeedHomeListFragment implements LoadMoreRecycleAdapter.OnLoadMoreListener, SectionSeparator.SectionSeparatorListener {

    private final int pageLimit = 100;
    private int socialMsgHeight = 0;
    /**
     * Request code for the preview started in onPhotoCommented, handed out through getRequestCode.
     */
    private final int requestCode = 13000;
    private final FeedType feedType = FeedType.FEED_TYPE_BASIC;

    /**
     * The preview gets a one-item result built around the tapped entry and marked as having more,
     * not the whole loaded feed; nothing starts when createIntent returns null.
     */
    @Override
    public void onPhotoCommented(FeedFollowEntity data) {
        FeedResult result = new FeedResult();
        result.items.add(data);
        result.hasMore = true;
        Intent intent = FeedFollowPreviewActivity.createIntent(getActivity(), data.getId(), null, result);
        if (intent != null) {
            startActivityForResult(intent, getRequestCode());
        }
    }

    /**
     * Equal ordinals mean the same enum constant, so only the basic feed type passes.
     */
    @Override
    protected boolean isFeedTypeSupported(FeedType feedType) {
        return this.feedType.ordinal() == feedType.ordinal();
    }

    @Override
    protected void setupEmptyViews() {
        noFeedInfoText.setText(R.string.no_feed_info);
        noFeedDescriptionText.setText(R.string.no_feed_content_des);
    }

    @Override
    protected void setupAdapter() {
        // With the item animator removed, data changes redraw without animation.
        adapter = new FeedBasicAdapter(getActivity(), layoutManager);
        ((FeedBasicAdapter) adapter).setLoadMoreListener(this);
        recyclerView.setItemAnimator(null);
    }

    /**
     * Shows the spinner first; onRefresh makes the same call without it.
     */
    @Override
    protected void refreshData() {
        showRefreshing(true);
        loadData(1);
    }

    @Override
    protected FeedDataRequester createLoader() {
        return new FeedDataRequester(getContext(), feedType);
    }

    /**
     * Clears the stored data of the basic feed type, not the adapter's list.
     */
    @Override
    protected void clearAdapter() {
        feedType.newInstance().clear(getContext());
    }

    /**
     * The loading footer shows only when the list already holds items.
     */
    @Override
    public void onLoadMore() {
        if (adapter != null && adapter.getDataCount() > 0) {
            adapter.showLoading();
        }
        loadData(2);
    }

    @Override
    int getRequestCode() {
        return requestCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pixel sum of the social message item height and its top margin.
        socialMsgHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.post_item_social_msg_height)
                + getContext().getResources().getDimensionPixelOffset(R.dimen.post_item_social_msg_marginTop);
    }

    @Override
    public void onRefresh() {
        loadData(1);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        return R.string.feed_page_title;
    }
}
