/*
 * Base screen for a comment thread under a photo; subclasses supply the adapter, the loading logic
 * and the default reply hint. onCreate registers the activity with the likes manager and the
 * comment cache, and onDestroy removes both registrations. A reply runs in steps. First,
 * onPhotoPositionBound checks login, startReply stores pendingReply with the tapped row,
 * measureReplyItemHeight records that row's height, and the input panel takes focus. Then
 * onKeyboardChanged scrolls that row into place while showInput is set. Finally, onSendComment
 * builds the comment from pendingReply, adds it to the cache and resets the panel.
 */
package com.caldebex.fotor.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.comment.cache.CommentCache;
import com.caldebex.fotor.comment.favorite.CommentLikesActivity;
import com.caldebex.fotor.comment.favorite.CommentLikesManager;
import com.caldebex.fotor.comment.holder.CommentReplyListener;
import com.caldebex.fotor.comment.input.BaseCommentInput;
import com.caldebex.fotor.comment.input.CommentCreateTimeComparator;
import com.caldebex.fotor.comment.input.CommentHelper;
import com.caldebex.fotor.comment.input.ReplyCommentInput;
import com.caldebex.fotor.contest.photo.BaseConPhotoDetailActivity;
import com.caldebex.fotor.post.official.LoadingStatusPanel;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;

import java.util.List;

abstract class BaseCommentActivity extends BaseConPhotoDetailActivity implements CommentReplyListener, SwipeRefreshLayout.OnRefreshListener, CommentLikesManager.OnLikesChangedListener, BaseCommentInput.CommentInputListener, CommentCache.CommentListener {

    private View bodyLayout;
    private LoadMoreRecycleAdapter adapter;
    ReplyCommentInput inputPanel;
    LoadMoreRecyclerView recyclerView;
    LoadingStatusPanel statusView;
    SwipeRefreshLayout refreshLayout;
    private View commentInputSpace;
    /**
     * Target of the reply being written. It is null when no reply is in progress, and
     * onSendComment sets it back to null.
     */
    CommentConfig pendingReply;
    RecyclerViewEndlessScrollListener scrollListener;
    CommentCreateTimeComparator commentStore;
    LinearLayoutManager layoutManager;

    /**
     * Height of the replied row, kept from the last successful measure; onKeyboardChanged
     * subtracts it when computing the scroll offset.
     */
    private int replyItemHeight;

    private int bottomNavHeight;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_reply_layout);
        // Paired with the removals in onDestroy.
        CommentLikesManager.getInstance(this).addListener(this);
        CommentCache.getInstance(this).addListener(this);
        commentStore = new CommentCreateTimeComparator();
        bottomNavHeight = getResources().getDimensionPixelSize(R.dimen.fotor_design_bottom_nav_height);
        setupViews();
    }

    private void setupViews() {
        bodyLayout = findViewById(R.id.body_layout);
        inputPanel = new ReplyCommentInput(this, bodyLayout);
        inputPanel.setListener(this);
        commentInputSpace = findViewById(R.id.comment_input_space);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_progress_color1, R.color.swiperefresh_progress_color2, R.color.swiperefresh_progress_color3,
                R.color.swiperefresh_progress_color4, R.color.swiperefresh_progress_color5);
        refreshLayout.setOnRefreshListener(this);
        // The status panel's refresh action calls reloadComments, not loadComments(false).
        statusView = new LoadingStatusPanel(this, bodyLayout) {
            @Override public void onRefresh() {
                reloadComments();
            }
        };
        ((FrameLayout) findViewById(R.id.comment_status_container)).addView(statusView.getRootView());
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        adapter = createAdapter(layoutManager);
        // Paging can be triggered both by this adapter hook and by the endless scroll listener.
        // Both ask for the next page with loadComments(false).
        adapter.setLoadMoreListener(new LoadMoreRecycleAdapter.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                loadComments(false);
            }
        });
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.comment_recycler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, the notifyDataSetChanged calls from like updates redraw rows in
        // place.
        recyclerView.setItemAnimator(null);
        bindScrollListener();
    }

    private void bindScrollListener() {
        // Removes any earlier listener first, so repeated binding never leaves two scroll
        // listeners requesting pages.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1) {
            @Override public void onLoadMore(int page) {
                loadComments(false);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unhooks the input panel before dropping it, so its listeners no longer call into this
        // activity.
        if (inputPanel != null) {
            inputPanel.unregisterListeners();
            inputPanel.setListener(null);
            inputPanel = null;
        }
        CommentLikesManager.getInstance(this).removeListener(this);
        CommentCache.getInstance(this).removeListener(this);
    }

    abstract void loadComments(boolean reset);

    abstract void reloadComments();

    abstract LoadMoreRecycleAdapter createAdapter(LinearLayoutManager layoutManager);

    /**
     * Starts a fresh config each time, discarding any earlier reply target. The position is the
     * comment's index in the data, before the header offset that measureReplyItemHeight and
     * onKeyboardChanged add.
     */
    void startReply(ContestPhotoData data, int position) {
        pendingReply = new CommentConfig();
        pendingReply.comment = data;
        pendingReply.replyType = 0;
        pendingReply.commentItemPosition = position;
    }

    /**
     * Clearing showInput stops onKeyboardChanged from scrolling while the keyboard closes.
     * pendingReply itself is kept.
     */
    @Override public void onDismissRequested() {
        if (pendingReply != null) {
            pendingReply.showInput = false;
        }
        inputPanel.setInputFocus(false);
    }

    @Override public void onPhotoRated(ContestPhotoData contestPhotoData) {
    }

    @Override public void onPhotoReported(ContestPhotoData contestPhotoData) {
    }

    @Override public void onPhotoCommented(ContestPhotoData contestPhotoData) {
    }

    @Override public void onPhotoRemoved(ContestPhotoData contestPhotoData) {
    }

    @Override public void onUserInfoUpdated(String userId, String displayName, String avatar) {
    }

    /**
     * When no session is open, uid is compared against null. So with no session, a null uid counts
     * as the current user and any other uid does not.
     */
    boolean isCurrentUser(String uid) {
        String user = null;
        if (Session.isSessionOpend()) {
            user = Session.getActiveSession().getUID();
        }
        return TextUtils.equals(uid, user);
    }

    /**
     * Adds one for a header row to turn the data position into an adapter position.
     * findViewByPosition returns null for a row that is not laid out, and then the previous height
     * stays.
     */
    void measureReplyItemHeight() {
        int adapterIndex = adapter.hasHeader() ? 1 : 0;
        int index = pendingReply.commentItemPosition + adapterIndex;
        View view = layoutManager.findViewByPosition(index);
        if (view != null) {
            replyItemHeight = view.getHeight();
        }
    }

    /**
     * The reply starts only after login succeeds. A failed login leaves pendingReply and the panel
     * unchanged.
     */
    @Override public void onPhotoPositionBound(final ContestPhotoData data, final int position) {
        ToastUtils.checkLogin(this, new ToastUtils.LoginCallback() {
            @Override public void onLoginSuccess() {
                startReply(data, position);
                measureReplyItemHeight();
                inputPanel.setCloseButtonVisibility(View.GONE);
                inputPanel.setReplyText(null);
                inputPanel.setHint(getString(R.string.con_photo_comment_input_hint_text));
                inputPanel.setInputFocus(true);
            }

            @Override public void onLoginFailed() {
            }
        });
    }

    @Override public void showLoginRequired(String uid) {
    }

    @Override protected void onActionBarBackClick() {
        onBackPressed();
    }

    abstract String getReplyHint();

    /**
     * Opens the signed-in user's own profile when uid matches them, otherwise that user's profile
     * with the given name and avatar. No reply is started here.
     */
    void checkLoginAndReply(final String uid, final String displayName, final String avatar) {
        if (isCurrentUser(uid)) {
            AccountSessionHelper.openMyProfile(this);
        } else {
            AccountSessionHelper.openUserProfile(this, uid, displayName, avatar);
        }
    }

    @Override public void onLikeStateChanged(CommentInfo data, boolean status) {
        final String userId = Session.getActiveSession().getUID();
        CommentLikesManager.getInstance(activity).setLike(data, status, userId);
    }

    @Override public void onSendComment(String text) {
        // createComment may return null. In that case nothing is cached, but the panel is still
        // reset and the reply ended.
        CommentInfo item = CommentHelper.createComment(pendingReply, text);
        if (item != null) {
            CommentCache.getInstance(this).addComment(item);
        }
        inputPanel.setCloseButtonVisibility(View.GONE);
        inputPanel.setReplyText(null);
        inputPanel.setHint(getReplyHint());
        inputPanel.clearInput();
        pendingReply = null;
        inputPanel.setInputFocus(false);
    }

    @Override public void onInputLayoutHeightChanged(int height) {
        // Sizes the spacer to the input panel's reported height. The cast requires the spacer's
        // parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentInputSpace.getLayoutParams();
        params.height = height;
        commentInputSpace.setLayoutParams(params);
    }

    @Override public void onKeyboardChanged(final int rootHeight, final int scrollViewHeight, final int scrollViewBottom) {
        if (layoutManager != null && pendingReply != null && pendingReply.showInput) {
            // keep the replied item just above the input panel
            int adapterIndex = adapter.hasHeader() ? 1 : 0;
            final int index = pendingReply.commentItemPosition + adapterIndex;
            // With rootHeight 2000, a row height of 200, scrollViewHeight 1000, scrollViewBottom
            // 300 and a nav height of 100, shift is 400. The row's top edge is then placed 400 px
            // below the list's top edge.
            final int shift = rootHeight - replyItemHeight - scrollViewHeight - scrollViewBottom - bottomNavHeight;
            layoutManager.scrollToPositionWithOffset(index, shift);
        }
    }

    /**
     * Null data, or a comment with no synced copy in the cache, allows a reply. A synced comment
     * allows it only when no session is open; in that case the login check is started first, and
     * its callbacks do nothing.
     */
    @Override public boolean canReply(CommentInfo data) {
        if (data == null) {
            return true;
        }
        CommentInfo cachedComment = CommentCache.getInstance(this).getSyncedComment(data);
        if (cachedComment == null) {
            return true;
        }
        if (Session.isSessionOpend()) {
            return false;
        }
        ToastUtils.checkLogin(this, new ToastUtils.LoginCallback() {
            @Override public void onLoginSuccess() {

            }

            @Override public void onLoginFailed() {

            }
        });
        return true;
    }

    @Override public void onLikesChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void refreshData() {
    }

    @Override public void onCommentDelete(CommentInfo data) {
        if (data == null) {
            return;
        }
        // Opens the likes screen for the comment's id. Null input is ignored.
        CommentLikesActivity.start(this, data.getId());
    }

    /**
     * Finds the first comment with the same unique key and copies only its create time onto it.
     * Returns false when nothing matches, including for an empty list.
     */
    boolean updateComment(CommentInfo comment, List<CommentInfo> targetList) {
        boolean replaced = false;
        String targetFlag = comment.getCommentUnique();
        for (CommentInfo target : targetList) {
            if (TextUtils.equals(targetFlag, target.getCommentUnique())) {
                target.setCreateTime(comment.getCreateTime());
                replaced = true;
                break;
            }
        }
        return replaced;
    }
}
