/*
 * Base screen that shows photos in a vertical staggered grid with pull-to-refresh, an
 * endless-scroll listener and a loading status panel. Subclasses supply the span count, layout
 * tweaks and the loading itself, and must assign adapter before onCreate's setup reaches
 * setAdapter for it to be attached there. A swipe or the panel's retry calls loadPhotos(true), and
 * reaching the end of the list calls loadPhotos(false). Whenever the list sits at or near its top,
 * a full adapter refresh is posted to the handler after any pending one is removed, so only one
 * runs. The request field, if set, is cancelled on destroy.
 */
package com.caldebex.fotor.contest.photo;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.contest.adapter.StaggeredGridPhotoAdapter;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotor.picturemarket.PicMarketItemDecoration;
import com.caldebex.fotor.post.official.LoadingStatusPanel;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;

public abstract class StaggeredGridPhotoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, StaggeredGridPhotoAdapter.PhotoClickListener {

    protected PageableData pageableData;

    protected LoadingStatusPanel footerLoader;
    protected SwipeRefreshLayout refreshLayout;
    protected LoadMoreRecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    protected RecyclerViewEndlessScrollListener endlessScrollListener;
    protected StaggeredGridPhotoAdapter adapter;

    protected Request request;
    /**
     * A field-initialized Handler binds to the creating thread's looper, here the main thread.
     */
    protected Handler handler = new Handler();
    protected Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against posts that arrive before a subclass has assigned an adapter.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    protected boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageableData = new PageableData();
        setContentView(R.layout.activity_staggered_grid_photo);
        // Runs after setContentView, since the setup looks up views by id.
        setupRecyclerViewAndFooter();
    }

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    private void setupFooter(FrameLayout rootLayout) {
        // The panel's retry resets it to state 0 and reloads with refresh=true.
        footerLoader = new LoadingStatusPanel(this, refreshLayout) {
            @Override
            public void onRefresh() {
                footerLoader.setState(0);
                loadPhotos(true);
            }
        };
        View footerView = footerLoader.getRootView();
        rootLayout.addView(footerView);
        footerLoader.setState(0);
    }

    protected abstract int getSpanCount();
    protected abstract void loadPhotos(boolean refresh);
    protected abstract void configureLayoutManager(RecyclerView.LayoutManager layoutManager);

    private void setupRecyclerView() {
        this.layoutManager = new StaggeredGridLayoutManager(getSpanCount(), StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between spans to fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // Subclass hook, run before the manager is attached to the view.
        configureLayoutManager(layoutManager);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, notifyDataSetChanged redraws without change animations.
        recyclerView.setItemAnimator(null);
        int margin = getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_low);
        recyclerView.addItemDecoration(new PicMarketItemDecoration(margin, margin));
        setupScrollListener(margin);
    }

    private void setupScrollListener(int margin) {
        // Removing the old listener first keeps a repeated setup from stacking two listeners.
        if (endlessScrollListener != null) {
            recyclerView.removeOnScrollListener(endlessScrollListener);
        }
        endlessScrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1) {
            @Override
            public void onLoadMore(int currentPage) {
                loadPhotos(false);
            }

            @Override
            public void onBeforeScroll(RecyclerViewEndlessScrollListener scrollListener, RecyclerView recyclerView, int dx, int dy) {
                // Reads the activity's recycler, not the parameter. When the offset is at most one
                // margin, e.g. an offset of 8 with a margin of 8, a refresh is posted.
                int scrollOffsetY = StaggeredGridPhotoActivity.this.recyclerView.computeVerticalScrollOffset();
                int offsetPastMargin = scrollOffsetY - margin;
                if (offsetPastMargin <= 0 && adapter != null) {
                    handler.removeCallbacks(refreshRunnable);
                    handler.post(refreshRunnable);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // On idle, a refresh is posted if any span's first visible position falls
                        // in the first row (below spanCount). For example, with 2 spans and first
                        // positions {0, 3}, the top row is visible. A -1 (no visible item in a
                        // span) also counts.
                        int spanCount = layoutManager.getSpanCount();
                        int[] firstPositions = new int[spanCount];
                        layoutManager.findFirstVisibleItemPositions(firstPositions);
                        boolean hasFirstChild = false;
                        for (int pos : firstPositions) {
                            if (pos < spanCount) {
                                hasFirstChild = true;
                                break;
                            }
                        }
                        if (hasFirstChild) {
                            handler.removeCallbacks(refreshRunnable);
                            handler.post(refreshRunnable);
                        }
                        break;
                }
            }
        };
        recyclerView.addOnScrollListener(endlessScrollListener);
    }

    private void setupRecyclerViewAndFooter() {
        // Must be found before setupFooter, which hands refreshLayout to the LoadingStatusPanel.
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                R.color.swiperefresh_progress_color1,
                R.color.swiperefresh_progress_color2,
                R.color.swiperefresh_progress_color3,
                R.color.swiperefresh_progress_color4,
                R.color.swiperefresh_progress_color5);
        setupRecyclerView();
        FrameLayout rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        setupFooter(rootLayout);
    }

    @Override
    public void onRefresh() {
        // A swipe refresh reloads with refresh=true, the same path as the footer's retry.
        loadPhotos(true);
    }
}
