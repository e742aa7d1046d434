/*
 * Shows a page-numbered feed of photos in a tile grid and keeps it in step with server pages and
 * local photo deletions. initData links a CeramicTileLayoutManager, a LastPictureAdapter and a
 * FeedLayoutCalculator table, then installs an endless-scroll listener. onActivityCreated creates
 * the PageableData that requestPictures reads, then issues the first refresh. Every load, whether
 * from scrolling, the adapter's footer, a retry click or refreshData, goes through
 * requestPictures. It uses the loading flag and the current/total page pair to decide whether to
 * fetch, and its callback updates the adapter, the view state and the footer.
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
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.PageableData;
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

public class HotspotPictureFragment extends HomePictureListFragment implements LoadMoreRecycleAdapter.OnLoadMoreListener, LastPictureAdapter.OnItemClickListener {
    /**
     * Number of photos asked for in every request, whether refresh or load-more.
     */
    private final int pageSize = 20;

    private CeramicTileLayoutManager layoutManager;
    private RecyclerViewEndlessScrollListener endlessScrollListener;
    private LastPictureAdapter adapter;
    private BaseTable spanSizeLookup;

    /**
     * Holds the current page and total page count copied from the last non-empty response; a
     * current page of 0 means nothing is loaded yet, and the next request asks for current page +
     * 1.
     */
    private PageableData pageableData;

    /**
     * Last request issued, kept so a refresh can cancel one still in flight before starting over.
     */
    private Request request;
    /**
     * True while a request is in flight; it blocks load-more calls but not refreshes.
     */
    private boolean loading = false;
    /**
     * Counts non-empty pages loaded since the last refresh; it is only passed to onBeforeLoadMore.
     */
    private int loadedPageCount = 0;
    /**
     * Scroll offset from the previous scroll callback, compared with the new one to tell the
     * scroll direction.
     */
    private int lastScrollOffset = 0;

    /**
     * Registered in onCreate and unregistered in onDestroy; a deletion removes the photo from the
     * adapter and switches to the empty state when no photos remain, while modifications are
     * ignored.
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

    public HotspotPictureFragment() {
    }

    @Override
    public int getTitleResId() {
        return R.string.contest_tab_hotspot;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initData() {
        // The table is given the adapter and set on the layout manager; the adapter implements
        // BaseTable.SizeDelegate and supplies each photo's aspect ratio from the same list it
        // displays.
        layoutManager = new CeramicTileLayoutManager(getActivity());
        adapter = new LastPictureAdapter(getActivity(), layoutManager);
        adapter.setLoadMoreListener(this);
        adapter.setItemClickListener(this);
        spanSizeLookup = new FeedLayoutCalculator();
        spanSizeLookup.setAdapter(adapter);
        layoutManager.setTable(spanSizeLookup);

        int space = getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_low_low);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, appends and full reloads update the grid without change
        // animations.
        recyclerView.setItemAnimator(null);
        CermaicTileItemDecoration decoration = new CermaicTileItemDecoration(space);
        decoration.setIncludeEdge(true);
        recyclerView.addItemDecoration(decoration);
        setupScrollListener();
    }

    private void setupScrollListener() {
        // Removing the previous listener first keeps repeated setup from stacking listeners; on
        // the first call the field is still null.
        recyclerView.removeOnScrollListener(endlessScrollListener);
        endlessScrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1) {
            @Override
            public void onLoadMore(int page) {
                // onBeforeLoadMore has an empty body, so this path only requests the next page.
                onBeforeLoadMore(loadedPageCount);
                requestPictures(false);
            }

            @Override
            public void onBeforeScroll(RecyclerViewEndlessScrollListener onScrollListener, RecyclerView view, int lastVisiblePos, int totalItem) {
                super.onBeforeScroll(onScrollListener, view, lastVisiblePos, totalItem);
                if (hostListener != null) {
                    // A falling offset reports true and a rising one reports false, e.g. 300 then
                    // 240 reports true; an equal offset reports nothing and leaves
                    // lastScrollOffset unchanged.
                    int currentOffset = recyclerView.computeVerticalScrollOffset();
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
        // Created here, before the first requestPictures call, which reads it without a null
        // check.
        pageableData = new PageableData();
        // view states: 0 loading, 1 content, 2 empty, 3 error
        setViewState(0);
        // The first load is a refresh, so the page counters reset and the adapter's list is
        // replaced rather than appended to.
        requestPictures(true);
    }

    private void onBeforeLoadMore(int loadedCount) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Retry shows the loading state again and restarts from page 1; the tracking call runs for
        // every click, retry or not.
        if (v == retryButton) {
            setViewState(0);
            requestPictures(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void requestPictures(final boolean refresh) {
        // A refresh passes this guard even while loading; the older request is cancelled below.
        if (loading && !refresh) {
            return;
        }
        // Load-more past the last page makes no network call: e.g. current page 3 of 3 pauses the
        // scroll listener and shows the no-more footer.
        if (!refresh && pageableData.getCurrentPage() >= pageableData.getTotalPage()) {
            setViewState(1);
            endlessScrollListener.pause();
            adapter.showNoMoreData();
            return;
        }
        if (refresh) {
            loadedPageCount = 0;
            // Resetting to page 0 makes the request below ask for page 1.
            pageableData.setCurrentPage(0);
            if (request != null) {
                request.cancel();
            }
        } else {
            adapter.showLoading();
        }

        int page = pageableData.getCurrentPage();
        loading = true;
        // Pages are 1-based in the request, so page + 1 asks for the page after the one last
        // loaded.
        request = ApiRequest.requestHotImage(page + 1, pageSize, new ApiCenter.Callback2<ContestJsonObjects.HotspotPictureResponse>() {
            @Override
            public void onSuccessed(ContestJsonObjects.HotspotPictureResponse response) {
                // Callbacks that arrive after the fragment is destroyed are dropped, and the
                // loading flag is left as it was.
                if (destroyed) return;
                loading = false;
                if (refresh) {
                    // After a refresh the scroll listener is reset so it can trigger load-more
                    // again, even if an earlier failure or the last page paused it.
                    endlessScrollListener.reset();
                }

                if (response != null && response.data != null) {
                    if (response.data.data != null && response.data.data.size() > 0) {
                        setViewState(1);
                        // The page counters come from the server rather than being incremented
                        // here, so the next request follows the server's numbering.
                        pageableData.setCurrentPage(response.data.currentPage);
                        pageableData.setTotalPage(response.data.totalPage);
                        loadedPageCount++;

                        if (refresh) {
                            adapter.setPhotos(response.data.data);
                            adapter.showLoading();
                        } else {
                            adapter.appendPhotos(response.data.data);
                        }

                        // E.g. page 2 of 5 shows the loading footer and the next scroll fetches
                        // page 3; page 5 of 5 shows the no-more footer.
                        if (pageableData.getCurrentPage() >= pageableData.getTotalPage()) {
                            adapter.showNoMoreData();
                        } else {
                            adapter.showLoading();
                        }
                    } else {
                        // An empty page leaves pageableData unchanged: existing photos stay with a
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
                // switches to manual load, which comes back through onLoadMore.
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
        // The photos are copied into an ArrayList for the detail screen, together with
        // pageableData; an empty or null list opens nothing.
        if (photos != null && photos.size() > 0) {
            ArrayList<ContestPhotoData> dataList = new ArrayList<>(photos);
            ContestPhotoData photo = dataList.get(index);
            ConPhotoDetailActivity.startPreviewForResultWithBundle(getActivity(), dataList, photo.id, -1, 18, 0, null, pageableData, null);
        }
    }
}
