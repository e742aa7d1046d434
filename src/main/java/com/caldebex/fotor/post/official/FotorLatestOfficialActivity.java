/*
 * Shows one of two official feeds, picked by an intent extra (1 from createInspireIntent, 2 from
 * createPgcIntent), as a list that loads page by page. loadData is the single entry point:
 * pull-to-refresh, the status panel's retry and the first load call it with refresh true, and the
 * endless-scroll listener calls it with refresh false. The response's page flag is kept in
 * pageFlag and sent with the next request; bindData and showLoadError then settle the shared flags
 * loading and hasMore, the spinner and the panel state. The in-flight request is held so a refresh
 * or onDestroy can cancel it.
 */
package com.caldebex.fotor.post.official;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.post.widget.FeedSectionSpearator;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;

import java.util.List;

public class FotorLatestOfficialActivity extends BaseActivity {
    /**
     * Intent extra key; onCreate reads it with 1 as the default, so an intent without it shows the
     * feed createInspireIntent asks for.
     */
    private static final String OFFICIAL_TYPE = "official_type";
    private int officialType;
    private FrameLayout contentFrame;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private PgcAdapter adapter;

    private RecyclerView.LayoutManager layoutManager;

    private RecyclerViewEndlessScrollListener scrollListener;
    private String pageFlag;
    private LoadingStatusPanel stateController;
    private Request request;
    /**
     * Starts false, but the first loadData(true) is not gated by it; only bindData sets it.
     */
    private boolean hasMore;
    private boolean loading = false;

    public static Intent createInspireIntent(Context context) {
        Intent result = new Intent(context, FotorLatestOfficialActivity.class);
        result.putExtra(OFFICIAL_TYPE, 1);
        return result;
    }

    public static Intent createPgcIntent(Context context) {
        Intent result = new Intent(context, FotorLatestOfficialActivity.class);
        result.putExtra(OFFICIAL_TYPE, 2);
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latest_official_pgc_layout);
        Intent intent = getIntent();
        // Any value other than 1 gets the second title, while the raw value is still passed on to
        // the request.
        officialType = intent.getIntExtra(OFFICIAL_TYPE, 1);

        if (officialType == 1) {
            setTitleWithAnimation(getString(R.string.fotor_discover_type_inspire_title));
        } else {
            setTitleWithAnimation(getString(R.string.fotor_discover_type_pgc_title));
        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setProgressBackgroundColor(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_progress_color1, R.color.swiperefresh_progress_color2,
                R.color.swiperefresh_progress_color3, R.color.swiperefresh_progress_color4, R.color.swiperefresh_progress_color5);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        contentFrame = (FrameLayout) findViewById(R.id.latest_official_content);
        // Must run before the panel below is built, because the panel takes recyclerView, and
        // before loadData, whose callbacks use scrollListener.
        initRecyclerView();
        stateController = new LoadingStatusPanel(this, recyclerView, true) {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        };
        contentFrame.addView(stateController.getRootView());

        // The panel starts in state 0 while the first page loads.
        stateController.setState(0);
        loadData(true);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        adapter = new PgcAdapter(this, layoutManager);

        int horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.feed_item_padding_left);
        Rect rect = new Rect(horizontalPadding, 0, horizontalPadding, 0);
        recyclerView = findViewById(R.id.latest_official_recycler);
        recyclerView.addItemDecoration(new FeedSectionSpearator(this, RecyclerView.VERTICAL, adapter,
                R.drawable.feed_divider_drawable, rect));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        setupScrollListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
        }
    }

    private void loadData(final boolean refresh) {
        // A scroll-triggered load is dropped while one is running; a refresh goes ahead and
        // cancels the running request further down.
        if (!refresh && loading) {
            return;
        }
        // At the end of the feed the scroll listener is paused and the footer switched to no-more
        // instead of sending a request.
        if (!refresh && !hasMore) {
            swipeRefreshLayout.setRefreshing(false);
            scrollListener.pause();
            if (adapter != null) {
                adapter.showNoMoreData();
            }
            return;
        }

        if (refresh) {
            // An empty flag asks for the first page again; cancelling the old request keeps a late
            // older page from being appended after the reset list.
            pageFlag = "";
            if (request != null) {
                request.cancel();
            }
        }
        adapter.showLoading();
        loading = true;
        request = ApiRequest.fetchOfficialData(this, officialType, pageFlag, false, new ApiCenter.Callback2<PgcServerResponse>() {
            @Override
            public void onSuccessed(PgcServerResponse response) {
                // isCreated is checked first, so a response that arrives after the activity is
                // gone changes no views.
                if (!isCreated) {
                    return;
                }
                request = null;
                scrollListener.pause();
                // A reply without data is handled as a failure.
                if (response != null && response.data != null) {
                    bindData(response.data, refresh);
                } else {
                    showLoadError();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (!isCreated) {
                    return;
                }
                request = null;
                showLoadError();
            }
        });
    }

    private void showLoadError() {
        scrollListener.pause();
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
        // With nothing listed, the panel moves to state 3 and pull-to-refresh is turned off, so a
        // retry has to go through the panel; with items already shown they stay, and the footer
        // offers a manual load.
        if (adapter.getDataCount() <= 0) {
            stateController.setState(3);
            swipeRefreshLayout.setEnabled(false);
        } else {
            stateController.setState(1);
            swipeRefreshLayout.setEnabled(true);
            adapter.showManualLoad();
        }
    }

    private void bindData(PgcResponseData data, boolean refresh) {
        // The returned flag is the cursor for the next request. An empty one ends paging below,
        // for example flag "" gives hasMore false, so the next scroll only shows the no-more
        // footer.
        pageFlag = data.getPageFlag();
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(true);
        loading = false;
        // A refresh resets the scroll listener's count, and setItems below replaces the list
        // instead of appending to it.
        if (refresh) {
            scrollListener.reset();
        }
        List<PgcDataEntity> entities = data.getList();
        if (entities != null && entities.size() > 0) {
            if (refresh) {
                adapter.setItems(entities);
            } else {
                adapter.addItems(entities);
            }
            stateController.setState(1);
        } else {
            // An empty page leaves a non-empty list on screen; only when nothing was ever loaded
            // does the panel go to state 2.
            if (adapter.getDataCount() <= 0) {
                stateController.setState(2);
            } else {
                stateController.setState(1);
            }
        }

        if (TextUtils.isEmpty(pageFlag)) {
            adapter.showNoMoreData();
            hasMore = false;
        } else {
            adapter.showLoading();
            hasMore = true;
        }
    }

    private void setupScrollListener() {
        // Removes any earlier listener so a second call does not leave two listeners that both
        // trigger loads.
        recyclerView.removeOnScrollListener(scrollListener);

        scrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1, 0) {
            @Override
            public void onLoadMore(int page) {
                loadData(false);
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }
}
