/*
 * Shows one comment with its replies and lets the user reply to either. With from_source 1 the
 * caller passes the comment, its replies and paging state in the intent, and the list is drawn at
 * once without a fetch. With from_source 0 only the photo and parent ids arrive, so everything is
 * fetched. In both cases replies cached in CommentCache are merged with the server replies in
 * mergeComments. The list is then rebuilt with the first comment on top. Reply taps check login,
 * then record the target in pendingReply, and ReplyItemDecoration draws the dividers by view type.
 */
package com.caldebex.fotor.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.comment.cache.CommentCache;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.comment.CommentShowType;
import com.caldebex.fotorsdk.comment.entity.ComReplyMoreData;
import com.caldebex.fotorsdk.comment.entity.ComViewDetailData;
import com.caldebex.fotorsdk.comment.entity.CommentAuthorInfo;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.caldebex.fotorsdk.comment.entity.CommentReplyData;
import com.caldebex.fotorsdk.comment.entity.CommentReplyListData;
import com.caldebex.fotorsdk.comment.entity.CommentReplyResp;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * inputPanel, recyclerView, statusView, refreshLayout, scrollListener, pendingReply, activity,
 * isCreated and commentStore are not declared here and come from BaseCommentActivity.
 */
public class CommentReplyActivity extends BaseCommentActivity {

    // 0: opened by photo id and parent id, 1: opened from the comment page
    private int fromSource = -1;

    /**
     * Paging state: a current cursor above 0 means another page exists, and totalPage holds the
     * server's reply total, which is added to the cached count for the toolbar title.
     */
    private PageableData pageable;

    private CommentReplyAdapter replyAdapter;

    private CommentInfo comment;
    /**
     * Replies received from the server or passed in the intent; cleared only when a refresh
     * succeeds, and appended to on every page.
     */
    private List<CommentInfo> replyComments;

    private int photoId;
    private int commentId;
    /**
     * loading blocks overlapping load-more calls, and fetchRequest is kept so a refresh can cancel
     * the request still in flight.
     */
    private boolean loading = false;
    private Request fetchRequest;

    /**
     * Builds the from_source 0 intent, where the activity has only the ids and must fetch the
     * comment and its replies itself.
     */
    public static Intent createIntent(Context context, int photoId, int commentId) {
        Intent intent = new Intent(context, CommentReplyActivity.class);
        intent.putExtra("photo_id", photoId);
        intent.putExtra("parent_id", commentId);
        intent.putExtra("from_source", 0);
        return intent;
    }

    /**
     * Does nothing for a null comment; reply_more_data is optional and only feeds the reply count
     * shown in the title.
     */
    static void launchFromComment(
        Context context,
        CommentInfo commentInfo,
        ComReplyMoreData replyData,
        ArrayList<CommentInfo> replyComments,
        PageableData data) {
        if (commentInfo == null) {
            return;
        }
        Intent intent = new Intent(context, CommentReplyActivity.class);
        intent.putExtra("first_comment_info", commentInfo);
        intent.putExtra("second_comment_list", replyComments);
        intent.putExtra("reply_pageable", data);
        intent.putExtra("from_source", 1);
        if (replyData != null) {
            intent.putExtra("reply_more_data", replyData);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputPanel.setHint(getReplyHint());
        Intent intent = getIntent();
        PageableData pageable = intent.getParcelableExtra("reply_pageable");
        fromSource = intent.getIntExtra("from_source", -1);
        // An intent without from_source cannot be handled, so the activity closes and the return
        // skips all further setup.
        if (fromSource == -1) {
            finish();
            return;
        }

        // Without passed paging data the state is built with 0 and false and a total of 0.
        if (pageable == null) {
            this.pageable = new PageableData(0, false);
            this.pageable.setTotalPage(0);
        } else {
            // The cursor decides the last-section flag: a passed cursor of 25 means more replies
            // can load, a cursor of 0 means the list is complete.
            this.pageable = new PageableData();
            this.pageable.setCurrentCursor(pageable.getCurrentCursor());
            this.pageable.setTotalPage(pageable.getTotalPage());
            if (pageable.getCurrentCursor() > 0) {
                this.pageable.setIsLastSection(false);
            } else {
                this.pageable.setIsLastSection(true);
            }
        }

        // Left inset applied to the dividers under reply rows.
        int paddingLeft = this.getResources()
            .getDimensionPixelSize(R.dimen.comment_second_item_paddingLeft);
        Drawable drawable = ResourcesCompat
            .getDrawable(getResources(), R.drawable.feed_divider_drawable, null);
        ReplyItemDecoration itemDecoration = new ReplyItemDecoration(paddingLeft);
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);

        // Opened from the comment page: the data is already at hand, so the content state is shown
        // at once with no network call.
        if (fromSource == 1) {
            comment = intent.getParcelableExtra("first_comment_info");
            if (comment == null) {
                finish();
                return;
            }
            replyComments = (ArrayList) intent.getSerializableExtra("second_comment_list");
            if (replyComments == null) {
                replyComments = new ArrayList<>();
            }
            photoId = comment.getPhotoId();
            commentId = comment.getId();
            // status: 0 loading, 1 content, 2 empty, 3 retry
            statusView.setState(1);

            // Cached replies for this photo and comment are merged with the passed ones, and the
            // parent comment is inserted at index 0 so it heads the list.
            List<CommentInfo> cacheSelected = CommentCache.getInstance(activity)
                .getReplyComments(photoId, commentId);

            List<CommentInfo> caches = mergeComments(cacheSelected);
            caches.add(0, comment);
            replyAdapter.setItems(caches);

            // The footer follows the paging flag set above, either a no-more-data row or a loading
            // row.
            if (this.pageable.isLastSection()) {
                replyAdapter.showNoMoreData();
            } else {
                replyAdapter.showLoading();
            }

            // When no reply count was passed, a ComReplyMoreData built from commentId and 0 is
            // used.
            ComReplyMoreData replyData = intent.getParcelableExtra("reply_more_data");
            if (replyData == null) {
                replyData = new ComReplyMoreData(commentId, 0);
            }
            int count = replyData.getReplyNum();
            showReplyCount(count);
        } else {
            // Missing ids default to -1; the loading state and a generic title stay until the
            // first response supplies the data and the reply count.
            photoId = intent.getIntExtra("photo_id", -1);
            commentId = intent.getIntExtra("parent_id", -1);
            replyComments = new ArrayList<>();
            statusView.setState(0);
            loadComments(true);
            setToolbarTitle(getString(R.string.comment_reply_page_init_title));
        }
    }

    @Override
    String getReplyHint() {
        return getString(R.string.con_photo_reply_input_hint_text);
    }

    /**
     * The typed reference is kept in replyAdapter, which the rest of this class calls directly.
     */
    @Override
    LoadMoreRecycleAdapter createAdapter(LinearLayoutManager layoutManager) {
        replyAdapter = new CommentReplyAdapter(this, layoutManager);
        replyAdapter.setHolderListener(this);
        return replyAdapter;
    }

    /**
     * Returns a new sorted list, never one of the inputs. When both lists hold items, each cached
     * item for which updateComment reports a match in replyComments is removed from the list
     * CommentCache returned. The two lists are then joined and sorted with commentStore. Example:
     * cache [A, B] and server [B, C], with B matched, give [A, B, C] in comparator order.
     */
    private List<CommentInfo> mergeComments(List<CommentInfo> cacheSelected) {
        boolean oldIsEmpty = replyComments == null || replyComments.size() <= 0;
        boolean newIsEmpty = cacheSelected == null || cacheSelected.size() <= 0;
        List<CommentInfo> caches;
        if (oldIsEmpty && newIsEmpty) {
            // 两个为空的情况
            caches = new ArrayList<>();
        } else if (oldIsEmpty && !newIsEmpty) {
            // 旧数据为空，则使用新数据
            caches = new ArrayList<>();
            caches.addAll(cacheSelected);
        } else if (!oldIsEmpty && newIsEmpty) {
            // 旧数据不为空，则使用旧数据
            caches = new ArrayList<>();
            caches.addAll(this.replyComments);
        } else {
            caches = new ArrayList<>();
            // 过滤新数据中已在旧数据里的评论
            Iterator<CommentInfo> iterator = cacheSelected.iterator();
            CommentInfo commentInfo;
            while (iterator.hasNext()) {
                commentInfo = iterator.next();
                if (updateComment(commentInfo, this.replyComments)) {
                    iterator.remove();
                }
            }
            caches.addAll(cacheSelected);
            caches.addAll(this.replyComments);
        }
        // The sort runs in every branch, so the order never depends on which list an item came
        // from.
        Collections.sort(caches, commentStore);
        return caches;
    }

    private void showReplyCount(int count) {
        // 0 and 1 both use the singular string; 2 and above use the plural one.
        if (count <= 1) {
            String text = getString(R.string.comment_reply_page_odd_count, String.valueOf(count));
            setToolbarTitle(text);
        } else {
            String text = getString(R.string.comment_reply_page_plural_count,
                String.valueOf(count));
            setToolbarTitle(text);
        }
    }

    /**
     * Title count is cached replies plus the server total, e.g. 2 cached and a total of 10 show
     * 12.
     */
    private void showReplyCount(List<CommentInfo> cacheSelected) {
        int localReplyCount = cacheSelected == null ? 0 : cacheSelected.size();
        int count = localReplyCount + pageable.getTotalPage();
        showReplyCount(count);
    }

    @Override
    void loadComments(final boolean refresh) {
        if (!refresh && loading) {
            return;
        }
        if (!refresh && pageable.isLastSection()) {
            statusView.setState(1);
            scrollListener.loadFinished();
            replyAdapter.showNoMoreData();
            return;
        }

        if (refresh) {
            pageable.setCurrentCursor(0);
            if (fetchRequest != null) {
                fetchRequest.cancel();
            }
        } else {
            replyAdapter.showLoading();
        }
        loading = true;
        fetchRequest = ApiRequest.fetchReplyList(this, photoId, commentId, pageable.getCurrentCursor(),
            new ApiCenter.Callback2<CommentReplyResp>() {
                @Override
                public void onSuccessed(CommentReplyResp result) {
                    // Responses that arrive after the activity is torn down are dropped.
                    if (!isCreated) {
                        return;
                    }
                    refreshLayout.setRefreshing(false);
                    loading = false;
                    fetchRequest = null;
                    // The old replies are cleared only here on success, so a failed refresh keeps
                    // the current list.
                    if (refresh) {
                        replyComments.clear();
                        scrollListener.reset();
                    }
                    if (result != null && result.getData() != null) {
                        CommentReplyListData listData = result.getData();
                        // The first comment is replaced only on refresh; later pages keep the one
                        // already held.
                        if (refresh) {
                            comment = listData.getFirstComment();
                        }
                        CommentReplyData replyData = listData.getSecondComment();
                        if (replyData != null) {
                            List<CommentInfo> list = replyData.getData();
                            if (list != null && list.size() > 0) {
                                for (CommentInfo info : list) {
                                    // Show type 2 selects the reply row layout in
                                    // CommentReplyAdapter.
                                    info.setShowType(2);
                                    replyComments.add(info);
                                }
                            }
                            pageable.setTotalPage(replyData.getTotal());
                            pageable.setCurrentCursor(replyData.getNextId());
                        } else {
                            pageable.setTotalPage(0);
                            pageable.setCurrentCursor(0);
                        }
                    }
                    List<CommentInfo> cacheSelected = CommentCache.getInstance(activity)
                        .getReplyComments(photoId, commentId);

                    List<CommentInfo> caches = mergeComments(cacheSelected);
                    List<CommentShowType> list = new ArrayList<>();
                    list.addAll(caches);
                    // The detail row goes in only for from_source 0 with at least one reply; the
                    // first comment is then inserted before it, giving comment, detail row,
                    // replies.
                    if (caches.size() > 0 && fromSource == 0) {
                        list.add(0, new ComViewDetailData());
                    }
                    if (comment != null) {
                        comment.setShowType(1);
                        list.add(0, comment);
                    }
                    replyAdapter.setItems(list);

                    // setItems ignores an empty list, so the emptiness test sees the previous
                    // contents when nothing new was built.
                    if (replyAdapter.isItemsEmpty()) {
                        statusView.setState(2);
                    } else {
                        statusView.setState(1);
                    }
                    if (pageable.getCurrentCursor() > 0) {
                        replyAdapter.showLoading();
                        pageable.setIsLastSection(false);
                    } else {
                        replyAdapter.showNoMoreData();
                        pageable.setIsLastSection(true);
                    }

                    // Same count as showReplyCount(List): cached replies plus the server total.
                    int localReplyCount = cacheSelected == null ? 0 : cacheSelected.size();
                    int count = localReplyCount + pageable.getTotalPage();
                    showReplyCount(count);
                }

                @Override
                public void onFailure(String error) {
                    if (!isCreated) {
                        return;
                    }
                    refreshLayout.setRefreshing(false);
                    loading = false;
                    fetchRequest = null;
                    scrollListener.loadFinished();
                    // With nothing shown, the full-screen retry state appears; otherwise the list
                    // stays and the footer offers a manual load.
                    if (replyAdapter.isItemsEmpty()) {
                        statusView.setState(3);
                    } else {
                        statusView.setState(1);
                        replyAdapter.showManualLoad();
                    }
                }
            });
    }

    @Override
    void reloadComments() {
        loadComments(true);
    }

    @Override
    public void onCommentAction(final CommentInfo info, final int position) {
        // The tapped comment is swapped for its synced copy in CommentCache, and a missing copy
        // cancels the action.
        final CommentInfo rootInfo = CommentCache.getInstance(this).getSyncedComment(info);
        if (rootInfo == null) {
            return;
        }
        ToastUtils.checkLogin(CommentReplyActivity.this, new ToastUtils.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                // After login the reply targets this comment with reply type 1, and the input is
                // labelled with the author's nickname.
                prepareReplyTo(rootInfo, position);
                measureReplyItemHeight();
                inputPanel.setCloseButtonVisibility(View.GONE);
                CommentAuthorInfo authorInfo = rootInfo.getFromAuthor();
                if (authorInfo != null) {
                    String receiverLabel = authorInfo.getNickName();
                    inputPanel.setReplyText(receiverLabel);
                }
                inputPanel.setInputFocus(true);
            }

            @Override
            public void onLoginFailed() {

            }
        });
    }

    /**
     * Records the reply target for the base class: reply type 1, with the adapter position of the
     * tapped row.
     */
    private void prepareReplyTo(CommentInfo receiver, int position) {
        pendingReply = new CommentConfig();
        pendingReply.comment = receiver;
        pendingReply.replyType = 1;
        pendingReply.commentItemPosition = position;
    }

    @Override
    public void onReplyMoreClick(ComReplyMoreData moreData) {

    }

    @Override
    public void onReplyClick(final CommentInfo info, final int position) {
        // Same flow as onCommentAction, but the target is recorded through prepareSecondReply with
        // reply type 2.
        final CommentInfo rootComment = CommentCache.getInstance(CommentReplyActivity.this).getSyncedComment(info);
        if (rootComment == null) {
            return;
        }
        ToastUtils.checkLogin(CommentReplyActivity.this, new ToastUtils.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                prepareSecondReply(rootComment, position);
                measureReplyItemHeight();
                inputPanel.setCloseButtonVisibility(View.GONE);
                CommentAuthorInfo authorInfo = rootComment.getFromAuthor();
                if (authorInfo != null) {
                    String receiverLabel = authorInfo.getNickName();
                    inputPanel.setReplyText(receiverLabel);
                }
                inputPanel.setInputFocus(true);
            }

            @Override
            public void onLoginFailed() {

            }
        });
    }

    /**
     * Rebuilds the list from the cache and the held replies without a network call.
     */
    @Override
    public void onCommentChanged(CommentInfo newComment) {
        refreshComments();
    }

    @Override
    public void onCloseClicked() {

    }

    /**
     * Same as prepareReplyTo except that the reply type is 2.
     */
    private void prepareSecondReply(CommentInfo receiver, int position) {
        pendingReply = new CommentConfig();
        pendingReply.comment = receiver;
        pendingReply.replyType = 2;
        pendingReply.commentItemPosition = position;
    }

    /**
     * Same list assembly as the fetch success path, with no fetch; the null check covers calls
     * made before the adapter exists.
     */
    private void refreshComments() {
        List<CommentInfo> cacheSelected = CommentCache.getInstance(activity).getReplyComments(photoId, commentId);
        List<CommentShowType> list = new ArrayList<>();
        List<CommentInfo> caches = mergeComments(cacheSelected);
        list.addAll(caches);
        if (caches.size() > 0 && fromSource == 0) {
            list.add(0, new ComViewDetailData());
        }
        if (comment != null) {
            list.add(0, comment);
        }
        if (replyAdapter != null) {
            replyAdapter.setItems(list);
        }
        showReplyCount(cacheSelected);
    }

    /**
     * Acts only when no reply is pending and the first comment is known. When logged in, it aims a
     * hidden-input reply at the first comment and returns false so focus proceeds. When logged
     * out, it handles the expired session or asks the user to log in, and returns true to block
     * focus.
     */
    @Override
    public boolean shouldBlockFocus() {
        if (pendingReply == null && comment != null) {
            final CommentInfo rootComment = CommentCache.getInstance(this).getSyncedComment(comment);
            if (rootComment == null) {
                return false;
            }
            if (Session.isSessionOpend()) {
                prepareReplyTo(rootComment, 0);
                pendingReply.showInput = false;
                inputPanel.setCloseButtonVisibility(View.GONE);
                CommentAuthorInfo authorInfo = rootComment.getFromAuthor();
                if (authorInfo != null) {
                    String receiverLabel = authorInfo.getNickName();
                    inputPanel.setReplyText(receiverLabel);
                }
            } else {
                // A session that exists but is not open is sent to expired-session handling with
                // its access token.
                if (Session.getActiveSession() != null) {
                    AccountSessionHelper
                        .handleSessionExpired(this, Session.getActiveSession(),
                            Session.getActiveSession().getAccessToken().access_token);
                } else {
                    ToastUtils.showAlertDialog(this, getSupportFragmentManager(),
                        getString(R.string.accounts_login_alert), new FotorAlertDialog.AlertDialogListener() {
                            @Override
                            public void onPositiveClick(FotorAlertDialog dialog) {
                                LoginHelper.launchLogin(activity);
                            }

                            @Override
                            public void onNeutralClick(FotorAlertDialog dialog) {
                            }

                            @Override
                            public void onNegativeClick(FotorAlertDialog dialog) {
                            }
                        });
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the full comment page for this photo.
     */
    @Override
    public void onListEmpty() {
        CommentActivity.launch(this, photoId, true, null);
    }

    @Override
    public void openUserProfile(String ownerId, String nickName, String avatarUrl) {
        checkLoginAndReply(ownerId, nickName, avatarUrl);
    }

    @Override
    public void onRefresh() {
        loadComments(true);
    }

    /**
     * Draws dividers under rows according to their view type; orientation is fixed to vertical
     * here.
     */
    private class ReplyItemDecoration extends RecyclerView.ItemDecoration {
        private int orientation = LinearLayoutManager.VERTICAL;
        private Drawable divider;
        private int dividerInset;

        public ReplyItemDecoration(int dividerInset) {
            this.dividerInset = dividerInset;
        }

        /**
         * Rejects null at runtime even though the parameter is annotated, so onDrawOver can rely
         * on a set divider.
         */
        public void setDrawable(@NonNull Drawable drawable) {
            if (drawable == null) {
                throw new IllegalArgumentException("Drawable cannot be null.");
            }
            divider = drawable;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (parent.getLayoutManager() == null || divider == null) {
                return;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                drawVertical(c, parent);
            } else {
                super.onDrawOver(c, parent, state);
            }
        }

        private void drawVertical(Canvas canvas, RecyclerView parent) {
            canvas.save();
            int left;
            int right;
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            // The loop stops one short, so the last attached child gets no divider.
            for (int i = 0; i < childCount - 1; ++i) {
                final View child = parent.getChildAt(i);

                RecyclerView.ViewHolder vh = parent.getChildViewHolder(child);
                int type = vh.getItemViewType();
                // 4: footer, 1: first comment, 2: reply
                if (type == 4) {
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                    // Each divider starts below the child's bottom margin and is as tall as the
                    // drawable's intrinsic height.
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + divider.getIntrinsicHeight();

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                } else if (type == 1) {
                    // Under the first comment a divider is drawn only for from_source 1.
                    if (fromSource == 1) {
                        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                            .getLayoutParams();
                        final int top = child.getBottom() + params.bottomMargin;
                        final int bottom = top + divider.getIntrinsicHeight();

                        divider.setBounds(left, top, right, bottom);
                        divider.draw(canvas);
                    }
                } else if (type == 2) {
                    int startX = left;
                    // Reply dividers are inset, except under the child at childCount - 2, the last
                    // one drawn, which spans the full width; with 5 children, i = 3 is full width.
                    if (i != childCount - 2) {
                        startX = startX + dividerInset;
                    } else {
                        startX = startX + 0;
                    }
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + divider.getIntrinsicHeight();

                    divider.setBounds(startX, top, right, bottom);
                    divider.draw(canvas);
                }

            }
            // Restores the canvas state saved before the loop.
            canvas.restore();
        }

    }
}
