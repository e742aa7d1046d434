/*
 * Abstract, paginated search-result fragment. Subclasses supply the adapter, the network request
 * and how a first page or a later page is shown, while this class tracks the page number, the
 * last-page flag, the pending request, the keyword and the status panel. onViewCreated builds the
 * views and searches the keyword from the arguments. Reaching the end of the list calls search
 * again with the same keyword, which fetches the next page. A new keyword, or a repeat after a
 * failed load, resets paging and starts again from page 1.
 */
package com.caldebex.fotor.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotor.post.official.LoadingStatusPanel;
import com.caldebex.fotor.search.entity.SearchResultRespData;
import com.caldebex.fotor.search.entity.SearchResultServerResp;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public abstract class BaseSearchMainFragment<T, ResponseType extends SearchResultServerResp<T>> extends Fragment implements SearchablePage {

    public interface LoadingStateListener {
        void onLoadingStateChanged(boolean loading);
    }

    protected LoadingStatusPanel stateView;

    protected LinearLayoutManager layoutManager;

    protected LoadMoreRecycleAdapter adapter;

    private LoadMoreRecyclerView recyclerView;

    private RecyclerViewEndlessScrollListener scrollListener;

    /**
     * At most one request is in flight; it is cancelled before a new one is sent, and cleared when
     * its callback runs.
     */
    private Request pendingRequest;

    protected String keyword;

    private PageableData pageData = new PageableData();

    /**
     * Written only through setLoading: true after a successful response or a reset, false after a
     * failure. search restarts from page 1 when it is false.
     */
    private boolean loading = true;

    /**
     * Used when the response, its data or its item list is empty.
     */
    private void showErrorState() {
        stateView.setState(2);
    }

    /**
     * If items are already shown, the failure appears as a manual-load footer in the list; with no
     * items, the status panel takes over.
     */
    private void onLoadFailed() {
        if (adapter.getDataCount() > 0) {
            adapter.showManualLoad();
        } else {
            stateView.setState(3);
        }
    }

    private void setupStateView(FrameLayout layoutContainer) {
        // The panel's refresh resets it to state 0 and runs the search again for the current
        // keyword.
        stateView = new LoadingStatusPanel(getActivity(), recyclerView) {
            @Override
            public void onRefresh() {
                stateView.setState(0);
                search(keyword);
            }
        };

        stateView.setRetryVisible(false);
        stateView.setMessage(getString(R.string.search_user_no_results_found_text));
        layoutContainer.addView(stateView.getRootView());
        stateView.setState(0);
    }

    /**
     * The "item" key must match the one read back in onCreate.
     */
    protected static Bundle createArguments(String keyword) {
        Bundle args = new Bundle();
        args.putString("item", keyword);
        return args;
    }

    private void setupScrollListener() {
        // Removes the previous listener first, so calling this again doesn't stack scroll
        // listeners on the list.
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1, 1) {
            @Override
            public void onLoadMore(int currentPage) {
                search(keyword);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    protected abstract LoadMoreRecycleAdapter createAdapter();

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        if (adapter != null) {
            adapter.showIdle();
        }
        recyclerView.setAdapter(adapter);
        setupScrollListener();
        // The scroll listener starts out paused.
        scrollListener.pause();
    }

    private void initViews(View rootView) {
        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.search_recycler);
        FrameLayout layoutContainer = (FrameLayout) rootView.findViewById(R.id.root_layout);
        setupStateView(layoutContainer);
        setupRecyclerView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoadingStateListener) {
            this.loadingListener = (LoadingStateListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keyword = getArguments().getString("item");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_main, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        search(keyword);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    protected abstract void clearItems();

    protected abstract void showFirstPage(String keyword, List<T> items);

    protected abstract void appendItems(List<T> items);

    protected abstract Request sendRequest(FragmentActivity context, String keyword, int nextPage, ApiCenter.Callback2<ResponseType> callback);

    /**
     * Zeroes paging so the next request asks for page 1. Clearing the keyword makes any following
     * search count as a new term. Items are cleared only once an adapter exists.
     */
    @Override
    public void reset() {
        pageData.setCurrentPage(0);
        pageData.setTotalPage(0);
        pageData.setIsLastSection(false);
        keyword = null;
        if (adapter != null) {
            clearItems();
        }
        setLoading(true);
        cancelRequest();
    }

    @Override
    public void search(String term) {
        // Example: after "cat" loaded page 1 of 3 with loading true, search("cat") skips the reset
        // and requests page 2, while search("dog") resets and requests page 1.
        boolean match = TextUtils.equals(term, keyword);
        if (!match || !loading) {
            reset();
            // With an empty list the panel shows state 0; otherwise the list shows a loading
            // footer.
            if (adapter.getDataCount() < 1) {
                stateView.setState(0);
            } else {
                adapter.showLoading();
            }
        }
        // Once the last page has arrived, only the no-more-data footer is shown and no request is
        // sent.
        if (pageData.isLastSection()) {
            adapter.showNoMoreData();
            return;
        }
        // Cancels any earlier request, so only the latest response can change the list.
        cancelRequest();
        int nextPage = pageData.getCurrentPage() + 1;
        pendingRequest = sendRequest(getActivity(), term, nextPage, new ApiCenter.Callback2<ResponseType>() {
            @Override
            public void onSuccessed(ResponseType response) {
                pendingRequest = null;
                setLoading(true);
                if (response != null && response.data != null) {
                    List<T> items = response.data.getData();
                    if (items != null && items.size() >= 1) {
                        // The page numbers come from the server's response, not from the nextPage
                        // that was asked for.
                        pageData.setCurrentPage(response.data.getCurrentPage());
                        pageData.setTotalPage(response.data.getTotalPage());
                        // A current page of 1 or less replaces the list; higher pages are
                        // appended.
                        if (pageData.getCurrentPage() <= 1) {
                            showFirstPage(keyword, items);
                        } else {
                            appendItems(items);
                        }
                        // Example: current 3 and total 3 set the last-page flag. The repeat call
                        // to search then matches the keyword and stops at the isLastSection
                        // branch, which shows the no-more-data footer.
                        if (pageData.getCurrentPage() >= pageData.getTotalPage()) {
                            pageData.setIsLastSection(true);
                            BaseSearchMainFragment.this.search(term);
                        } else {
                            adapter.showLoading();
                        }
                        stateView.setState(1);
                    } else {
                        showErrorState();
                    }
                } else {
                    showErrorState();
                }
            }

            @Override
            public void onFailure(String msg) {
                pendingRequest = null;
                // Marking the fragment as not loading makes the next search for this keyword
                // restart from page 1 instead of continuing.
                setLoading(false);
                onLoadFailed();
            }
        });

        // Stored after the request is sent, because reset above cleared it. The callbacks and
        // later next-page calls compare against this value.
        this.keyword = term;
    }

    private LoadingStateListener loadingListener;

    /**
     * Both the notification and the field update happen only when a listener is attached; without
     * one, loading keeps its last value.
     */
    private void setLoading(boolean loading) {
        if (loadingListener != null) {
            loadingListener.onLoadingStateChanged(loading);
            this.loading = loading;
        }
    }

    private void cancelRequest() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
