/*
 * Shows one topic's photos in a tiled list that loads more pages as the user scrolls, using page
 * data from the topic API. onCreate builds the views, shows the loading state and asks for the
 * first page. Later pages come from the scroll listener, which is posted through the main handler,
 * or from the adapter's load-more footer; both go through loadTopicPage. loadingInProgress keeps
 * only one request in flight, pageData holds the page cursor and the end flag, and switchViewState
 * swaps between the loading, error and list views. Callbacks that arrive after onDestroy are
 * dropped through the destroyed flag.
 */
package com.caldebex.fotor.contest.topic;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.adapter.TopicAdapter;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.manager.BaseTable;
import com.caldebex.fotorsdk.manager.CeramicTileLayoutManager;
import com.caldebex.fotorsdk.manager.CermaicTileItemDecoration;
import com.caldebex.fotorsdk.manager.StateSpaceInitializer;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity implements View.OnClickListener, TopicAdapter.PhotoSelectListener, LoadMoreRecycleAdapter.OnLoadMoreListener {
    private RecyclerView recyclerView;
    private TopicAdapter topicAdapter;
    private BaseTable tileHelper;
    private CeramicTileLayoutManager layoutManager;
    private PageableData pageData;
    private RecyclerViewEndlessScrollListener scrollListener;

    private String topicId;
    private boolean loadingInProgress = false;
    private Handler mainHandler;

    private View loadingView, exceptionView;

    /**
     * Starts at -1, which matches no real state, so the first switchViewState call always applies
     * the visibilities.
     */
    private int viewState = -1;
    private View retryButton;

    private boolean destroyed;

    // 0: loading, 2: error, anything else: content list
    private void switchViewState(int state) {
        // Skips all work when the state already matches. The visibilities default to showing only
        // the list, and state 1 relies on that default.
        if (this.viewState != state) {
            int termVisibility = View.VISIBLE, loadingVisibility = View.GONE, exceptionVisibi = View.GONE;
            switch (state) {
                case 0:
                    termVisibility = View.GONE;
                    loadingVisibility = View.VISIBLE;
                    break;
                case 2:
                    termVisibility = View.GONE;
                    exceptionVisibi = View.VISIBLE;
                    break;
            }
            recyclerView.setVisibility(termVisibility);
            exceptionView.setVisibility(exceptionVisibi);
            loadingView.setVisibility(loadingVisibility);

            this.viewState = state;
        }
    }


    private void loadTopicPage() {
        // Both the scroll path and the adapter's load-more callback end up here, so this guard
        // keeps a second request from starting while one is pending.
        if (loadingInProgress) {
            return;
        }

        // Captured before the async call so the callback advances from the page that was actually
        // fetched; onCreate starts the cursor at 1.
        int curCursor = pageData.getCurrentCursor();
        // Once the end is known no request is sent: the list is shown, scroll-triggered loading is
        // paused and the footer reports that there is no more data.
        if (pageData.isLastSection()) {
            switchViewState(1);
            scrollListener.pause();
            topicAdapter.showNoMoreData();
            return;
        }

        topicAdapter.showLoading();

        loadingInProgress = true;
        // Requests 15 photos of this topic at the captured page.
        ApiRequest.fetchTopicData(this, curCursor, 15, topicId, new ApiCenter.Callback2<TopicResponse>() {
            @Override
            public void onSuccessed(final TopicResponse response) {
                // Results that arrive after onDestroy are ignored, so no view of a finished screen
                // is touched.
                if (destroyed) {
                    return;
                }

                loadingInProgress = false;
                switchViewState(1);

                // A null response, null data or null list still clears the loading flag and shows
                // the list, but leaves the cursor and end flag unchanged.
                if (null != response && null != response.getData()) {
                    if (null != response.getData().getList()) {
                        boolean hasMore = response.getData().isHasMore();
                        List<ContestJsonObjects.InsipiationPhotoData> list = response.getData().getList();

                        topicAdapter.appendPhotos(list);


                        // 判断是否还有下一页
                        if (hasMore && list.size() > 0) {
                            // Example: fetching page 1 with hasMore true and 15 photos moves the
                            // cursor to 2 for the next call. An empty list ends paging even when
                            // hasMore is true.
                            pageData.setCurrentCursor(curCursor + 1);
                            pageData.setIsLastSection(false);
                        } else {
                            // 所有数据加载完毕
                            pageData.setCurrentCursor(curCursor);
                            pageData.setIsLastSection(true);

                            topicAdapter.showNoMoreData();
                        }
                    }
                }

            }

            @Override
            public void onFailure(final String errmsg) {
                if (destroyed) {
                    return;
                }

                loadingInProgress = false;
                // Stops scroll-triggered loading after a failure; further attempts come from the
                // retry button or the manual-load footer.
                scrollListener.pause();

                List<ContestJsonObjects.InsipiationPhotoData> photoList = topicAdapter.getPhotos();
                // With no photos loaded, the full error view and its retry button replace the
                // list. Otherwise the loaded photos stay visible and the error text appears as a
                // toast.
                if (null == photoList || photoList.size() <= 0) {
                    switchViewState(2);
                } else {
                    ToastUtils.showToast(TopicActivity.this, errmsg);
                    switchViewState(1);
                    topicAdapter.showManualLoad();
                }

            }
        });
    }

    private void loadPageDeferred() {
        // Posting delays the load until the current scroll callback has returned, so the adapter's
        // footer and item changes are not made during scroll dispatch.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadTopicPage();
            }
        });
    }

    private void setupEndlessScroll(LinearLayoutManager layoutManager) {
        // Removing the previous listener first stops repeated setup from stacking listeners that
        // would each trigger loads.
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1) {
            @Override
            public void onBeforeScroll(RecyclerViewEndlessScrollListener endlessScrollListener, RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onLoadMore(int currentpage) {
                loadPageDeferred();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.topic_recycler_view);
        String des = getIntent().getStringExtra("topic_des");
        topicAdapter = new TopicAdapter(this, layoutManager, des);
        topicAdapter.setOnPhotoClickListener(this);
        tileHelper = new StateSpaceInitializer();
        tileHelper.setAdapter(topicAdapter);
        layoutManager = new CeramicTileLayoutManager(this);
        layoutManager.setTable(tileHelper);

        setupEndlessScroll(layoutManager);

        int horizontalSpace = getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_low_low);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(topicAdapter);
        // With no item animator, appending a page does not animate the tiles already shown.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new CermaicTileItemDecoration(horizontalSpace));
    }

    private void initViews() {
        loadingView = findViewById(R.id.topic_loading);
        exceptionView = findViewById(R.id.exception_layout);

        retryButton = findViewById(R.id.exception_refresh_btn);
        retryButton.setOnClickListener(this);
    }


    @Override
    protected void onActionBarBackClick() {
        finish();
    }

    @Override
    public void onLoadMore() {
        // Called by the adapter's load-more footer. It loads directly, unlike the scroll path,
        // which posts first.
        loadTopicPage();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Retry shows the loading view and fetches the same page again, because a failure never
        // moves the cursor.
        if (view == retryButton) {
            switchViewState(0);
            loadTopicPage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_layout);
        destroyed = false;

        topicId = getIntent().getStringExtra("topic_id");
        // Paging starts at cursor 1 and is not yet marked as the last section.
        pageData = new PageableData(1, false);
        // Bound to the main looper, so deferred loads run on the UI thread.
        mainHandler = new Handler(getMainLooper());

        // Both init calls must run before switchViewState, which sets the visibility of the list,
        // loading and error views.
        initViews();
        initRecyclerView();
        switchViewState(0);

        setTitleWithAnimation(getString(R.string.topic_activity_title));
        loadTopicPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onPhotoSelected(int position, List<ContestJsonObjects.InsipiationPhotoData> list) {
        if (null != list && list.size() > 0) {
            // Copied into an ArrayList for the preview call. The tapped position selects the photo
            // whose id is passed along.
            ArrayList<ContestJsonObjects.InsipiationPhotoData> photos = new ArrayList<>(list);

            Bundle bundle = new Bundle();
            bundle.putString("topic_id", topicId);

            // The topic id goes in the extra bundle, and pageData is passed along with the photos.
            ConPhotoDetailActivity.startPreviewForResultWithBundle(this, photos, photos.get(position).id, 126, 14, 0, null, pageData, bundle);

        }
    }
}
