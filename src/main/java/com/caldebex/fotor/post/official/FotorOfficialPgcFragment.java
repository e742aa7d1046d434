/*
 * Shows one feed type as a paged list inside the home activity's pager; the type and an initial
 * flag come from the arguments set by the factory methods. loadPage sends a request with a
 * page-flag cursor. A page with the initial flag passes successful replies to the host's
 * onDataLoaded, which rebuilds the pager, and any other page appends them through bindData. Loads
 * start from the endless-scroll listener (only while hasMore), from the adapter's manual-load
 * footer, and from the status panel's retry or refreshIfEmpty, which start over with a null flag.
 * Data the host binds before the view exists waits in pendingData until initList runs.
 */
package com.caldebex.fotor.post.official;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.post.widget.FeedSectionSpearator;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FotorOfficialPgcFragment extends Fragment {
    private LoadMoreRecyclerView recyclerView;
    private PgcAdapter adapter;
    private RecyclerViewEndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    private PgcType pgcType;
    private String pageFlag;
    private LoadingStatusPanel stateController;
    /**
     * When true, successful replies go to the host activity instead of this page's list.
     */
    private boolean initial;
    private PgcResponseData pendingData;
    /**
     * Starts true so the first scroll-triggered load is not blocked before any reply has set it.
     */
    private boolean hasMore = true;

    private void loadPage(String flag) {

        ApiRequest.fetchPgcDatas(getActivity(), flag, pgcType.type, initial, new ApiCenter.Callback2<PgcServerResponse>() {
            @Override
            public void onSuccessed(PgcServerResponse response) {
                // A reply that arrives after the page is detached from its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                scrollListener.pause();
                if (ResponseCodes.isCode000(response.code)) {
                    // The host's reply handling calls setupPages, which passes the data back to
                    // the matching page's bindData.
                    if (initial) {
                        ((FotorOfficialHomeActivity) getActivity()).onDataLoaded(response);
                    } else {
                        bindData(response.data);
                    }
                } else {
                    showLoadFailure();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                showErrorToast(errMsg);
                scrollListener.pause();
                showLoadFailure();
            }
        });
    }

    private void loadNextPage() {
        // Only scroll-triggered loads are gated here; the manual-load footer calls loadPage
        // directly.
        if (hasMore) {
            loadPage(pageFlag);
        }
    }

    public static FotorOfficialPgcFragment createInstance(PgcType type) {
        return createInstanceWithFlag(type, false);
    }

    public static FotorOfficialPgcFragment createInstanceWithFlag(PgcType type, boolean init) {
        FotorOfficialPgcFragment fragment = new FotorOfficialPgcFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so onCreate can read them back when the page is rebuilt from
        // saved state.
        args.putParcelable("type", type);
        args.putBoolean("init", init);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fotor_official_pgc_fragment_page, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        pgcType = arguments.getParcelable("type");
        initial = arguments.getBoolean("init");
    }

    private void setupScrollListener() {
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1, 0) {
            @Override
            public void onLoadMore(int total) {
                loadNextPage();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void showLoadFailure() {
        // Items already on screen stay, and a manual-load footer is added; with an empty list the
        // panel moves to state 3.
        if (adapter.getDataCount() > 0) {
            adapter.showManualLoad();
        } else {
            stateController.setState(3);
        }
    }

    private void initList() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PgcAdapter(getActivity(), layoutManager);
        recyclerView.setAdapter(adapter);
        int horizontalPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.feed_item_padding_left);
        Rect rect = new Rect(horizontalPadding, 0, horizontalPadding, 0);
        recyclerView.addItemDecoration(new FeedSectionSpearator(getContext(), LinearLayoutManager.VERTICAL, adapter, R.drawable.feed_divider_drawable, rect));
        setupScrollListener();
        // The footer starts as no-more until bindData learns from a page flag whether more pages
        // exist.
        adapter.showNoMoreData();
        adapter.setLoadMoreListener(new LoadMoreRecycleAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(pageFlag);
            }
        });
        // Applies data the host bound before the adapter existed, then clears it so it is not
        // applied twice.
        if (pendingData != null) {
            bindData(pendingData);
            pendingData = null;
        }
    }

    private void initViews(View view) {
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycler);
        FrameLayout loadingPanel = (FrameLayout) view.findViewById(R.id.loading_panel);
        stateController = new LoadingStatusPanel(getContext(), recyclerView) {
            @Override
            public void onRefresh() {
                // A panel retry starts over from the first page by sending a null flag.
                loadPage(null);
            }
        };
        loadingPanel.addView(stateController.getRootView());
        stateController.setState(0);
        initList();
    }

    private void showErrorToast(String errorMsg) {
        if (getActivity() == null) {
            return;
        }
        ToastThrottle.show(getActivity(), errorMsg);
    }

    public void refreshIfEmpty() {
        // A null adapter means the view has not been made yet, so nothing is requested.
        if (adapter != null && adapter.getDataCount() <= 0) {
            loadPage(null);
        }
    }

    public void bindData(PgcResponseData response) {
        // The host can hand a page its data before the pager has made the page's view; the list
        // shows it once made.
        if (adapter == null) {
            pendingData = response;
            return;
        }
        pageFlag = response.getPageFlag();
        List<PgcDataEntity> entities = response.getList();
        // An empty page leaves hasMore as it was and only updates the footer and panel; with
        // nothing listed, the panel goes to state 2.
        if (entities == null || entities.size() < 1) {
            if (adapter.getItemCount() == 0) {
                stateController.setState(2);
            } else {
                stateController.setState(1);
                adapter.showNoMoreData();
            }
        } else {
            // Data is always appended here, never replaced. An empty flag in the reply sets
            // hasMore to false, so later scrolling sends no more requests.
            adapter.addItems(entities);
            if (TextUtils.isEmpty(pageFlag)) {
                adapter.showNoMoreData();
                hasMore = false;
            } else {
                adapter.showLoading();
                hasMore = true;
            }
            stateController.setState(1);
        }
    }

    public void setEmptyState() {
        // Before the view exists there is no panel to update, so the call does nothing.
        if (stateController == null) {
            return;
        }
        stateController.setState(3);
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
