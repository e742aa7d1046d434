/*
 * Shows the users who liked one comment, loaded page by page from the server into a
 * pull-to-refresh list. onCreate wires the swipe refresh, the recycler view with its adapter and
 * endless-scroll listener, and the status panel, then starts the first load. Every load goes
 * through loadLikes. Swipe and panel retries pass refresh=true, and the adapter and scroll
 * callbacks pass refresh=false to load more. pageableData and the shared loading flag decide
 * whether a request is sent. Each response is merged with the like state recorded locally by
 * CommentLikesManager, so the current user's row reflects their own latest toggle.
 */
package com.caldebex.fotor.comment.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.comment.favorite.entity.CommentLikeInfo;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotor.post.official.LoadingStatusPanel;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.comment.entity.ComLikesAuthorInfo;
import com.caldebex.fotorsdk.comment.entity.ComLikesData;
import com.caldebex.fotorsdk.comment.entity.ComLikesDataResp;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommentLikesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private CommentLikesAdapter adapter;
    private LoadingStatusPanel statusHelper;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecyclerViewEndlessScrollListener endlessScrollListener;
    private Request request;
    private int commentId;
    private PageableData pageableData;

    /**
     * True from the moment a request is sent until its success or failure callback runs. It blocks
     * overlapping load-more calls but not refreshes.
     */
    private boolean loading = false;

    /**
     * The id is stored under "comment_id", which is the key onCreate reads back.
     */
    public static void start(Context context, int commentId) {
        Intent intent = new Intent(context, CommentLikesActivity.class);
        intent.putExtra("comment_id", commentId);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarBackClick() {
        this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_likes_activity);

        Intent intent = getIntent();
        // If the extra is missing, -1 is used and sent as the comment id.
        commentId = intent.getIntExtra("comment_id", -1);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.likes_refresh_view);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_progress_color1, R.color.swiperefresh_progress_color2, R.color.swiperefresh_progress_color3, R.color.swiperefresh_progress_color4, R.color.swiperefresh_progress_color5);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.likes_recycler_view);
        setupRecyclerView();
        FrameLayout statusContainer = findViewById(R.id.likes_status_container);
        statusHelper = new LoadingStatusPanel(this, refreshLayout) {
            @Override
            public void onRefresh() {
                loadLikes(true);
            }
        };
        statusContainer.addView(statusHelper.getRootView());
        // Both page numbers start at 0, so a load-more that fires before the first response hits
        // the 0 >= 0 check in loadLikes and shows the no-more footer instead of sending a request.
        pageableData = new PageableData();
        pageableData.setCurrentPage(0);
        pageableData.setTotalPage(0);
        statusHelper.setState(0);
        loadLikes(true);
        setTitleWithAnimation(getString(R.string.user_photo_be_likes));
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        adapter = new CommentLikesAdapter(this, layoutManager);
        adapter.setLoadMoreListener(new LoadMoreRecycleAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadLikes(false);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        setupScrollListener();
    }

    /**
     * Any previous listener is removed first, so repeated setup never leaves two listeners that
     * would each call loadLikes.
     */
    private void setupScrollListener() {
        if (endlessScrollListener != null) {
            recyclerView.removeOnScrollListener(endlessScrollListener);
        }
        endlessScrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1) {
            @Override
            public void onLoadMore(int current_page) {
                loadLikes(false);
            }
        };
        recyclerView.addOnScrollListener(endlessScrollListener);
    }

    /**
     * Both the adapter's load-more callback and the scroll listener call this with false, and they
     * can fire together; the loading flag stops the second one.
     */
    private void loadLikes(final boolean refresh) {
        if (loading && !refresh) {
            return;
        }

        if (!refresh) {
            // For example, with current page 3 and total 3 nothing is sent: scrolling is paused
            // and the no-more footer is shown.
            if (pageableData.getCurrentPage() >= pageableData.getTotalPage()) {
                statusHelper.setState(1);
                endlessScrollListener.pause();
                adapter.showNoMoreData();
                return;
            }
        }

        if (refresh) {
            // A refresh restarts from page 0 and cancels any request still pending, so an older
            // load-more request is dropped in favour of the refresh.
            pageableData.setCurrentPage(0);
            if (request != null) {
                request.cancel();
            }
        } else {
            adapter.showLoading();
        }

        loading = true;
        // Sends the stored current page together with the timestamp of the last row shown, or 0 on
        // refresh. The server's reply then overwrites both page numbers.
        request = ApiRequest.fetchCommentLikesList(this, commentId, pageableData.getCurrentPage(), getLastFavoriteTimestamp(refresh), new ApiCenter.Callback2<ComLikesDataResp>() {
            @Override
            public void onSuccessed(ComLikesDataResp result) {
                // Callbacks that arrive after the activity is no longer created are ignored, so no
                // views are touched.
                if (!CommentLikesActivity.this.isCreated) {
                    return;
                }

                loading = false;
                refreshLayout.setRefreshing(false);
                if (refresh) {
                    // A refresh resets the scroll listener, which may have been paused by an
                    // earlier end-of-list or failure.
                    endlessScrollListener.reset();
                }
                // If the result or its data is null, the batch stays empty and the page numbers
                // keep their previous values.
                List<ComLikesAuthorInfo> authorList = new ArrayList<>();
                if (result != null && result.getData() != null) {
                    ComLikesData likesData = result.getData();
                    int currentPage = likesData.getCurrentPage();
                    int totalPage = likesData.getTotalPage();
                    pageableData.setCurrentPage(currentPage);
                    pageableData.setTotalPage(totalPage);
                    authorList = likesData.getData();
                }
                // The local record reflects the user's latest toggle. Any server row with the same
                // uid is removed, but only the first match because of the break, and it is
                // re-added at the top only if the local state is liked.
                CommentLikeInfo likeInfo = CommentLikesManager.getInstance(activity).getLikeInfo(commentId);
                if (likeInfo != null) {
                    Iterator<ComLikesAuthorInfo> iterator = authorList.iterator();
                    while (iterator.hasNext()) {
                        ComLikesAuthorInfo authorInfo = iterator.next();
                        if (TextUtils.equals(authorInfo.getUid(), likeInfo.getUid())) {
                            iterator.remove();
                            break;
                        }
                    }
                    if (likeInfo.isLike()) {
                        ComLikesAuthorInfo userAuthorInfo = buildSelfAuthorInfo(likeInfo);
                        // The own row goes to index 0 of this batch. On a load-more that is the
                        // start of the appended batch, not the top of the list.
                        authorList.add(0, userAuthorInfo);
                    }
                }
                // setItems ignores an empty batch, so a refresh that returns nothing keeps the
                // rows already shown.
                if (refresh) {
                    adapter.setItems(authorList);
                } else {
                    adapter.appendItems(authorList);
                }
                if (adapter.isEmpty()) {
                    statusHelper.setState(2);
                } else {
                    statusHelper.setState(1);
                }

                // The footer follows the page numbers just stored; for example, page 2 of 5 shows
                // the loading footer and keeps load-more active.
                if (pageableData.getCurrentPage() >= pageableData.getTotalPage()) {
                    adapter.showNoMoreData();
                } else {
                    adapter.showLoading();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (!CommentLikesActivity.this.isCreated) {
                    return;
                }

                loading = false;
                refreshLayout.setRefreshing(false);
                // Scrolling is paused so a failure does not retry on every scroll. Retry then
                // comes from the manual-load footer, the panel, or a swipe.
                endlessScrollListener.pause();
                if (adapter.isEmpty()) {
                    statusHelper.setState(3);
                } else {
                    statusHelper.setState(1);
                    adapter.showManualLoad();
                }
            }
        });
    }

    /**
     * Fills a row from the session profile and the time of the local like; returns null when the
     * session has no user info.
     */
    private ComLikesAuthorInfo buildSelfAuthorInfo(CommentLikeInfo likeInfo) {
        if (Session.hasUserInfo()) {
            UserInfo userInfo = Session.getActiveSession().getUserInfo();
            UserInfo.Profile profile = userInfo.getProfile();
            ComLikesAuthorInfo authorInfo = new ComLikesAuthorInfo();
            authorInfo.setFavoriteTimestamp(likeInfo.getTime());
            authorInfo.setHeaderUrl(profile.getHeaderUrl());
            authorInfo.setNickname(profile.getNickname());
            authorInfo.setUid(profile.getId());
            authorInfo.setPhotographerFlag(profile.contactInfoIsPass());
            return authorInfo;
        }
        return null;
    }

    /**
     * Paging cursor: 0 on refresh or with no rows, otherwise the last row's favorite timestamp.
     * For example, rows with timestamps 900, 700 and 500 send 500.
     */
    private long getLastFavoriteTimestamp(boolean refresh) {
        if (refresh) {
            return 0;
        }
        List<ComLikesAuthorInfo> items = adapter.getItems();
        if (items != null && items.size() > 0) {
            return items.get(items.size() - 1).getFavoriteTimestamp();
        }
        return 0;
    }

    /**
     * The pending request is cancelled, and isCreated guards any callback that still arrives.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
            request = null;
        }
    }


    @Override
    public void onRefresh() {
        loadLikes(true);
    }
}
