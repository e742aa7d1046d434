/*
 * Shows a cursor-paged feed of photos in a tile grid, kept in step with server pages and local
 * photo deletions. initData links a CeramicTileLayoutManager, a LastPictureAdapter and a
 * FeedLayoutCalculator table, then installs an endless-scroll listener. onActivityCreated creates
 * the PageableData and makes the first request as a load-more, starting from cursor 0. All loads
 * go through requestPictures, which sends the stored cursor and stores the response's nextId as
 * the next cursor. A nextId of 0 or less marks the last section.
 */
package com.caldebex.fotor.post;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.ContestPhotoReceiver;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotor.post.entities.LastPictureResp;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.manager.BaseTable;
import com.caldebex.fotorsdk.manager.CeramicTileLayoutManager;
import com.caldebex.fotorsdk.manager.CermaicTileItemDecoration;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LastestPictureFragment extends HomePictureListFragment implements LoadMoreRecycleAdapter.OnLoadMoreListener, LastPictureAdapter.OnItemClickListener {
    /**
     * Number of photos asked for with each cursor.
     */
    private final int pageSize = 20;

    private CeramicTileLayoutManager layoutManager;
    private RecyclerViewEndlessScrollListener endlessScrollListener;
    private LastPictureAdapter adapter;
    private BaseTable spanSizeLookup;

    /**
     * Holds the cursor for the next request and whether the last section has been reached; both
     * change only on refresh or a non-empty response.
     */
    private PageableData pageableData;

    /**
     * Kept so a refresh can cancel a request that is still in flight.
     */
    private Request request;
    /**
     * True while a request is running; it blocks load-more calls but not refreshes.
     */
    private boolean loading = false;
    /**
     * Counts non-empty sections loaded since the last refresh; it is only passed to
     * onBeforeLoadMore.
     */
    private int loadedPageCount = 0;
    /**
     * Previous scroll offset, compared with the new one to tell the scroll direction.
     */
    private int lastScrollOffset = 0;

    /**
     * Registered in onCreate and unregistered in onDestroy; a deletion removes the photo and shows
     * the empty state once the adapter holds none, while modifications are ignored.
     */
    private ContestPhotoReceiver photoActionListener = new ContestPhotoReceiver() {

        @Override
        public void onPhotoDeleted(int type, int photoId, long modifiedTime) {
            if (adapter != null) {
                adapter.removePhoto(photoId);
                if (adapter.getDataCount() <= 0) {
                    setViewState(2);
                }
            }
        }

        @Override
        public void onPhotoModified(ContestPhotoData photo) {

        }
    };

    public LastestPictureFragment() {
    }

    @Override
    public int getTitleResId() {
        return R.string.contest_tab_new;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initData() {
        layoutManager = new CeramicTileLayoutManager(getActivity());
        adapter = new LastPictureAdapter(getActivity(), layoutManager);
        adapter.setLoadMoreListener(this);
        adapter.setItemClickListener(this);
        // The table gets the adapter, which supplies aspect ratios as a BaseTable.SizeDelegate,
        // and is then set on the layout manager.
        spanSizeLookup = new FeedLayoutCalculator();
        spanSizeLookup.setAdapter(adapter);
        layoutManager.setTable(spanSizeLookup);

        int space = getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_low_low);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // No item animator, so appends and reloads apply without change animations.
        recyclerView.setItemAnimator(null);
        CermaicTileItemDecoration decoration = new CermaicTileItemDecoration(space);
        decoration.setIncludeEdge(true);
        recyclerView.addItemDecoration(decoration);
        setupScrollListener();

    }

    private void setupScrollListener() {
        // Removing the previous listener first keeps repeated setup from adding duplicates; on the
        // first call the field is still null.
        recyclerView.removeOnScrollListener(endlessScrollListener);
        endlessScrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1) {
            @Override
            public void onLoadMore(int page) {
                // onBeforeLoadMore does nothing, so this simply requests the next section.
                onBeforeLoadMore(loadedPageCount);
                requestPictures(false);
            }

            @Override
            public void onBeforeScroll(RecyclerViewEndlessScrollListener listener, RecyclerView recyclerView, int firstVisiblePos, int totalItemCount) {
                super.onBeforeScroll(listener, recyclerView, firstVisiblePos, totalItemCount);
                if (hostListener != null) {
                    // The outer fragment's recyclerView is named explicitly because the parameter
                    // shadows it. A falling offset reports true and a rising one false, e.g. 500
                    // then 620 reports false; an equal offset changes nothing.
                    int currentOffset = LastestPictureFragment.this.recyclerView.computeVerticalScrollOffset();
                    if (currentOffset < lastScrollOffset) {
                        lastScrollOffset = currentOffset;
                        hostListener.onFlagChanged(true);
                    } else if (currentOffset > lastScrollOffset) {
                        lastScrollOffset = currentOffset;
                        hostListener.onFlagChanged(false);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(endlessScrollListener);
    }

    @Override
    public void refreshData() {
        requestPictures(true);
    }

    @Override
    protected void setupViews() {
        emptyInfoView.setText(R.string.feed_sub_page_no_last_content_text);
    }

    @Override
    public void onLoadMore() {
        requestPictures(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts at cursor 0 with the last-section flag cleared, which is what lets the first,
        // non-refresh request below pass the last-section check.
        pageableData = new PageableData(0, false);
        // view states: 0 loading, 1 content, 2 empty, 3 error
        setViewState(0);
        // The first load is not a refresh: it shows the loading footer, appends to the empty
        // adapter and does not reset the scroll listener.
        requestPictures(false);
    }

    private void onBeforeLoadMore(int loadedCount) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Retry shows the loading state and restarts from cursor 0; every click is still tracked.
        if (v == retryButton) {
            setViewState(0);
            requestPictures(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void requestPictures(final boolean refresh) {
        // Refreshes skip this guard; their predecessor is cancelled below.
        if (loading && !refresh) {
            return;
        }
        int cursor = pageableData.getCurrentCursor();
        // Once the last section is reached, load-more only pauses the scroll listener and shows
        // the no-more footer, without a network call.
        if (!refresh && pageableData.isLastSection()) {
            setViewState(1);
            endlessScrollListener.pause();
            adapter.showNoMoreData();
            return;
        }
        if (refresh) {
            cursor = 0;
            pageableData.setCurrentCursor(cursor);
            // Clearing the flag lets a feed that already reached its end load again from the
            // start.
            pageableData.setIsLastSection(false);
            loadedPageCount = 0;
            if (request != null) {
                request.cancel();
            }
        } else {
            adapter.showLoading();
        }

        loading = true;
        request = ApiRequest.fetchLastPicture(getContext(), cursor, pageSize, new ApiCenter.Callback2<LastPictureResp>() {
            @Override
            public void onSuccessed(LastPictureResp response) {
                // Late callbacks after destruction are dropped without clearing the loading flag.
                if (destroyed) return;
                loading = false;
                if (refresh) {
                    // Resetting after a refresh lets the scroll listener trigger load-more again
                    // after an earlier pause.
                    endlessScrollListener.reset();
                }

                if (response != null && response.getData() != null) {
                    if (response.getData().getData() != null && response.getData().getData().size() > 0) {
                        setViewState(1);
                        // E.g. nextId 5120 becomes the cursor for the next request; a nextId of 0
                        // or less sets the last-section flag, so the footer shows no more data and
                        // later load-more calls stop early.
                        int cursor = response.getData().getNextId();
                        pageableData.setCurrentCursor(cursor);
                        pageableData.setIsLastSection(cursor <= 0);
                        loadedPageCount++;

                        if (refresh) {
                            // A refresh replaces the whole list; a load-more appends after the
                            // existing photos.
                            adapter.setPhotos(response.getData().getData());
                            adapter.showLoading();
                        } else {
                            adapter.appendPhotos(response.getData().getData());
                        }

                        if (pageableData.isLastSection()) {
                            adapter.showNoMoreData();
                        } else {
                            adapter.showLoading();
                        }
                    } else {
                        // An empty section keeps the cursor as it was: existing photos stay with a
                        // no-more footer, and with none loaded the empty state is shown.
                        List<ContestPhotoData> photos = adapter.getPhotos();
                        if (photos != null && photos.size() > 0) {
                            setViewState(1);
                            adapter.showNoMoreData();
                        } else {
                            setViewState(2);
                        }
                    }
                } else {
                    // A null response or null data shows the error state even when photos are
                    // already on screen.
                    setViewState(3);
                }
            }

            @Override
            public void onFailure(String error) {
                if (destroyed) return;
                loading = false;
                // Pausing stops scrolling from retrying at once; with photos shown the footer
                // offers manual load, which calls back into onLoadMore.
                endlessScrollListener.pause();

                List<ContestPhotoData> photos = adapter.getPhotos();
                if (photos != null && photos.size() > 0) {
                    setViewState(1);
                    adapter.showManualLoad();
                } else {
                    setViewState(3);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoActionListener.register(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        photoActionListener.unregister(getContext());
    }

    @Override
    public void onItemClick(int index, List<ContestPhotoData> photos) {
        // The photos are copied into an ArrayList and passed to the detail screen with
        // pageableData; a null or empty list opens nothing.
        if (photos != null && photos.size() > 0) {
            ArrayList<ContestPhotoData> dataList = new ArrayList<>(photos);
            ContestPhotoData photo = dataList.get(index);
            ConPhotoDetailActivity.startPreviewForResultWithBundle(getActivity(), dataList, photo.id, -1, 17, 0, null, pageableData, null);
        }
    }
}
