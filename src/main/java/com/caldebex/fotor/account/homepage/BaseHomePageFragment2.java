/*
 * Shows a paged photo list for a home page: it inflates a layout with a tile-layout RecyclerView
 * and a loading status panel, and subclasses supply the page loading through loadMore and the
 * empty-state text through getEmptyDesc. The presenter is taken from the hosting context in
 * onActivityCreated, attached there and detached in onDestroyView. The isAttached flag makes
 * network callbacks that arrive after the view is gone return early. Scrolling drives two paths:
 * the endless-scroll listener requests the next page, and the scroll direction is reported to a
 * FlagListener host. fetchForwardList appends one page of forwarded photos and updates the paging
 * state.
 */
package com.caldebex.fotor.account.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.FlagListener;
import com.caldebex.fotor.account.adapter.HomePageAdapter;
import com.caldebex.fotor.account.homepage.presenter.HomePagePresenter;
import com.caldebex.fotor.account.homepage.presenter.HomePageView;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.pojo.PhotoListResp;
import com.caldebex.fotor.api.pojo.UserStatistics;
import com.caldebex.fotor.contest.upload.TileUploadPageAdapter;
import com.caldebex.fotor.contest.upload.UploadItemHolder;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.post.FeedLayoutCalculator;
import com.caldebex.fotor.post.official.LoadingStatusPanel;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.manager.BaseTable;
import com.caldebex.fotorsdk.manager.CeramicTileLayoutManager;
import com.caldebex.fotorsdk.manager.CermaicTileItemDecoration;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for home-page list fragments; it also acts as the upload-row callback target for
 * the adapter and as the view the presenter talks to.
 */
abstract class BaseHomePageFragment2 extends Fragment implements TileUploadPageAdapter.UploadAdapterCallback, HomePageView {
    private static final String TAG = BaseHomePageFragment2.class.getSimpleName();
    static final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);
    /**
     * Last vertical scroll offset that was seen, used to tell scroll direction; it is only updated
     * when the offset changes, so an unchanged offset reports nothing.
     */
    private int lastScrollOffset = 0;
    protected FlagListener listener;
    /**
     * Set by subclasses before opening a detail screen and cleared in onResume, so a second tap
     * cannot start another launch while one is pending.
     */
    boolean isLaunching = false;
    boolean isAttached = false;
    CeramicTileLayoutManager layoutManager;
    private BaseTable headerDecorator;
    LoadMoreRecyclerView recyclerView;
    RecyclerViewEndlessScrollListener endlessScrollListener;
    /**
     * Current and total page of the list; recreated on every attach, so paging starts again from
     * its defaults.
     */
    PageableData pageData;
    LoadingStatusPanel statusPanel;
    HomePageAdapter adapter;
    HomePagePresenter presenter;

    /**
     * The layout manager is built in onCreateView, so a call before that does nothing.
     */
    public void scrollToTop(boolean isFlag) {
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context context = getContext();
        // The presenter is shared through the host context only when the host implements
        // ListControllerProvider; otherwise it stays null and the presenter calls below are
        // skipped.
        if (context instanceof ListControllerProvider) {
            ListControllerProvider relativeFocusedProvider = (ListControllerProvider) context;
            presenter = relativeFocusedProvider.getListController();
        }
        // Runs even without a presenter, because it also resets pageData and sets isAttached,
        // which the network callbacks check.
        attachPresenter();
    }

    private void detachPresenter() {
        isAttached = false;
        if (presenter != null) {
            presenter.detachView(this);
        }
    }

    private void attachPresenter() {
        pageData = new PageableData();
        isAttached = true;
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FlagListener) {
            listener = (FlagListener) context;
        }
    }

    private void bindScrollListener() {
        // Removes any earlier listener first, so calling this again does not stack duplicate
        // load-more and direction handlers.
        recyclerView.removeOnScrollListener(endlessScrollListener);
        endlessScrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1) {

            @Override
            public void onLoadMore(int page) {
                loadMore();
            }

            @Override
            public void onBeforeScroll(RecyclerViewEndlessScrollListener scrollListener, RecyclerView recyclerView, int dx, int dy) {
                super.onBeforeScroll(scrollListener, recyclerView, dx, dy);
                if (listener != null) {
                    int scrollY = BaseHomePageFragment2.this.recyclerView.computeVerticalScrollOffset();
                    // Example: an offset going from 300 to 250 sends onFlagChanged(true), and an
                    // offset going from 250 to 400 sends onFlagChanged(false).
                    if (scrollY < lastScrollOffset) {//向上滚
                        lastScrollOffset = scrollY;
                        listener.onFlagChanged(true);

                    } else if (scrollY > lastScrollOffset) {//向下滚
                        lastScrollOffset = scrollY;
                        listener.onFlagChanged(false);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(endlessScrollListener);
    }

    abstract void loadMore();

    /**
     * Default does nothing; it is called when the status panel's refresh is triggered, so
     * subclasses override it to reload.
     */
    void onRetry() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.account_home_page_list_layout, container, false);
        setupViews(rootView);
        return rootView;
    }

    private void setupRecycler(View rootView) {
        layoutManager = new CeramicTileLayoutManager(getActivity());
        adapter = new HomePageAdapter(getContext(), this, layoutManager);
        // The adapter's load-more footer also calls loadMore, so the next page can be requested
        // both from this footer and from the scroll listener.
        adapter.setLoadMoreListener(new LoadMoreRecycleAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                BaseHomePageFragment2.this.loadMore();
            }
        });
        // The layout manager gets its cell arrangement from this table, which reads the items
        // through the adapter.
        headerDecorator = new FeedLayoutCalculator();
        headerDecorator.setAdapter(adapter);
        layoutManager.setTable(headerDecorator);
        int padding = getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_low_low);
        recyclerView = rootView.findViewById(R.id.account_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, list replacements from setPhotos are drawn without change
        // animations.
        recyclerView.setItemAnimator(null);
        CermaicTileItemDecoration itemDecoration = new CermaicTileItemDecoration(padding);
        itemDecoration.setIncludeEdge(true);
        recyclerView.addItemDecoration(itemDecoration);
        // Must run after layoutManager exists, because the endless-scroll listener is built on it.
        bindScrollListener();
    }

    private void setupViews(View rootView) {
        setupRecycler(rootView);
        // The panel wraps the recycler view and shows loading, empty or list states; its refresh
        // action calls onRetry.
        statusPanel = new LoadingStatusPanel(getContext(), recyclerView, R.layout.account_homepage_loading_status_panel, true) {
            @Override
            public void onRefresh() {
                BaseHomePageFragment2.this.onRetry();
            }
        };
        statusPanel.setMessage(getEmptyDesc());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        FrameLayout statusContainer = rootView.findViewById(R.id.status_container);
        statusContainer.addView(statusPanel.getRootView(), params);
    }

    abstract String getEmptyDesc();

    /**
     * Fetches one page of forwarded photos for uid and appends it; the result is ignored once the
     * view is detached.
     */
    void fetchForwardList(int page, String uid) {
        ApiRequest.fetchForwardList(getContext(), page, uid, new ApiCenter.Callback2<PhotoListResp>() {
            @Override
            public void onSuccessed(PhotoListResp response) {
                if (!isAttached)
                    return;
                if (response != null && response.data != null) {
                    pageData.setCurrentPage(response.data.currentPage);
                    pageData.setTotalPage(response.data.totalPage);
                    // Builds a new list of the shown items followed by the new page, e.g. 20 shown
                    // plus 20 returned gives 40 items.
                    List<IDetailPhotosData> list = new ArrayList<>();
                    List<IDetailPhotosData> photos = adapter.getPhotos();
                    list.addAll(photos);
                    list.addAll(response.data.data);
                    adapter.setPhotos(list);
                }

                // State 2 is used when the adapter holds no data, and state 1 otherwise.
                boolean isEmpty = adapter.getDataCount() <= 0;
                if (isEmpty) {
                    statusPanel.setState(2);
                } else {
                    statusPanel.setState(1);
                }

                // Only an exact match of current and total page shows the end footer, e.g. page 3
                // of 3; any other value keeps the loading footer.
                if (pageData.getCurrentPage() == pageData.getTotalPage()) {
                    adapter.showNoMoreData();
                } else {
                    adapter.showLoading();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (!isAttached)
                    return;
                // On failure an empty list shows state 2; a non-empty list keeps its items and
                // offers a manual-load footer instead.
                if (adapter != null && adapter.isPhotosEmpty()) {
                    statusPanel.setState(2);
                } else {
                    statusPanel.setState(1);
                    adapter.showManualLoad();
                }
            }
        });
    }

    @Override
    public void bindItem(final UploadItemHolder holder, UploadEntity item) {
    }

    @Override
    public void onItemRemoved(final UploadEntity entity) {
    }

    @Override
    public void onLoadStopped(String title, String rate) {
        // Stops the endless-scroll listener, so scrolling no longer triggers loadMore.
        endlessScrollListener.pause();
    }

    @Override
    public void onUserInfoLoaded(UserInfo info, boolean isNoOfForward) {

    }

    @Override
    public void onStatisticsLoaded(UserStatistics statistics) {

    }

    @Override
    public void setLoadingVisible(boolean show) {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears isAttached so that network responses arriving later are dropped.
        detachPresenter();
    }

    /**
     * Each of these lifecycle overrides calls super first and then reports the event to the
     * Sensors FragmentTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Clears the launch guard when the screen returns, e.g. after the detail screen closes.
        isLaunching = false;
        FragmentTrackHelper.trackFragmentResume(this);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
