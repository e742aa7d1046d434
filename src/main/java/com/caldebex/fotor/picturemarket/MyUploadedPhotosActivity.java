/*
 * Lists the signed-in user's uploaded photos page by page in a two-column staggered grid, so they
 * can be picked for a contest or for sale. All fetching goes through requestPhotos: onCreate,
 * pull-to-refresh and the hint panel's retry ask for page 1, while scrolling to the end and the
 * adapter's load-more footer ask for the next page through loadMore. Its callback updates the
 * shared PageableData, the adapter and the hint panel. Selection lives in the static
 * ImageSelectionUtils, which drives the counter and the confirm button. Tapping a photo opens a
 * confirm screen, and its result can restore the list and the paging.
 */
package com.caldebex.fotor.picturemarket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.SessionGuard;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.pojo.PhotoListResp;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.post.official.LoadingStatusPanel;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.imagepicker.utils.ImageSelectionUtils;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MyUploadedPhotosActivity extends BaseActivity implements MyUploadedPhotosAdapter.UploadedPhotoListener, ImageSelectionUtils.SelectionListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = MyUploadedPhotosActivity.class.getSimpleName();
    private static final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    /**
     * Read from the "contestId" extra, defaulting to 0; it is sent to the API and to the contest
     * confirm screen.
     */
    private int contestId;
    /**
     * Read from the "key_upload_picture_source" extra, defaulting to 2; 0 selects the contest
     * texts and flow, and 2 selects the sale flow.
     */
    private int pictureSource;

    /**
     * True from onCreate until onDestroy; the request callbacks check it so they do not touch
     * views after the activity is destroyed.
     */
    private boolean isActive;

    private SwipeRefreshLayout refreshLayout;
    protected LoadMoreRecyclerView recyclerView;
    protected StaggeredGridLayoutManager layoutManager;
    protected MyUploadedPhotosAdapter adapter;


    private LoadingStatusPanel hintView;

    protected RecyclerViewEndlessScrollListener scrollListener;
    protected LoadMoreRecycleAdapter.OnLoadMoreListener loadMoreListener;
    /**
     * Current and total page numbers, written from server responses and from the confirm screen's
     * result; loadMore reads them to choose the next page.
     */
    protected final PageableData pageData = new PageableData();

    private FotorTextView selectedCountText;
    private TextView confirmButton;

    /**
     * Rebinds every visible item. Callers remove pending copies before posting, so repeated
     * triggers in quick succession collapse into one rebind.
     */
    protected Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    private Handler handler;


    /**
     * A full update also clears the shared selection so that it holds no ids from the replaced
     * list; otherwise the photos are appended.
     */
    private void applyPhotos(List<ContestPhotoData> result, boolean fullUpdate) {
        if (fullUpdate) {
            ImageSelectionUtils.clearSelection();
            adapter.replacePhotos(result);
        } else {
            adapter.addPhotos(result);
        }
    }

    private void requestPhotos(int pageIndex) {
        // The cursor is the last loaded photo's id, or "0" when the adapter is empty; page 1
        // always uses "0", so a refresh starts from the beginning.
        ContestPhotoData lastPhoto = adapter.getLastPhoto();
        String objId = lastPhoto != null ? String.valueOf(lastPhoto.id) : String.valueOf(0);
        if (pageIndex == 1) {
            objId = String.valueOf(0);
        }

        // When a login is needed, no request is sent and neither callback runs.
        if (SessionGuard.needsLogin(this)) {
            return;
        }

        String accessToken = Session.getActiveSession().getAccessToken().access_token;
        // Source 2 maps to API source 0 and every other source maps to 1; the empty-list message
        // is also chosen by this value.
        final int pureSource = pictureSource == 2 ? 0 : 1;

        ApiRequest.fetchUserMyUploadedPhotos(this, pageIndex, accessToken, pureSource, contestId, objId,
                new ApiCenter.Callback2<PhotoListResp>() {
                    @Override
                    public void onSuccessed(PhotoListResp data) {
                        if (!isActive) {
                            return;
                        }
                        stopRefreshing();

                        pageData.setTotalPage(data.data.totalPage);
                        // A response for page 1 or lower is a fresh list: it resets the
                        // endless-scroll listener and replaces the photos. A later page is
                        // appended only if it is newer than the stored page, so with page 3
                        // already stored, a late second response for page 3 is dropped.
                        if (data.data.currentPage <= 1) {
                            pageData.setCurrentPage(data.data.currentPage);
                            scrollListener.reset();
                            applyPhotos(data.data.data, true);
                        } else if (data.data.currentPage > pageData.getCurrentPage()) {
                            pageData.setCurrentPage(data.data.currentPage);
                            applyPhotos(data.data.data, false);
                        }
                        // Emptiness is checked after the page is applied, so it reflects the whole
                        // list rather than only this response.
                        boolean needShowEmptyHint = adapter.getDataCount() <= 0;
                        // A nonzero tag always shows the no-uploads message, whatever the list
                        // holds.
                        if (data.data.tag == 0) {
                            if (needShowEmptyHint) {
                                if (pureSource == 0) {
                                    hintView.setMessage(getString(R.string.fotor_my_uploaded_no_market_data_hint));
                                } else {
                                    hintView.setMessage(getString(R.string.fotor_my_uploaded_no_contest_data_hint));
                                }
                                hintView.setState(2);
                            } else {
                                hintView.setState(1);
                            }
                        } else {
                            hintView.setMessage(getString(R.string.fotor_my_uploaded_no_uploaded_data_hint));
                            hintView.setState(2);
                        }
                        if (!needShowEmptyHint) {
                            // The footer is set from paging; for example, page 2 of 2 shows the
                            // no-more footer, and page 1 of 3 shows the loading footer.
                            if (pageData.getCurrentPage() == pageData.getTotalPage()) {
                                adapter.showNoMoreData();
                            } else {
                                adapter.showLoading();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (!isActive) {
                            return;
                        }
                        stopRefreshing();
                        // An empty list puts the hint panel in its failure state. Otherwise the
                        // loaded photos stay, the footer offers a manual retry, and an auth-error
                        // message passes the token that was used to the session-expired handler.
                        if (adapter != null && adapter.hasNoPhotos()) {
                            hintView.setState(3);
                        } else {
                            hintView.setState(1);
                            adapter.showManualLoad();
                            if (ResponseCodes.isAuthError(message)) {
                                Session session = Session.getActiveSession();
                                AccountSessionHelper.handleSessionExpired(activity, session, accessToken);
                            }
                        }
                    }
                });
    }

    private void initHintView(FrameLayout parent) {
        // The panel wraps the content layout and is added to the root frame; its retry resets it
        // to state 0 and reloads page 1. It starts in state 0 until the first response arrives.
        hintView = new LoadingStatusPanel(this, findViewById(R.id.content_layout)) {
            @Override
            public void onRefresh() {
                hintView.setState(0);
                requestPhotos(1);
            }
        };
        parent.addView(hintView.getRootView());
        hintView.setState(0);
    }

    private void initRecyclerView() {
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_uploaded_images);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Gap handling is turned off so the layout manager does not move items between spans. Item
        // animations are also disabled.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        adapter = new MyUploadedPhotosAdapter(this, contestId, pictureSource, this, layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        final int margin = getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_medium);
        recyclerView.addItemDecoration(new PicMarketItemDecoration(margin, margin));

        scrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1) {
            @Override
            public void onLoadMore(int current_page) {
                loadMore();
            }

            @Override
            public void onBeforeScroll(RecyclerViewEndlessScrollListener scrollListener,
                                       RecyclerView recyclerView, int dx, int dy) {
                // The offset minus the item margin reaches zero or below only near the very top;
                // there the whole list is rebound before the scroll proceeds.
                int dis = MyUploadedPhotosActivity.this.recyclerView.computeVerticalScrollOffset() - margin;
                logger.debug("offset ---> " + dis);
                if (dis <= 0 && adapter != null) {
                    handler.removeCallbacks(refreshRunnable);
                    handler.post(refreshRunnable);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the list counts as at the top if any span's first
                    // visible position falls in the first row. With 2 spans, {0, 3} is at the top
                    // and {4, 5} is not; a -1 from an empty list also counts.
                    int spanCount = layoutManager.getSpanCount();
                    int[] positions = new int[spanCount];
                    layoutManager.findFirstVisibleItemPositions(positions);
                    boolean isAtTop = false;
                    for (int i = 0; i < spanCount; i++) {
                        int position = positions[i];
                        if (position < spanCount) {
                            isAtTop = true;
                            break;
                        }
                    }
                    if (isAtTop) {
                        handler.removeCallbacks(refreshRunnable);
                        handler.post(refreshRunnable);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        // The adapter's footer uses the same loadMore path as scrolling, so both observe the same
        // page limit.
        loadMoreListener = new LoadMoreRecycleAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        };
        adapter.setLoadMoreListener(loadMoreListener);
    }

    /**
     * Opens this screen; onCreate reads the two extras back, so a missing source falls back to 2
     * there.
     */
    public static void start(Context context, int contestId, int source) {
        Intent intent = new Intent(context, MyUploadedPhotosActivity.class);
        intent.putExtra("contestId", contestId);
        intent.putExtra("key_upload_picture_source", source);
        context.startActivity(intent);
    }

    /**
     * With page 2 of 2, the next page 3 exceeds the total, so only the no-more footer is shown.
     * With page 1 of 3, page 2 is requested.
     */
    private void loadMore() {
        logger.debug("onLoadMore ");
        int currentPage = pageData.getCurrentPage();
        int nextPage = currentPage + 1;
        int totalPage = pageData.getTotalPage();
        if (nextPage > totalPage) {
            logger.debug("onLoadMore : have already get the end Page");
            adapter.showNoMoreData();
        } else {
            adapter.showLoading();
            requestPhotos(nextPage);
        }
    }

    private void initViews() {
        // Source 0 picks the contest hint and button texts, and every other source picks the
        // market texts.
        TextView tvHint = (TextView) findViewById(R.id.tv_hint);
        tvHint.setText(pictureSource == 0 ?
                R.string.fotor_my_uploaded_contest_hint_text : R.string.fotor_my_uploaded_picture_market_hint_text);

        refreshLayout = findViewById(R.id.uploaded_images_refresh_layout);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_progress_color1, R.color.swiperefresh_progress_color2, R.color.swiperefresh_progress_color3,
                R.color.swiperefresh_progress_color4, R.color.swiperefresh_progress_color5);
        refreshLayout.setOnRefreshListener(this);

        selectedCountText = findViewById(R.id.fotor_tv_selected_count);

        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setText(pictureSource == 0 ?
                R.string.fotor_my_uploaded_add_contest_text : R.string.fotor_my_uploaded_add_pxbee_text);
        confirmButton.setOnClickListener(this);

        initRecyclerView();
        initHintView((FrameLayout) findViewById(R.id.root_content));

        // Clearing before registering starts the screen with an empty selection.
        ImageSelectionUtils.clearSelection();
        ImageSelectionUtils.addListener(this);
    }

    @Override
    protected void onActionBarBackClick() {
        super.onActionBarBackClick();
        onBackPressed();
    }

    @Override
    public void onPhotoClicked(ContestPhotoData photo, List<ContestPhotoData> photos) {
        // The whole list, the tapped index and the paging go to the confirm screen so it can
        // browse and page on from there. The cast requires the adapter to hand over an ArrayList.
        int index = photos.indexOf(photo);
        UploadWebPhotoConfirmActivity.start(activity, (ArrayList<ContestPhotoData>) photos, index, pictureSource,
                contestId, pageData.getCurrentPage(), pageData.getTotalPage(), 1);
    }

    @Override
    public void onPhotoSelectChanged(ContestPhotoData photo, boolean newValue) {
        // Selection is keyed by photo id with no extra payload; the shared utility then reports
        // the change back through onSelectionChanged.
        if (newValue) {
            ImageSelectionUtils.addSelection(photo.getPhotoId(), null);
        } else {
            ImageSelectionUtils.removeSelection(photo.getPhotoId());
        }
    }

    /**
     * Ends the pull-to-refresh spinner and pauses the endless-scroll listener; both request
     * callbacks call it first.
     */
    protected void stopRefreshing() {
        refreshLayout.setRefreshing(false);
        scrollListener.pause();
    }

    /**
     * Closes this screen when a picture-change notification arrives; it is registered in onCreate
     * and unregistered in onDestroy.
     */
    private PictureChangeReceiver exitListener = new PictureChangeReceiver() {
        @Override
        public void onPictureChanged() {
            super.onPictureChanged();
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restores the paging state from the confirm screen's result. The list is replaced and
        // scrolled to the returned position only when the result carries photos; missing extras
        // default to 0.
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            int pageIndex = data.getIntExtra("pageIndex", 0);
            int totalPage = data.getIntExtra("page", 0);
            pageData.setCurrentPage(pageIndex);
            pageData.setTotalPage(totalPage);
            int lastVisible = data.getIntExtra("position", 0);
            List<ContestPhotoData> photos = data.getParcelableArrayListExtra("data");
            if (photos != null && photos.size() > 0) {
                adapter.replacePhotos(photos);
                layoutManager.scrollToPosition(lastVisible);
            }
        }
    }

    @Override
    public void onSelectionChanged(boolean hasSelection) {
        // The adapter receives the inverse of hasSelection. The counter shows the selected count
        // out of 9, for example "3/9", and the confirm button is enabled only when at least one
        // photo is selected.
        adapter.setSelectable(!hasSelection);
        selectedCountText.setText(MessageFormat.format("{0}/{1}",
                ImageSelectionUtils.getSelectedCount(), 9));
        confirmButton.setEnabled(ImageSelectionUtils.getSelectedCount() > 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Source 2 opens the sale confirm screen and source 0 opens the contest confirm screen,
        // each with the selected ids; other sources only record the click.
        if (v == confirmButton) {
            if (pictureSource == 2) {
                PicJoinSaleConfirmActivity.startWithIds(activity, ImageSelectionUtils.getSelectedIds());
            } else if (pictureSource == 0) {
                PicJoinContestConfirmActivity.start(activity, contestId, ImageSelectionUtils.getSelectedIds());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isActive, the handler and both extras are set before initViews, because the adapter, the
        // texts and the scroll listener use them. The first request comes after the views exist,
        // since it reads the adapter.
        isActive = true;
        this.handler = new Handler();
        this.contestId = getIntent().getIntExtra("contestId", 0);
        this.pictureSource = getIntent().getIntExtra("key_upload_picture_source", 2);
        setContentView(R.layout.activity_my_uploaded_photos);
        initViews();
        setTitleWithAnimation(getString(R.string.fotor_my_uploaded_works));
        requestPhotos(1);
        exitListener.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Request callbacks that arrive later see isActive false and return. Clearing and
        // unregistering from the static selection utility leaves it holding neither this activity
        // nor its selection.
        isActive = false;
        ImageSelectionUtils.clearSelection();
        ImageSelectionUtils.removeListener(this);
        exitListener.unregister(this);
    }

    @Override
    public void onRefresh() {
        requestPhotos(1);
    }
}
