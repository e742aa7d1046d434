/*
 * Paged, pull-to-refresh contest list shared by the contest tabs. Subclasses supply the adapter,
 * grid span count, list type sent to the server and the handling of the list tag. loadPage is the
 * single path for first load, pull refresh, retry and load-more: it picks a page number from the
 * adapter's page data, calls ApiRequest.requestContestList, and in the callback updates the
 * adapter and toggles the loading, exception and list views. The loading flag and the stored
 * request keep load-more from overlapping and let a refresh cancel what is in flight.
 */
package com.caldebex.fotor.contest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.caldebex.fotor.HomeListBaseFragment;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.badge.BadgeManager;
import com.caldebex.fotor.contest.adapter.BaseContestListAdapter;
import com.caldebex.fotor.contest.detail.ContestDetailActivity;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;

abstract public class BaseContestListFragment extends HomeListBaseFragment implements BaseContestListAdapter.ContestItemClickListener {

    private static final String TAG = BaseContestListFragment.class.getSimpleName();
    private static final LoggerFactory.Logger LOGGER4 = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    /**
     * Last request sent, kept so a refresh can cancel it. loading is true from sending until
     * either callback runs.
     */
    private Request request;
    private boolean loading = false;

    abstract protected void onTagReceived(long tag);

    abstract protected BaseContestListAdapter createAdapter();

    abstract protected int getSpanCount();

    abstract protected int getListType();

    protected BaseContestListAdapter adapter;

    /**
     * Refreshes only when no progress or error is already showing. An error state turns into a
     * retry instead, which shows the loading view and reloads page 1. The post defers the load and
     * spinner to the refresh layout's message queue.
     */
    private void requestRefresh() {
        if (loadingView.getVisibility() == View.VISIBLE || exceptionLayout.getVisibility() == View.VISIBLE || refreshLayout.isRefreshing()) {
            LOGGER4.warn("data is loading and don't need refresh it again.");
            if (exceptionLayout.getVisibility() == View.VISIBLE) {
                onRetry();
            }
        } else {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    loadPage(true);
                    refreshLayout.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before loadPage reads its page data. The list stays invisible
        // until the first success shows it.
        setupRecyclerView();
        recyclerView.setVisibility(View.INVISIBLE);
        loadPage(true);
    }

    private void setupRecyclerView() {
        layoutManager.setSpanCount(getSpanCount());
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        setupEndlessScroll(layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setLoadMoreListener(loadMoreListener);
    }

    private LoadMoreRecycleAdapter.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleAdapter.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            BaseContestListFragment.this.onLoadMore();
        }
    };

    @Override
    public void onRefresh() {
        loadPage(true);
    }

    @Override
    public void onLoadMore() {
        // Posted through uiHandler rather than run inline, so loadPage runs in a later message of
        // that handler.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                loadPage(false);
            }
        });
    }

    private void loadPage(final boolean refresh) {

        // A refresh always proceeds, even over a running load, because it cancels the old request
        // below. A load-more is dropped while anything is loading.
        if (loading && !refresh) {
            return;
        }

        int page = adapter.getPageData().getCurrentPage();
        page = page + 1;

        // Paging stops only once the total is known. With currentPage 3 and totalPage 3, page
        // becomes 4 and the footer switches to no-more-data. A totalPage of 0, as before any
        // response, lets the request go out.
        if (!refresh && page > adapter.getPageData().getTotalPage() && adapter.getPageData().getTotalPage() > 0) {
            refreshLayout.setRefreshing(false);
            loadingView.setVisibility(View.GONE);
            endlessScrollListener.pause();

            if (adapter != null) {
                adapter.showNoMoreData();
            }
            return;
        }

        // A refresh restarts at page 1 and resets the stored current page to 0.
        if (refresh) {
            adapter.getPageData().setCurrentPage(0);
            if (request != null) {
                request.cancel();
            }
            page = 1;
        } else {
            if (adapter != null) {
                adapter.showLoading();
            }
        }

        loading = true;
        exceptionLayout.setVisibility(View.GONE);

        // Both callbacks clear loading. Success re-arms endless scrolling only after a refresh,
        // while failure pauses it.
        request = ApiRequest.requestContestList(getListType(), page, new ApiCenter.Callback2<ContestJsonObjects.ContestListResponse>() {
            @Override
            public void onSuccessed(ContestJsonObjects.ContestListResponse response) {
                handleListResponse(response, refresh);
                loadingView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(true);

                if (refresh) {
                    endlessScrollListener.reset();
                }
                loading = false;
            }

            @Override
            public void onFailure(String errMsg) {
                refreshLayout.setRefreshing(false);
                loadingView.setVisibility(View.GONE);
                endlessScrollListener.pause();
                loading = false;
                // When items are already shown, the error becomes a manual-load footer and the
                // list stays usable. With an empty list, the exception layout replaces it and pull
                // refresh is disabled.
                if (adapter != null && !adapter.getItems().isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    refreshLayout.setEnabled(true);
                    adapter.showManualLoad();
                } else {
                    exceptionLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * A response missing data at any level is ignored, leaving page numbers and items unchanged.
     * Page 1 passes its tag to onTagReceived, and reaching the last page shows the no-more-data
     * footer.
     */
    protected void handleListResponse(ContestJsonObjects.ContestListResponse response, boolean refresh) {
        if (response != null && response.data != null && response.data.data != null) {
            ContestJsonObjects.ContestListData data = response.data;
            adapter.getPageData().setCurrentPage(data.currentPage);
            adapter.getPageData().setTotalPage(data.totalPage);

            if (refresh) {
                adapter.setItems(data.data);
                // After the items are replaced, the footer goes back to loading, ready for the
                // next page.
                adapter.showLoading();
            } else {
                adapter.addItems(data.data);
            }

            if (data.currentPage == 1) {
                onTagReceived(data.tag);
            }
            if (data.currentPage == data.totalPage) {
                adapter.showNoMoreData();
            }
        }
    }

    @Override
    protected void onRetry() {
        loadingView.setVisibility(View.VISIBLE);
        loadPage(true);
    }

    @Override
    public void onItemClick(ContestJsonObjects.ContestData contestData) {
        Intent intent = new Intent(hostActivity, ContestDetailActivity.class);
        intent.putExtra("extra_contest_details_data", contestData);
        startActivity(intent);
    }

    /**
     * hasNewMission delegates to BadgeManager.hasNewBadge, and hasNewBadge below delegates to
     * hasBadgeNum. scrollToTop uses the first; onFragmentInvisible uses the second.
     */
    protected boolean hasNewMission() {
        return BadgeManager.getInstance().hasNewBadge();
    }

    protected boolean hasNewBadge() {
        return BadgeManager.getInstance().hasBadgeNum();
    }

    /**
     * A refresh follows only when the base scroll reports success and BadgeManager flags a new
     * badge.
     */
    @Override
    public boolean scrollToTop(boolean isRefresh) {
        boolean result = super.scrollToTop(isRefresh);
        if (result && hasNewMission()) {
            LOGGER4.debug("contest has new data will refresh it");
            requestRefresh();
        }
        return result;
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        if (recyclerView != null) {
            int scrollOffset = recyclerView.computeVerticalScrollOffset();
            LOGGER4.debug("scrollOffset :" + scrollOffset);
            // Auto refresh happens only while the list is scrolled no further than its top
            // padding; a list scrolled past that is left as is.
            if (hasNewBadge() && scrollOffset <= paddingTopPx) {
                LOGGER4.debug("contest has new data and auto refresh it.");
                requestRefresh();
            }
        }

    }

    @Override
    public int getLayoutResId() {
        return 0;
    }
}
