/*
 * Shows a paged, endlessly scrolling list of inspiration photos and routes taps on them to
 * profile, share, photo detail or contest detail screens. onCreate builds the views, shows the
 * loading state and requests the first page. Later pages come from either the adapter's load-more
 * callback or the scroll listener; both go through loadNextPage, which posts loadInspiration to
 * the main thread. loadInspiration is guarded by the loading flag and by PageableData's
 * last-section flag, and its callback updates the cursor, the adapter footer and which of the
 * three views is shown. A detailOpening flag, cleared in onResume, stops a second detail screen
 * from being launched before the user returns.
 */
package com.caldebex.fotor.inspire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.detail.ContestDetailActivity;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotor.inspire.adapter.InspirationAdapter;
import com.caldebex.fotor.inspire.group.GroupHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.share.ShareActivity;
import com.caldebex.fotorsdk.share.executor.ShareParams;
import com.caldebex.fotorsdk.utils.UilFileCacheProxy;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.JumpScrollGridLM;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InspirationActivity extends BaseActivity implements InspirationActionListener {

    /**
     * The sectionId extra becomes the starting cursor in onCreate, which falls back to -1 when the
     * extra is missing.
     */
    public static Intent createIntent(Context context, int sectionId) {
        Intent intent = new Intent(context, InspirationActivity.class);
        intent.putExtra("sectionId", sectionId);
        return intent;
    }

    private LoadMoreRecyclerView recyclerView;
    private View progressBar;
    private View exceptionLayout;
    private FotorTextButton refreshButton;

    private InspirationAdapter adapter;

    /**
     * True while a request is in flight, so load-more and scroll triggers arriving meanwhile
     * return early instead of sending duplicate requests.
     */
    private boolean loading = false;

    /**
     * Set when a detail screen is launched and cleared in onResume, so rapid repeated taps open
     * only one screen.
     */
    private boolean detailOpening = false;
    /**
     * Holds the paging cursor and the last-section flag; it is also handed to the photo detail
     * screen.
     */
    protected PageableData pageableData;
    private GridLayoutManager layoutManager;
    private RecyclerViewEndlessScrollListener scrollListener;
    /**
     * Set in onDestroy so request callbacks that arrive afterwards return before touching views.
     */
    private boolean destroyed;
    private Handler handler;

    private final int STATE_CONTENT = 0;
    private final int STATE_LOADING = 1;
    private final int STATE_ERROR = 2;

    /**
     * -1 matches no state, so the first showState call always applies its visibility changes.
     */
    private int currentState = -1;

    private LoadMoreRecycleAdapter.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadNextPage();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.inspiration_activity);

        destroyed = false;
        handler = new Handler(getMainLooper());
        int sectionId = getIntent().getIntExtra("sectionId", -1);
        pageableData = new PageableData(sectionId, false);
        initViews();
        // Shows the progress view until the first response arrives and switches to content or
        // error.
        showState(STATE_LOADING);
        loadInspiration(true);

        setTitleWithAnimation(getString(R.string.inspiration_activity_title));
    }

    /**
     * Returns without a request when one is already running or the last page has been reached;
     * isRefresh is only forwarded to ApiRequest.
     */
    private void loadInspiration(boolean isRefresh) {
        if (loading) {
            return;
        }

        int cursor = pageableData.getCurrentCursor();
        // At the end of the data the scroll listener is paused and the no-more footer is shown, so
        // further scrolling sends nothing.
        if (pageableData.isLastSection()) {
            scrollListener.pause();
            adapter.showNoMoreData();
            return;
        }
        // Set before the request is sent and cleared in both callbacks; if a callback skipped
        // clearing it, no further page could ever load.
        loading = true;

        adapter.showLoading();
        ApiRequest.requestInspiration(cursor, isRefresh, new ApiCenter.Callback2<ContestJsonObjects.ContestInspireResponse>() {
            @Override
            public void onSuccessed(ContestJsonObjects.ContestInspireResponse data) {
                if (destroyed) {
                    return;
                }
                // The content view is shown even when the page is empty; the footer then reports
                // that there is no more data.
                showState(STATE_CONTENT);
                loading = false;

                ArrayList<ContestJsonObjects.InsipiationPhotoData> photos = data.data;
                // A null or empty page marks the end, so later calls stop at the last-section
                // check.
                if (photos == null || photos.size() <= 0) {
                    adapter.showNoMoreData();
                    pageableData.setIsLastSection(true);
                } else {
                    adapter.appendPhotos(data.data);
                    // The loading footer is shown again because more pages may follow.
                    adapter.showLoading();
                    // The next cursor is the first returned photo's share.sectionId; for example,
                    // a page whose first photo has sectionId 42 makes the next request use cursor
                    // 42.
                    pageableData.setCurrentCursor(data.data.get(0).share.sectionId);
                    pageableData.setIsLastSection(false);
                }
            }

            @Override
            public void onFailure(String error) {
                if (destroyed) {
                    return;
                }
                // Photos that are already loaded stay visible after a failure; with none loaded,
                // the error layout and its refresh button are shown instead.
                if (adapter.getDataCount() > 0) {
                    showState(STATE_CONTENT);
                } else {
                    showState(STATE_ERROR);
                }
                loading = false;
                // Automatic scrolling loads are paused after a failure, and the adapter's
                // manual-load footer is shown in place of the loading footer.
                scrollListener.pause();
                adapter.showManualLoad();
            }
        });
    }

    private void loadNextPage() {
        // Posting to the main-thread handler runs the load after the current callback (scroll or
        // load-more) has returned, rather than inside it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadInspiration(false);
            }
        });
    }

    /**
     * The list is copied into an ArrayList and passed with the id of the tapped photo and the
     * shared PageableData, so the detail screen starts at that photo.
     */
    private void openPhotoDetail(List<ContestJsonObjects.InsipiationPhotoData> photos, int position) {
        if (detailOpening) {
            return;
        }
        if (photos == null || photos.size() <= 0) {
            return;
        }
        detailOpening = true;
        ArrayList<ContestJsonObjects.InsipiationPhotoData> pageablePhotos = new ArrayList<>(photos);
        ConPhotoDetailActivity.startPreviewForResult(this, pageablePhotos, pageablePhotos.get(position).id,
                125, 8, 0, null, pageableData);

        ContestJsonObjects.InsipiationPhotoData photoData = photos.get(position);
    }

    private void setScrollListener(LinearLayoutManager layoutManager) {
        // The old listener is removed before a new one is built, so at most one endless-scroll
        // listener stays attached.
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0,
                1, 0) {
            @Override
            public void onLoadMore(int totalItemsCount) {
                loadNextPage();
            }

            @Override
            public void onBeforeScroll(RecyclerViewEndlessScrollListener listener, RecyclerView view, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // nothing
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void initViews() {
        progressBar = findViewById(R.id.fotor_progress_bar);
        exceptionLayout = findViewById(R.id.exception_layout);

        refreshButton = (FotorTextButton) findViewById(R.id.exception_refresh_btn);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retries the load from the error screen, passing isRefresh as true.
                loadInspiration(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        layoutManager = new JumpScrollGridLM(this, 1, 1, false);
        adapter = new InspirationAdapter(this, layoutManager);
        adapter.setLoadMoreListener(loadMoreListener);
        adapter.setListener(this);
        int margin_low = getResources().getDimensionPixelSize(R.dimen.design_margin_low);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.inspire_recycler_view);
        // Only the horizontal padding is replaced with the low design margin; top and bottom
        // padding are kept.
        recyclerView.setPadding(margin_low, recyclerView.getPaddingTop(), margin_low, recyclerView.getPaddingBottom());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        setScrollListener(layoutManager);
    }

    /**
     * Makes exactly one of the list, progress view and error layout visible for the three known
     * states, and skips the work when the state is unchanged.
     */
    private void showState(int state) {
        if (currentState == state) {
            return;
        }
        switch (state) {
            case STATE_LOADING:
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                exceptionLayout.setVisibility(View.GONE);
                break;
            case STATE_CONTENT:
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                exceptionLayout.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                exceptionLayout.setVisibility(View.VISIBLE);
                break;
        }

        currentState = state;
    }

    @Override
    protected void onActionBarBackClick() {
        finish();
    }

    @Override
    public void onAuthorClicked(ContestJsonObjects.InsipiationPhotoData photoData) {
        // The user's own photos open their own profile; other authors' photos open that user's
        // profile with the uid, nickname and avatar taken from the photo.
        if (Session.isCurrentUser(photoData.uid)) {
            AccountSessionHelper.openMyProfile(this);
        } else {
            AccountSessionHelper.openUserProfile(this, photoData.uid, photoData.nickname, photoData.headerUrl);
        }
    }

    @Override
    public void onShareClicked(ContestJsonObjects.InsipiationPhotoData photoData, String contestName) {
        ShareParams.Builder params = new ShareParams.Builder();
        params.withType(3)
                .withImageThumbUrl(photoData.photoMedium)
                .withUrl(photoData.share.url)
                .withTitle(getString(R.string.contest_inpiration_group_title, contestName))
                .withDesc(getString(R.string.inspiration_group_share_content));
        // The cached copy of the medium photo is used as the share thumbnail; when there is none
        // (null), a bundled default icon is used.
        File cache = UilFileCacheProxy.getCachedFile(photoData.photoMedium);
        if (cache != null) {
            params.withImageThumbPath(cache.getAbsolutePath());
        } else {
            params.withImageThumbResId(R.raw.fotor_share_default_icon);
        }
        ShareActivity.launch(this, params.build());
    }

    @Override
    public void onPhotoClicked(ContestJsonObjects.InsipiationPhotoData photoData) {
        if (adapter != null) {
            // Group title rows are removed first, so the index found here matches the photo list
            // handed to the detail screen.
            List<ContestJsonObjects.InsipiationPhotoData> photos = GroupHelper.removeGroupTitles(adapter.getItems());
            openPhotoDetail(photos, photos.indexOf(photoData));
        }
    }

    @Override
    public void onContestClicked(ContestJsonObjects.InsipiationPhotoData photoData) {
        // Uses the same detailOpening guard as openPhotoDetail, so a contest screen and a photo
        // screen cannot both be launched from quick taps.
        if (detailOpening) {
            return;
        }
        detailOpening = true;
        Intent intent = new Intent(this, ContestDetailActivity.class);
        intent.putExtra("extra_contest_details_id", photoData.contestId);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen clears the guard, so taps can open detail screens again.
        detailOpening = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests already in flight are not cancelled; their callbacks see this flag and return
        // early.
        destroyed = true;
    }
}
