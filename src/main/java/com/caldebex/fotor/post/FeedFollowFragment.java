/*
 * Shows the followed feed and lets the user comment on an entry inline. onPhotoPositionBound
 * passes a login check, stores the photo and its position as the pending comment, measures that
 * item, signals the state listener and opens the input. Keyboard changes then scroll the list so
 * the item stays above the input, and sending stores the comment in CommentCache and closes the
 * input. A favorite-data receiver and the CommentCache listener, both added in onCreate and
 * removed in onDestroy, redraw the whole list on change, while the input controller exists only
 * between onCreateView and onDestroyView.
 */
package com.caldebex.fotor.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.comment.CommentActivity;
import com.caldebex.fotor.comment.CommentConfig;
import com.caldebex.fotor.comment.cache.CommentCache;
import com.caldebex.fotor.comment.input.BaseCommentInput;
import com.caldebex.fotor.comment.input.CommentHelper;
import com.caldebex.fotor.comment.input.CommentInput;
import com.caldebex.fotor.contest.favorite.FavoriteDataReceiver;
import com.caldebex.fotor.contest.photo.preview.FeedFollowPreviewActivity;
import com.caldebex.fotor.post.entities.feed.FeedFollowEntity;
import com.caldebex.fotor.post.loader.FeedDataRequester;
import com.caldebex.fotor.widget.SectionSeparator;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;

/**
 * 关注列表，支持评论的Fragment
 */
public class FeedFollowFragment extends FeedHomeListFragment implements LoadMoreRecycleAdapter.OnLoadMoreListener, CommentCache.CommentListener, SectionSeparator.SectionSeparatorListener, BaseCommentInput.CommentInputListener {

    private final int requestCode = 13001;
    private final FeedType feedType = FeedType.FEED_TYPE_FOLLOW;
    private CommentInput commentController;
    /**
     * Non-null only while an inline comment is open; onKeyboardChanged does nothing while it is
     * null.
     */
    private CommentConfig pendingComment;
    /**
     * Height of the item being commented on; if that item's view isn't laid out, the value from
     * the last successful measure stays.
     */
    private int itemHeight;
    private int minActionSize;

    private FavoriteDataReceiver refreshReceiver = new FavoriteDataReceiver() {
        @Override
        public void onDataChanged() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Builds a fresh config each time, replacing any open one; the index is a data position, so
     * the header offset is added wherever it is used.
     */
    private void startComment(ContestPhotoData data, int commentIndex) {
        pendingComment = new CommentConfig();
        pendingComment.comment = data;
        pendingComment.replyType = 0;
        pendingComment.commentItemPosition = commentIndex;
    }

    private void measureCommentItem() {
        // With a header, data position 3 is layout position 4.
        int headerOffset = adapter.hasHeader() ? 1 : 0;
        View view = layoutManager.findViewByPosition(pendingComment.commentItemPosition + headerOffset);
        if (view != null) {
            itemHeight = view.getHeight();
        }
    }

    /**
     * Undoes what opening did: clears the pending comment, hides the input and reports false to
     * the state listener.
     */
    private void reset() {
        pendingComment = null;
        commentController.setInputLayoutVisible(false);
        if (stateListener != null) {
            stateListener.onRefreshStateChanged(false);
        }
    }

    @Override
    public void onDismissRequested() {
        reset();
    }

    @Override
    protected boolean isFeedTypeSupported(FeedType feedType) {
        return this.feedType.ordinal() == feedType.ordinal();
    }

    @Override
    protected void setupEmptyViews() {
        noFeedInfoText.setText(R.string.no_followed_info);
        noFeedDescriptionText.setText(R.string.no_followed_descript);
    }

    @Override
    protected void setupAdapter() {
        adapter = new FeedAdapter(getActivity(), layoutManager);
        ((FeedAdapter) adapter).setLoadMoreListener(this);
    }

    @Override
    protected void refreshData() {
        // Both refresh paths clear markedIds before calling loadData(1); only this one shows the
        // spinner.
        markedIds.clear();
        showRefreshing(true);
        loadData(1);
    }

    @Override
    protected void clearAdapter() {
        feedType.newInstance().clear(getContext());
    }

    @Override
    protected FeedDataRequester createLoader() {
        return new FeedDataRequester(getActivity(), feedType);
    }

    @Override
    public void onLoadMore() {
        // The loading footer shows only when some items are already listed.
        if (adapter != null && adapter.getDataCount() > 0) {
            adapter.showLoading();
        }
        loadData(2);
    }

    @Override
    int getRequestCode() {
        return requestCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations are undone in onDestroy, not onDestroyView, so they outlive the view.
        refreshReceiver.register(getContext());
        CommentCache.getInstance(getContext()).addListener(this);
        minActionSize = getResources().getDimensionPixelSize(R.dimen.fotor_design_min_action_btn_size);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The input controller is bound to body_layout inside the inflated content, and the edit
        // container is made visible.
        View content = super.onCreateView(inflater, container, savedInstanceState);
        editBodyContainer.setVisibility(View.VISIBLE);
        View view = content.findViewById(R.id.body_layout);
        commentController = new CommentInput(getContext(), view);
        commentController.setListener(this);
        return content;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshReceiver.unregister(getContext());
        CommentCache.getInstance(getContext()).removeListener(this);
    }

    @Override
    public void onDestroyView() {
        // After this, any call that shows, clears or hides the input needs a fresh view, since
        // commentController stays null until onCreateView runs again.
        super.onDestroyView();
        if (commentController != null && commentController != null) {
            commentController.unregisterListeners();
            commentController.setListener(null);
            commentController = null;
        }
    }

    @Override
    public void onRefresh() {
        markedIds.clear();
        loadData(1);
    }

    @Override
    public void onPhotoPositionBound(final FeedFollowEntity data, final int position) {
        // Only exceptions thrown by the checkLogin call itself are caught; a failed login leaves
        // everything unchanged.
        try {
            ToastUtils.checkLogin(getActivity(), new ToastUtils.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    // The entry's first photo must be a ContestPhotoData; startComment must run
                    // before measureCommentItem, which reads the position it stores.
                    ContestPhotoData photo = (ContestPhotoData) data.getContent().getPhotos().get(0);
                    startComment(photo, position);
                    measureCommentItem();
                    if (stateListener != null) {
                        stateListener.onRefreshStateChanged(true);
                    }
                    commentController.setInputLayoutVisible(true);
                }

                @Override
                public void onLoginFailed() {

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onPhotoReported(FeedFollowEntity data) {
        try {
            // Opens the comment screen for the first photo's id; any failure, such as a missing
            // photo or a failed cast, is swallowed and nothing opens.
            ContestPhotoData photo = (ContestPhotoData) data.getContent().getPhotos().get(0);
            CommentActivity.launch(getActivity(), photo.id, false, null);
        } catch (Exception e) { }
    }

    @Override
    public void onPhotoCommented(FeedFollowEntity data) {
        // Unlike the basic feed, the preview gets the whole loaded result and the attribute.
        Intent intent = FeedFollowPreviewActivity.createIntent(getActivity(), data.getId(), attribute, loadResult);
        if (intent != null) {
            startActivityForResult(intent, getRequestCode());
        }
    }

    @Override
    public void onUserInfoUpdated(String uid, String nickname, String headerUrl) {
        // Without an open session the login screen opens instead of the profile.
        if (!Session.isSessionOpend()) {
            AccountSessionHelper.startLogin(getActivity());
        } else {
            AccountSessionHelper.openUserProfile(getActivity(), uid, nickname, headerUrl);
        }
    }

    @Override
    public void onCommentChanged(CommentInfo ignored) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSendComment(String content) {
        // If the helper returns null, nothing is cached, but the input is still cleared and
        // closed.
        CommentInfo comment = CommentHelper.createComment(pendingComment, content);
        if (comment != null) {
            CommentCache.getInstance(getContext()).addComment(comment);
        }
        commentController.clearInput();
        reset();
    }

    @Override
    public void onInputLayoutHeightChanged(int inputLayoutHeight) {

    }

    @Override
    public void onKeyboardChanged(int visibleHeight, int inputLayoutHeight, int keyboardHeight) {
        if (layoutManager == null || pendingComment == null) {
            return;
        }
        int headerOffset = adapter.hasHeader() ? 1 : 0;
        int anchorPosition = pendingComment.commentItemPosition;
        // The offset is the visible height left after the item, input, keyboard and minimum action
        // size; for example 1800 − 600 − 120 − 700 − 48 = 332 puts the item's top 332 px down. A
        // negative result, when the item is too tall, pushes its top above the list.
        int gapHeight = visibleHeight - itemHeight - inputLayoutHeight - keyboardHeight - minActionSize;
        layoutManager.scrollToPositionWithOffset(anchorPosition + headerOffset, gapHeight);
    }

    @Override
    public boolean shouldBlockFocus() {
        return false;
    }

    @Override
    public void onCloseClicked() {

    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        return R.string.feed_sub_page_feed_title;
    }
}
