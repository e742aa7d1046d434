/*
 * Shows another user's favourited photos in a two-column grid that loads page by page. Loading
 * runs in two steps driven by state objects: the full list of favourite ids is fetched first and
 * handed to a paginator, then the photo details for each page of ids are fetched. The end-of-list
 * listener, the scroll listener and pull-to-refresh all call getState().load(), so the current
 * state alone decides what happens next. The paginator, adapter and placeholder controller are
 * shared by every state, and onCreate must build the views and placeholder before the first load.
 */
package com.caldebex.fotor.collection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.SpacingItemDecoration;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.collection.adapter.CollectionAdapter;
import com.caldebex.fotor.collection.adapter.CollectionItemListener;
import com.caldebex.fotor.collection.model.PhotoDetailResponse;
import com.caldebex.fotor.collection.paging.BasePaginator;
import com.caldebex.fotor.collection.paging.PlaceHolderController;
import com.caldebex.fotor.collection.paging.Paginator;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class GuestCollectionActivity extends BaseActivity implements View.OnClickListener, CollectionItemListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = GuestCollectionActivity.class.getSimpleName();
    private static final LoggerFactory.Logger LOGGER = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    private LoadMoreRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private CollectionAdapter adapter;
    private PlaceHolderController placeHolderController;
    private Paginator paginator;
    //计算每一页的大小
    private int onePageSize;
    protected RecyclerViewEndlessScrollListener scrollListener;
    /**
     * The four states are built once and reused, so the loading flag and failed ids kept in
     * loadingPageState survive each change of state.
     */
    final InitState initState = new InitState(this);
    final LoadingIdsState loadingIdsState = new LoadingIdsState(this);
    final LoadingPageState loadingPageState = new LoadingPageState(this);
    final IdleState idleState = new IdleState(this);
    State state;

    /**
     * The -2 state is used whenever no photo is in the adapter, the same one shown when the id
     * list comes back empty.
     */
    private void updatePlaceHolder() {
        if (adapter.getPhotos().isEmpty()) {
            placeHolderController.showState(-2);
        } else {
            placeHolderController.showState(0);
        }
    }

    /**
     * Estimates one screen's worth of items using a cell narrower than the real one (width over
     * columns plus one), so a page overfills the screen. With width 1080 and height 2340: itemSize
     * is 360, 2527200 / 129600 gives 19, and rounding up to a multiple of 2 gives 20.
     */
    private void calculatePageSize() {
        int width = DeviceUtils.getScreenWidth();
        int height = DeviceUtils.getScreenHeight();

        // Divides by the column count plus one, not by the column count, which makes the estimated
        // cell smaller and the page larger.
        int itemSize = width / (this.getColumnCount() + 1);
        final int itemPixelSum = width * height;
        onePageSize = (int) (itemPixelSum * 1.0f / (itemSize * itemSize));
        //always get multiple of column count
        onePageSize = (onePageSize + getColumnCount() - 1) / getColumnCount() * getColumnCount();
        LOGGER.debug("onePageSize is " + onePageSize);
    }

    private void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * The same uid is sent with both the id request and the page request.
     */
    private String getUid() {
        return getIntent().getStringExtra("uid");
    }

    private void initRecyclerView() {
        final int columnCount = getColumnCount();

        recyclerView = findViewById(R.id.personal_homepage_images);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CollectionAdapter(this, this, layoutManager);

        recyclerView.setAdapter(adapter);

        // With no item animator, appending a page and clearing on refresh redraw at once instead
        // of animating.
        recyclerView.setItemAnimator(null);
        int footerPaddingBaseh = getResources().getDimensionPixelSize(R.dimen.personal_homepage_footer_padding_base_h),
                footerPaddingBasev = getResources().getDimensionPixelSize(R.dimen.personal_homepage_footer_padding_base_v);
        recyclerView.addItemDecoration(new SpacingItemDecoration(footerPaddingBaseh, footerPaddingBasev, SpacingItemDecoration.GridDisplayType.V_GRID, 2));

        int paddingTop = getResources().getDimensionPixelOffset(R.dimen.design_margin_high);
        recyclerView.setPadding(footerPaddingBaseh / 2, paddingTop, footerPaddingBaseh / 2, 0);
        recyclerView.setClipToPadding(false);
        // Both this listener and the scroll listener below may fire for the same end of list; the
        // loading flag in LoadingPageState keeps that to one request.
        adapter.setLoadMoreListener(new LoadMoreRecycleAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getState().load();
            }
        });
        scrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1) {
            @Override
            public void onLoadMore(int page) {
                getState().load();
            }

            @Override
            public void onBeforeScroll(RecyclerViewEndlessScrollListener recyclerViewEndlessScrollListener, RecyclerView recyclerView, int dx, int dy) {
                super.onBeforeScroll(recyclerViewEndlessScrollListener, recyclerView, dx, dy);
                // Pull-to-refresh is switched off for as long as the adapter is in selection mode.
                refreshLayout.setEnabled(!adapter.isSelectionMode());
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void initViews() {
        FotorTextView actionbarTextview = findViewById(R.id.delete_actionbar_normal_title);
        actionbarTextview.setText(getText(R.string.user_photo_be_likes));
        refreshLayout = findViewById(R.id.personal_images_refresh_layout);
        findViewById(R.id.delete_actionbar_normal_back).setOnClickListener(this);
        findViewById(R.id.delete_actionbar_selector_cancel).setOnClickListener(this);
        initRecyclerView();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_progress_color1,
                R.color.swiperefresh_progress_color2, R.color.swiperefresh_progress_color3,
                R.color.swiperefresh_progress_color4, R.color.swiperefresh_progress_color5);

    }

    @Override
    public void onItemClick(Object object) {
        // The detail screen gets a copy of the loaded photos, every favourite id in the bundle,
        // and the paginator's current page and page count, so it can go on paging from where this
        // list stopped.
        ContestPhotoData photoData = (ContestPhotoData) object;
        ArrayList<ContestPhotoData> photos = new ArrayList<ContestPhotoData>(adapter.getPhotos());
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("extra_guest_coll_ids", new ArrayList<>(paginator.getItems()));
        ConPhotoDetailActivity.startPreviewForResultWithBundle(this, photos, photoData.id, 1, 10, 0, null, new PageableData(paginator.getPage(), paginator.getPageCount(), 0), bundle);
    }

    @Override
    public void onSelectChanged(Object object, boolean isSelected) {

    }

    public State getState() {
        return state;
    }

    protected String getNickName() {
        return getIntent().getStringExtra("nickName");
    }

    @Override
    protected boolean usesSystemActionBar() {
        return false;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Only the back button acts here; the tracking call runs for every click.
        if (id == R.id.delete_actionbar_normal_back) {
            onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collecation_activity);
        initViews();
        calculatePageSize();
        // Created before the first load, because LoadingIdsState uses it at once.
        placeHolderController = new PlaceHolderController(this, this, getString(R.string.guest_collection_data_empty, getNickName()), R.drawable.fotor_nophoto_icon);
        setState(new InitState(this));
        state.load();
    }

    @Override
    public void onRefresh() {
        setState(initState);
        getState().load();
    }

    private int getColumnCount() {
        return 2;
    }



    // Loading flow: init -> load favourite ids -> load pages of photos -> idle
    private abstract static class State {
        GuestCollectionActivity activity;

        public State(GuestCollectionActivity activity) {
            this.activity = activity;
        }

        protected abstract void load();
    }

    private static class InitState extends State {
        public InitState(GuestCollectionActivity activity) {
            super(activity);
        }

        @Override
        protected void load() {
            LOGGER.debug("InitState:loading:");
            activity.setState(activity.loadingIdsState);
            activity.getState().load();
        }
    }

    private static class LoadingIdsState extends State {

        public LoadingIdsState(GuestCollectionActivity activity) {
            super(activity);
        }

        /**
         * Every id load starts over: a new paginator, no retry ids and a cleared loading flag, so
         * a request that was pending before a refresh can't block the new one.
         */
        @Override
        protected void load() {
            LOGGER.debug("LoadingIdsState:loading:");
            activity.paginator = new BasePaginator();
            activity.loadingPageState.failedIds = null;
            activity.loadingPageState.loading = false;
            // During pull-to-refresh the refresh indicator is already shown, so the -3 placeholder
            // is shown only on a plain load.
            if (!activity.refreshLayout.isRefreshing()) {
                activity.placeHolderController.showState(-3);
            }
            ApiRequest.fetchUserFavIds(activity.getUid(), new ApiCenter.Callback2<ContestJsonObjects.ImageModelsResponse>() {
                @Override
                public void onSuccessed(ContestJsonObjects.ImageModelsResponse data) {
                    LOGGER.debug("LoadingIdsState:onSuccessed:response = [" + data + "]");
                    // An empty list ends loading here; the paginator is left with no items and the
                    // state stays LoadingIdsState.
                    if (data.data.isEmpty()) {
                        activity.placeHolderController.showState(-2);
                        activity.hideRefreshing();
                        return;
                    }
                    List<ContestJsonObjects.ImageModel> ids = data.data;
                    List<String> idList = new ArrayList<String>();
                    for (ContestJsonObjects.ImageModel model : ids) {
                        // Ids are turned into strings because the page request sends them joined
                        // by commas.
                        idList.add(model.getImgId() + "");
                    }
                    activity.paginator.setItems(idList);
                    // The page size must be set before the next state calls nextPage().
                    activity.paginator.setPageSize(activity.onePageSize);
                    activity.setState(activity.loadingPageState);
                    activity.getState().load();
                }

                @Override
                public void onFailure(String errorCode) {
                    LOGGER.debug("LoadingIdsState:onFailure:errorCode = [" + errorCode + "]");
                    ToastUtils.showError(activity, errorCode);
                    // Code 1000 gets its own placeholder state, -1; every other failure leaves the
                    // grid on state 0.
                    if (ResponseCodes.isCode1000(errorCode)) {
                        activity.placeHolderController.showState(-1);
                    } else {
                        activity.placeHolderController.showState(0);
                    }
                    activity.adapter.showManualLoad();
                    activity.hideRefreshing();
                    // Returning to the init state makes the next load, from manual load or
                    // scrolling, fetch the id list again.
                    activity.setState(activity.initState);
                }
            });
        }
    }

    private static class LoadingPageState extends State {
        private boolean loading;
        private List<String> failedIds;

        public LoadingPageState(GuestCollectionActivity activity) {
            super(activity);
        }

        @Override
        protected void load() {
            LOGGER.debug("LoadingPageState:loading:");
            // Drops a second call while a page request is pending, such as both end-of-list
            // listeners firing together.
            if (loading) {
                return;
            }
            // A page that failed is retried before the paginator moves on, so a failure never
            // skips ids. A null or empty result means every page has been fetched.
            final List<String> idList = failedIds != null ? failedIds : activity.paginator.nextPage();
            // Cleared at once so the retry happens only once; onFailure sets it again if the retry
            // fails too.
            failedIds = null;
            if (idList == null || idList.isEmpty()) {
                LOGGER.debug("LoadingPageState:loading:: page reach to end");
                activity.adapter.showNoMoreData();
                activity.hideRefreshing();
                // Reached also when the id list is shorter than expected, so the placeholder is
                // updated from what the adapter holds.
                activity.updatePlaceHolder();
                return;
            }
            // With page ids 12, 34 and 56 this gives "12,34,56".
            String ids = TextUtils.join(",", idList);
            // Kept so the callbacks can tell whether a refresh has replaced the paginator since
            // this request was sent.
            final Paginator paginator = activity.paginator;
            ApiCenter.Callback2<PhotoDetailResponse> callback = new ApiCenter.Callback2<PhotoDetailResponse>() {
                @Override
                public void onSuccessed(PhotoDetailResponse data) {
                    LOGGER.debug("LoadingPageState:onSuccessed:data = [" + data + "]");
                    // A reply to a page of the ids before a refresh is dropped.
                    if (paginator != activity.paginator) {
                        return;
                    }
                    loading = false;
                    activity.hideRefreshing();
                    // Page 1 means this is the first page since the ids were loaded, so the old
                    // photos, still shown during a refresh, are replaced rather than added to.
                    if (activity.paginator.getPage() == 1) {
                        LOGGER.debug("fresh data");
                        activity.adapter.getPhotos().clear();
                    }
                    activity.adapter.addPhotos(data.data);
                    // Idle sends the next load straight back to this state for the next page.
                    activity.setState(activity.idleState);
                    activity.updatePlaceHolder();
                    activity.hideRefreshing();
                }

                @Override
                public void onFailure(String errorCode) {
                    LOGGER.debug("LoadingPageState:onFailure:errorCode = [" + errorCode + "]");
                    if (paginator != activity.paginator) {
                        return;
                    }
                    loading = false;
                    // Kept so the next load asks again for the same ids instead of calling
                    // nextPage().
                    failedIds = idList;
                    ToastUtils.showError(activity, errorCode);
                    // Existing photos stay on screen with the manual load footer, so the
                    // placeholder is set to 0 rather than to an empty state.
                    activity.placeHolderController.showState(0);
                    activity.adapter.showManualLoad();
                    activity.hideRefreshing();
                    activity.setState(activity.idleState);
                }
            };
            // Set after the callback is built and before the request is sent; each callback clears
            // it, apart from replies for an old paginator.
            loading = true;
            ApiRequest.fetchGuestFavPhotoList(activity.getUid(), ids, callback);

        }
    }

    private static class IdleState extends State {
        public IdleState(GuestCollectionActivity activity) {
            super(activity);
        }

        @Override
        protected void load() {
            LOGGER.debug("IdelState:loading:");
            // Only forwards to loadingPageState, which holds the loading flag and the retry ids.
            activity.setState(activity.loadingPageState);
            activity.getState().load();
        }
    }
}
