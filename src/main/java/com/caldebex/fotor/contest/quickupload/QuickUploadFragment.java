/*
 * Shows contests in a two-column grid that loads pages of three from the shared
 * UploadContestsManager, which reports back through onContestsLoaded and onLoadFailed. The
 * adapter's page data (current and total page) is the state that decides which page to request
 * next and when to stop. Further pages come from scrolling to the end and from the adapter's
 * load-more footer, both through loadNextPage; swipe-to-refresh and the retry button reload from
 * page 1. Tapping a contest opens QuickUploadDetailActivity with the Uri from the fragment's
 * arguments. onCreate registers with the manager, onCreateView builds the list, onActivityCreated
 * starts the first load, and onDestroy unregisters.
 */
package com.caldebex.fotor.contest.quickupload;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.adapter.BaseContestListAdapter;
import com.caldebex.fotor.contest.quickupload.adapter.QuickUploadAdapter;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.ContestJsonObjects.ContestData;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.HeaderFooterItemDecoration;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.JumpScrollGridLM;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class QuickUploadFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseContestListAdapter.ContestItemClickListener, View.OnClickListener, UploadContestsManager.ContestsCallback {

    private static final String TAG = QuickUploadFragment.class.getSimpleName();
    private static final LoggerFactory.Logger LOGGER = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    private static final String PARAM_URI = "param_uri";

    /**
     * Each request asks for three contests.
     */
    private int getPageSize() {
        return 3;
    }


    private LoadMoreRecyclerView recyclerView;
    private BaseContestListAdapter adapter;
    private RecyclerViewEndlessScrollListener scrollListener;
    /**
     * Load-more from the adapter's footer takes the same path as loads triggered by scrolling.
     */
    private LoadMoreRecycleAdapter.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadNextPage();
        }
    };
    private SwipeRefreshLayout refreshLayout;
    private View exceptionLayout;
    private Context context;
    private View loadingView;

    private FotorTextButton retryButton;
    private GridLayoutManager layoutManager;
    private Handler handler;
    private Uri contestUri;
    private UploadContestsManager uploadManager;

    public QuickUploadFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment QuickUploadFragment.
     */
    public static QuickUploadFragment newInstance(String uri) {
        // The Uri travels as a string argument, so it comes back with the fragment after
        // recreation; onCreate parses it again.
        QuickUploadFragment fragment = new QuickUploadFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores the adapter in the field, which loadContests and the result callbacks read.
     */
    private BaseContestListAdapter createAdapter() {
        adapter = new QuickUploadAdapter(context, null, layoutManager, this, 2);
        adapter.setLoadMoreListener(loadMoreListener);
        return adapter;
    }

    private void loadNextPage() {
        // Posting to the main-looper handler runs the load in a later message, not inside the
        // scroll or adapter callback that asked for it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadContests(false, UploadContestsManager.RequestState.MORE);
            }
        });
    }

    private void loadContests(boolean isRefresh, UploadContestsManager.RequestState state) {
        // A new attempt hides the error view left by an earlier failure.
        exceptionLayout.setVisibility(View.GONE);
        int pageSize = getPageSize();
        // Pages are counted from 1. A refresh asks for page 1, otherwise the next page is the
        // current page plus one.
        int pageNum = isRefresh ? 1 : adapter.getPageData().getCurrentPage() + 1;

        // Example: current page 3 of 3 gives page 4, past the end, so the request is skipped, the
        // spinners stop, endless scroll pauses and the footer goes idle. While the total is 0 or
        // below nothing is known yet, so the request always goes ahead.
        if (!isRefresh && pageNum > adapter.getPageData().getTotalPage() && adapter.getPageData().getTotalPage() > 0) {
            refreshLayout.setRefreshing(false);
            loadingView.setVisibility(View.GONE);
            scrollListener.pause();
            if (adapter != null) adapter.showIdle();
            return;// 无更多数据
        }
        // The adapter is set on the manager before every load because the manager is a shared
        // instance and onDestroy clears it.
        uploadManager.setAdapter(adapter);
        uploadManager.load(pageNum, pageSize, state, isRefresh);
    }

    private void setupRecyclerView() {
        layoutManager = new JumpScrollGridLM(context, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        int decoMargin = getActivity().getResources().getDimensionPixelSize(
                R.dimen.fotor_design_margin_low_low);
        // Half the decoration margin becomes padding on each side; for example, an 8 px margin
        // gives 4 px padding.
        recyclerView.setPadding(decoMargin / 2, decoMargin / 2, decoMargin / 2, decoMargin / 2);
        recyclerView.addItemDecoration(new HeaderFooterItemDecoration(decoMargin, decoMargin, true, true));

        recyclerView.setAdapter(createAdapter());

        setupScrollListener(layoutManager);
    }

    /**
     * Page and total are stored before the items, so the next loadContests works from this
     * response.
     */
    private void applyPageData(final List<ContestJsonObjects.ContestData> contests, int page, int totalPage, boolean isRefresh) {
        adapter.getPageData().setCurrentPage(page);
        adapter.getPageData().setTotalPage(totalPage);

        if (isRefresh) {
            adapter.showLoading();
        }

        adapter.setItems(contests);

        // On the last page, for example page 3 of 3, the footer goes idle because no further page
        // exists.
        if (page == totalPage) {
            adapter.showIdle();
        }
    }

    @Override
    public void onContestsLoaded(List<ContestJsonObjects.ContestData> contests, int page, int totalPage, boolean isRefresh) {
        applyPageData(contests, page, totalPage, isRefresh);
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);

        // A refresh starts again at page 1, so the endless-scroll listener is reset and can
        // trigger loads again after an earlier pause.
        if (isRefresh) {
            scrollListener.reset();
        }
    }

    @Override
    public void onLoadFailed(String errMsg) {
        refreshLayout.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
        // Pausing stops endless scroll from requesting again on every scroll after a failure.
        scrollListener.pause();
        // If items are already shown, the failure becomes a manual-load footer below them. If
        // there are none, the full-screen error with its retry button replaces the list, and swipe
        // refresh stays off until a load succeeds.
        if (adapter != null && !adapter.getItems().isEmpty()) {
            // show recycler view and hide exception control
            recyclerView.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(true);
            adapter.showManualLoad();
        } else {
            // show exception control and hide recycler view
            exceptionLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            refreshLayout.setEnabled(false);
        }
    }

    protected void setupScrollListener(LinearLayoutManager layoutManager) {
        // Removes any earlier listener, so two listeners do not both fire loads.
        if (scrollListener != null) recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 1, 1) {
            @Override
            public void onBeforeScroll(final RecyclerViewEndlessScrollListener l, final RecyclerView view, final int dx, final int dy) {
            }

            @Override
            public void onLoadMore(final int totalItemsCount) {
                loadNextPage();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onItemClick(ContestJsonObjects.ContestData data) {
        // getActivity() is passed, so the detail screen's result (request 127) goes to the host
        // activity.
        QuickUploadDetailActivity.start(getActivity(), contestUri, data);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list stays hidden until the first result arrives. The first load is not a refresh,
        // so it asks for the current page plus one, with the OBTAINMEM state.
        recyclerView.setVisibility(View.INVISIBLE);
        loadContests(false, UploadContestsManager.RequestState.OBTAINMEM);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the error view's retry button uses this listener; it shows the loading view and
        // reloads from page 1.
        loadingView.setVisibility(View.VISIBLE);
        loadContests(true, UploadContestsManager.RequestState.PULL);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contestUri = Uri.parse(getArguments().getString(PARAM_URI));
        }
        context = getContext();
        // The handler is bound to the host activity's main looper, so posted loads run on the UI
        // thread.
        handler = new Handler(getActivity().getMainLooper());
        uploadManager = UploadContestsManager.getInstance();
        // From here until onDestroy clears it, the shared manager sends results to this fragment.
        uploadManager.setListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_upload, container, false);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.discovery_recycler_view);
        exceptionLayout = view.findViewById(R.id.exception_layout);
        loadingView = view.findViewById(R.id.discovery_loading);
        retryButton = (FotorTextButton) exceptionLayout.findViewById(R.id.exception_refresh_btn);
        retryButton.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.discovery_swiperefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColor(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_progress_color1,
                R.color.swiperefresh_progress_color2,
                R.color.swiperefresh_progress_color3,
                R.color.swiperefresh_progress_color4,
                R.color.swiperefresh_progress_color5);

        setupRecyclerView();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both leaves the shared manager with no reference to this fragment or its
        // adapter.
        uploadManager.setListener(null);
        uploadManager.setAdapter(null);
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh reloads from page 1 with the PULL state.
        loadContests(true, UploadContestsManager.RequestState.PULL);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // This and the following lifecycle overrides only add an analytics tracking call after the
        // framework call.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hint changes are forwarded to analytics tracking as well.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
