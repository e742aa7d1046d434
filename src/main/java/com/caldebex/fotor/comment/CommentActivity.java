/*
 * Shows the comment list for one contest photo and merges server pages with comments and replies
 * the user posted locally, which are read back through CommentCache. onCreate creates the state
 * maps and calls loadComments(true). Each successful fetch goes through parseCommentList, which
 * fills hotComments, comments and the reply maps, then flattens them into display items: the photo
 * header, each comment, some of its replies and a reply-count marker. Comments posted on this
 * screen arrive through onCommentChanged and are tracked in localComments and newRepliesByParent,
 * and refreshItems then rebuilds the list from stored state without a network call. The inner
 * DividerDecoration draws dividers by view type, and for comments it asks hasReplies.
 */
package com.caldebex.fotor.comment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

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
import com.caldebex.fotor.comment.holder.CommentHolder;
import com.caldebex.fotor.comment.input.CommentLikedCountComparator;
import com.caldebex.fotor.contest.photo.preview.ConPhotoPreviewActivity;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.comment.CommentShowType;
import com.caldebex.fotorsdk.comment.entity.ComReplyMoreData;
import com.caldebex.fotorsdk.comment.entity.CommentAuthorInfo;
import com.caldebex.fotorsdk.comment.entity.CommentData;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.caldebex.fotorsdk.comment.entity.CommentItemData;
import com.caldebex.fotorsdk.comment.entity.CommentListData;
import com.caldebex.fotorsdk.comment.entity.CommentListResp;
import com.caldebex.fotorsdk.comment.entity.CommentReplyData;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommentActivity extends BaseCommentActivity {
    /**
     * Read from the intent; when true, the one-time scroll after the first successful load is
     * skipped.
     */
    private boolean fromReplyList;
    private int photoId;
    private CommentAdapter commentAdapter;
    /**
     * Blocks a second paging load while one is in flight; refresh loads ignore it and cancel the
     * pending request instead.
     */
    private boolean loading = false;
    /**
     * The in-flight list request, cancelled when a refresh starts and in onDestroy; cleared in
     * both callbacks.
     */
    private Request loadRequest;
    /**
     * Set in onCreate and cleared after the first successful load has scrolled, so the scroll
     * happens at most once per screen.
     */
    private boolean pendingScroll;
    /**
     * Side output of mergeReplies, read by createReplyMoreData; the two must run back to back for
     * the same comment id or the count belongs to another comment.
     */
    private int extraReplyCount;

    private ContestPhotoData contestPhoto;
    /**
     * Orders hot comments, both in buildItemList and in refreshItems.
     */
    private CommentLikedCountComparator comparator;

    /**
     * First comments of the server's hot groups; rebuilt only on refresh.
     */
    private List<CommentInfo> hotComments;
    /**
     * Non-hot top-level comments, accumulated across pages; any id already present in
     * hotCommentsById is skipped.
     */
    private List<CommentInfo> comments;
    /**
     * Keyed by comment id, so a hot comment that shows up again in a regular page is not listed
     * twice.
     */
    private Map<Integer, CommentInfo> hotCommentsById;
    /**
     * The server's first page of replies for each parent comment id.
     */
    private Map<Integer, List<CommentInfo>> repliesByParent;
    /**
     * Reply cursor and total per parent id, handed to CommentReplyActivity by openReplies.
     */
    private Map<Integer, PageableData> replyPagesByParent;
    /**
     * Server reply totals per parent id, the base for the count built in createReplyMoreData.
     */
    private Map<Integer, ComReplyMoreData> replyMoreByParent;

    /**
     * Replies posted on this screen (commentType 1), grouped by parent id; appendReplies uses them
     * to choose which replies to show. Cleared on refresh.
     */
    private Map<Integer, List<CommentInfo>> newRepliesByParent;

    /**
     * Top-level comments posted on this screen (commentType 0), keyed by commentUnique; these are
     * listed first, and mergeComments drops them from the cache list so they are not listed twice.
     */
    private Map<String, CommentInfo> localComments;
    /**
     * The last reply count built per parent id, passed to the reply screen so that its count
     * matches this list.
     */
    private Map<Integer, ComReplyMoreData> localReplyMore;

    /**
     * Cursor and total for top-level comments; the total sits in totalPage and is read as a
     * comment count by showCommentCount.
     */
    private PageableData pageInfo;

    @Override
    public boolean shouldBlockFocus() {
        // Acts only when no reply target is set and the photo has loaded; otherwise focus is never
        // blocked.
        if (pendingReply == null && contestPhoto != null) {
            // With an open session the reply goes to the photo itself, with the input hidden and
            // the default hint, and focus goes ahead.
            if (Session.isSessionOpend()) {
                startReply(contestPhoto, 0);
                pendingReply.showInput = false;
                inputPanel.setReplyText(null);
                inputPanel.setHint(getString(R.string.con_photo_comment_input_hint_text));
                return false;
            }

            // No session at all asks the user to log in; a session that exists but is not open is
            // handled as expired. Both cases return true and block focus.
            if (Session.getActiveSession() == null) {
                ToastUtils.showAlertDialog(CommentActivity.this, getSupportFragmentManager(), getString(R.string.accounts_login_alert), new FotorAlertDialog.AlertDialogListener() {
                    @Override
                    public void onPositiveClick(FotorAlertDialog dialog) {
                        LoginHelper.launchLogin(activity);
                    }

                    @Override
                    public void onNegativeClick(FotorAlertDialog fotorAlertDialog) {

                    }

                    @Override
                    public void onNeutralClick(FotorAlertDialog fotorAlertDialog) {

                    }
                });
            } else {
                AccountSessionHelper.handleSessionExpired(CommentActivity.this, Session.getActiveSession(), Session.getActiveSession().getAccessToken().access_token);
            }
            return true;
        }

        return false;
    }

    private void showCommentCount(List<CommentInfo> cacheComments) {
        // The count is cached comments plus the server total plus local posts; for example, 2
        // cached, a total of 10 and 1 local give 13 and the plural title. Totals of 0 or 1 use the
        // singular string.
        int commentCount = cacheComments == null ? 0 : cacheComments.size();
        commentCount += pageInfo.getTotalPage() + localComments.size();
        if (commentCount <= 1) {
            setToolbarTitle(getString(R.string.con_photo_comment_odd_count, String.valueOf(commentCount)));
        } else {
            setToolbarTitle(getString(R.string.con_photo_comment_plural_count, String.valueOf(commentCount)));
        }
    }

    private void setReplyTarget(CommentInfo comment, int position) {
        // Replaces any earlier target with this comment, replyType 1 and its adapter position.
        pendingReply = new CommentConfig();
        pendingReply.comment = comment;
        pendingReply.replyType = 1;
        pendingReply.commentItemPosition = position;
    }

    private boolean hasReplies(int commentId) {
        List<CommentInfo> _replies = repliesByParent.get(commentId);
        List<CommentInfo> _cacheReplies = CommentCache.getInstance(this).getReplyComments(photoId, commentId);

        // True when either the server page or the local cache holds at least one reply; the
        // divider decoration uses this to leave out the divider under a comment whose reply rows
        // follow.
        return (_replies != null && _replies.size() > 0 || _cacheReplies != null && _cacheReplies.size() > 0);
    }

    /**
     * 判断当前的评论是否被显示在热门评论中
     */
    private boolean hasHotComment(CommentInfo comment) {
        // The lookup is by id only, so another instance with the same id still counts as hot.
        return hotCommentsById.get(comment.getId()) != null;
    }

    private boolean isLocalComment(CommentInfo comment) {
        // Matches on commentUnique, the key used by onCommentChanged.
        return localComments.get(comment.getCommentUnique()) != null;
    }

    private boolean containsReply(CommentInfo reply, int parentId) {
        // A linear scan on commentUnique over replies posted here; false when the parent has none.
        List<CommentInfo> _replies = newRepliesByParent.get(parentId);
        if (_replies != null && _replies.size() > 0) {
            Iterator<CommentInfo> itr = _replies.iterator();
            while (itr.hasNext()) {
                CommentInfo targetComment = itr.next();
                if (reply.getCommentUnique().equals(targetComment.getCommentUnique())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns a new list that is never null and is sorted by commentStore. Entries are removed
     * from cacheComments in place through its iterator. Example: with server [A, B] and cache [B',
     * C, D], where updateComment matches B' and C is local, the result is D, A and B in
     * commentStore order.
     */
    private List<CommentInfo> mergeComments(List<CommentInfo> targetComments, List<CommentInfo> cacheComments) {
        boolean targetEmpty = targetComments == null || targetComments.size() <= 0;
        boolean cacheEmpty = cacheComments == null || cacheComments.size() <= 0;

        if (targetEmpty && cacheEmpty) {
            targetComments = new ArrayList<>();
        } else if (targetEmpty && !cacheEmpty) {
            targetComments = new ArrayList<>();
            Iterator<CommentInfo> itr = cacheComments.iterator();
            while (itr.hasNext()) {
                // Local comments are left out here because the top section already lists them.
                if (isLocalComment(itr.next())) {
                    itr.remove();
                }
            }
            targetComments.addAll(cacheComments);
        } else if (!targetEmpty && cacheEmpty) {
            List<CommentInfo> _targetCummentList = targetComments;
            targetComments = new ArrayList<>();
            targetComments.addAll(_targetCummentList);
        } else {
            List<CommentInfo> _targetCummentList = targetComments;
            targetComments = new ArrayList<>();

            Iterator<CommentInfo> itr = cacheComments.iterator();
            while (itr.hasNext()) {
                CommentInfo cacheComment = itr.next();
                // A cached entry that updateComment matches against the server list is dropped, so
                // only the server copy remains.
                boolean updated = updateComment(cacheComment, _targetCummentList);
                if (updated) {
                    itr.remove();
                }
            }

            // 删除不需要独立显示的本地评论
            itr = cacheComments.iterator();
            while (itr.hasNext()) {
                CommentInfo cacheComment = itr.next();
                if (isLocalComment(cacheComment)) {
                    itr.remove();
                }
            }

            targetComments.addAll(cacheComments);
            targetComments.addAll(_targetCummentList);
        }

        Collections.sort(targetComments, commentStore);

        return targetComments;
    }

    /**
     * Same merge as mergeComments for the replies of one parent, without the local filter.
     * extraReplyCount is set to the number of cached replies that survive. Example: 3 server
     * replies and 2 cached, 1 of them matched, give a list of 4 and extraReplyCount 1.
     */
    private List<CommentInfo> mergeReplies(List<CommentInfo> targetReplies, int commentId) {
        List<CommentInfo> _cacheReplies = CommentCache.getInstance(this).getReplyComments(photoId, commentId);
        boolean targetEmpty = targetReplies == null || targetReplies.size() <= 0;
        boolean cacheEmpty = _cacheReplies == null || _cacheReplies.size() <= 0;

        if (targetEmpty && cacheEmpty) {
            targetReplies = new ArrayList<>();
            extraReplyCount = 0;
        } else if (targetEmpty && !cacheEmpty) {
            targetReplies = new ArrayList<>();
            targetReplies.addAll(_cacheReplies);
            // With no server replies, every cached reply counts as extra.
            extraReplyCount = targetReplies.size();
        } else if (!targetEmpty && cacheEmpty) {
            List<CommentInfo> _targetCummentList = targetReplies;
            targetReplies = new ArrayList<>();
            targetReplies.addAll(_targetCummentList);
            extraReplyCount = 0;
        } else {
            List<CommentInfo> _targetCummentList = targetReplies;
            targetReplies = new ArrayList<>();
            Iterator<CommentInfo> itr = _cacheReplies.iterator();
            while (itr.hasNext()) {
                CommentInfo cacheComment = itr.next();
                boolean updated = updateComment(cacheComment, _targetCummentList);
                if (updated) {
                    itr.remove();
                }
            }

            targetReplies.addAll(_cacheReplies);
            targetReplies.addAll(_targetCummentList);

            extraReplyCount = _cacheReplies.size();
        }

        Collections.sort(targetReplies, commentStore);

        return targetReplies;
    }

    private ComReplyMoreData createReplyMoreData(int commentId) {
        // With no server total the base is 0, so a parent with only cached replies still gets a
        // count.
        ComReplyMoreData _moreData = replyMoreByParent.get(commentId);
        if (_moreData == null) {
            _moreData = new ComReplyMoreData(commentId, 0);
        }

        ComReplyMoreData moreData = new ComReplyMoreData();
        moreData.setParentId(commentId);
        // Server total plus the cached extras from the last mergeReplies call; a total of 5 and 1
        // extra give 6. The value is also kept in localReplyMore for openReplies.
        moreData.setReplyNum(_moreData.getReplyNum() + extraReplyCount);
        localReplyMore.put(commentId, new ComReplyMoreData(commentId, moreData.getReplyNum()));

        return moreData;
    }

    private List<CommentShowType> buildItemList(List<CommentInfo> targetComments, List<CommentInfo> cacheComments, boolean hotComment) {

        // Hot comments are copied and sorted by liked count without merging the cache; regular
        // comments go through mergeComments.
        if (hotComment) {
            List<CommentInfo> _hotComments = targetComments;
            targetComments = new ArrayList<>();
            if (_hotComments != null && _hotComments.size() > 0) {
                targetComments.addAll(_hotComments);
                Collections.sort(targetComments, comparator);
            }
        } else {
            targetComments = mergeComments(targetComments, cacheComments);
        }

        List<CommentShowType> commentShowItemList = new ArrayList<>();

        // Each comment is followed, when it has merged replies, by only its first reply and a
        // marker that carries the full reply count.
        Iterator<CommentInfo> itr = targetComments.iterator();
        while (itr.hasNext()) {
            CommentInfo comment = itr.next();
            commentShowItemList.add(comment);
            int commentId = comment.getId();

            List<CommentInfo> _replies = repliesByParent.get(commentId);
            List<CommentInfo> replies = mergeReplies(_replies, commentId);
            if (replies != null && replies.size() > 0) {
                commentShowItemList.add(replies.get(0));
                ComReplyMoreData moreData = createReplyMoreData(commentId);
                commentShowItemList.add(moreData);
            }
        }

        return commentShowItemList;
    }

    private void refreshItems() {
        // Builds the whole list from stored state in the order local posts, hot comments, regular
        // comments, with the photo header at index 0. Each group goes through appendReplies, so
        // replies posted here stay visible.
        List<CommentShowType> commentShowItemList = new ArrayList<>();
        List<CommentInfo> _localCacheComments = new ArrayList<>();

        Iterator<String> itrCache = localComments.keySet().iterator();
        while (itrCache.hasNext()) {
            String commentUnique = itrCache.next();
            CommentInfo comment = CommentCache.getInstance(this).getCommentByUnique(commentUnique);
            if (comment != null) {
                _localCacheComments.add(comment);
            }
        }

        Collections.sort(_localCacheComments, commentStore);

        List<CommentInfo> hotComments = new ArrayList<>();
        // Sorts a copy, so the order of the hotComments field is left unchanged.
        hotComments.addAll(this.hotComments);
        Collections.sort(hotComments, comparator);

        List<CommentInfo> cacheComments = CommentCache.getInstance(this).getPhotoComments(photoId);
        List<CommentInfo> allComments = mergeComments(comments, cacheComments);

        // This order fixes the display order: newest local posts first, then hot, then regular
        // comments.
        appendReplies(_localCacheComments, commentShowItemList);
        appendReplies(hotComments, commentShowItemList);
        appendReplies(allComments, commentShowItemList);

        showCommentCount(cacheComments);

        if (contestPhoto != null) {
            // The header is inserted after all comments so it always ends up at index 0.
            commentShowItemList.add(0, contestPhoto);
        }

        commentAdapter.updateComments(commentShowItemList);
    }

    private List<CommentShowType> parseCommentList(CommentListData data, boolean refresh) {
        // A refresh drops all hot and reply state and re-reads the photo and the hot groups; a
        // later page only appends regular comments.
        if (refresh) {
            hotComments.clear();
            hotCommentsById.clear();
            comments.clear();

            repliesByParent.clear();
            replyMoreByParent.clear();
            repliesByParent.clear();

            contestPhoto = data.getPhotoInfo();

            List<CommentItemData> _tempDatas = data.getHotComment();
            if (_tempDatas != null && _tempDatas.size() > 0) {
                for (CommentItemData _tempGroup : _tempDatas) {
                    // 处理第一个item数据
                    CommentInfo _tempCommentInfo = _tempGroup.getFirstComment();
                    // showType 1 marks a top-level comment and 2 a reply; the same values are set
                    // for regular groups below.
                    _tempCommentInfo.setShowType(1);

                    hotComments.add(_tempCommentInfo);
                    hotCommentsById.put(_tempCommentInfo.getId(), _tempCommentInfo);

                    // 处理第二个reply数据
                    CommentReplyData _tempReplyData = _tempGroup.getSecondComment();
                    if (_tempReplyData != null) {
                        int commentId = _tempCommentInfo.getId();
                        List<CommentInfo> _replyList = _tempReplyData.getData();
                        if (_replyList != null && _replyList.size() > 0) {
                            for (CommentInfo reply : _replyList) {
                                reply.setShowType(2);
                            }

                            repliesByParent.put(commentId, _replyList);
                        }
                        // The total is stored even when the reply list is empty, so the marker
                        // still shows the real count.
                        replyMoreByParent.put(commentId, new ComReplyMoreData(commentId, _tempReplyData.getTotal()));

                        PageableData pageInfo = new PageableData();
                        pageInfo.setCurrentCursor(_tempReplyData.getNextId());
                        pageInfo.setTotalPage(_tempReplyData.getTotal());
                        replyPagesByParent.put(commentId, pageInfo);
                    }
                }
            }
        }

        // Replies for a parent id that came earlier are overwritten by this page's data.
        CommentData _tempData = data.getComment();
        if (_tempData != null) {
            int cursor = _tempData.getNextId();
            int total = _tempData.getTotal();
            // A next cursor of 0 makes loadComments treat this as the last page.
            pageInfo.setCurrentCursor(cursor);
            pageInfo.setTotalPage(total);

            List<CommentItemData> _tempDatas = _tempData.getData();
            if (_tempDatas != null && _tempDatas.size() >= 0) {
                for (CommentItemData _tempGroup : _tempDatas) {
                    // 处理第一个item数据
                    CommentInfo _tempCommentInfo = _tempGroup.getFirstComment();
                    _tempCommentInfo.setShowType(1);

                    if (!hasHotComment(_tempCommentInfo)) {
                        comments.add(_tempCommentInfo);
                    }

                    // 处理第二个reply数据
                    CommentReplyData _tempReplyData = _tempGroup.getSecondComment();
                    if (_tempReplyData != null) {
                        int commentId = _tempCommentInfo.getId();
                        List<CommentInfo> _replyList = _tempReplyData.getData();
                        if (_replyList != null && _replyList.size() > 0) {
                            for (CommentInfo reply : _replyList) {
                                reply.setShowType(2);
                            }

                            repliesByParent.put(commentId, _replyList);
                        }
                        replyMoreByParent.put(commentId, new ComReplyMoreData(commentId, _tempReplyData.getTotal()));

                        PageableData pageInfo = new PageableData();
                        pageInfo.setCurrentCursor(_tempReplyData.getNextId());
                        pageInfo.setTotalPage(_tempReplyData.getTotal());
                        replyPagesByParent.put(commentId, pageInfo);
                    }
                }
            }
        } else {
            // A response with no comment section resets the cursor to 0, so no further page is
            // requested.
            pageInfo.setCurrentCursor(0);
            pageInfo.setTotalPage(0);
        }

        // Because comments accumulates, the list built from here on covers every page loaded so
        // far, not only this one.
        List<CommentInfo> _localCacheComments = new ArrayList<>();

        Iterator<String> itrCache = localComments.keySet().iterator();
        while (itrCache.hasNext()) {
            String commentUnique = itrCache.next();
            CommentInfo comment = CommentCache.getInstance(this).getCommentByUnique(commentUnique);
            if (comment != null) {
                _localCacheComments.add(comment);
            }
        }

        Collections.sort(_localCacheComments, commentStore);

        List<CommentInfo> cacheComments = CommentCache.getInstance(this).getPhotoComments(photoId);
        List<CommentShowType> hotList = buildItemList(hotComments, cacheComments, true);
        List<CommentShowType> allComments = buildItemList(comments, cacheComments, false);

        showCommentCount(cacheComments);

        List<CommentShowType> itemList = new ArrayList<>();

        // Local comments are added bare here, whereas refreshItems passes them through
        // appendReplies.
        itemList.addAll(_localCacheComments);
        if (hotList != null) {
            itemList.addAll(hotList);
        }

        if (allComments != null) {
            itemList.addAll(allComments);
        }

        if (contestPhoto != null) {
            itemList.add(0, contestPhoto);
        }

        return itemList;
    }

    /**
     * For each comment, shows the replies posted on this screen plus the one merged reply that
     * follows the last of them; when none were posted here, only the first reply is shown.
     * Example: with merged [r1, r2, r3] and r1 posted here, r1 and r2 are shown; if r3 was posted
     * here, only r3 is shown. Each group ends with a reply-count marker.
     */
    private void appendReplies(List<CommentInfo> targetComments, List<CommentShowType> container) {
        for (CommentInfo comment : targetComments) {
            container.add(comment);
            int commentId = comment.getId();
            List<CommentInfo> _replies = repliesByParent.get(commentId);
            List<CommentInfo> _mergedReplies = mergeReplies(_replies, commentId);
            if (_mergedReplies == null || _mergedReplies.size() <= 0) {
                continue;
            }

            List<CommentInfo> toShowReplies = new ArrayList<>();

            for (CommentInfo reply : _mergedReplies) {
                if (containsReply(reply, commentId)) {
                    toShowReplies.add(reply);
                }
            }

            if (toShowReplies.size() > 0) {
                // The position of the last reply posted here in the merged order decides which
                // reply comes next.
                int endIndex = _mergedReplies.indexOf(toShowReplies.get(toShowReplies.size() - 1));
                if (++endIndex <= _mergedReplies.size() - 1) {
                    toShowReplies.add(_mergedReplies.get(endIndex));
                }
            } else {
                // 当没有本地评论的时候只显示最先回复评论
                toShowReplies.add(_mergedReplies.get(0));
            }

            container.addAll(toShowReplies);
            ComReplyMoreData moreData = createReplyMoreData(commentId);
            container.add(moreData);
        }
    }

    @Override
    void loadComments(boolean refresh) {
        // A paging load is skipped while another is running; a refresh always continues.
        if (!refresh && loading) {
            return;
        }

        if (!refresh && pageInfo.isLastSection()) {
            statusView.setState(1);
            scrollListener.loadFinished();
            commentAdapter.showNoMoreData();
            return;
        }

        if (refresh) {
            // A refresh restarts from cursor 0 and cancels the pending request, so an older
            // callback cannot overwrite the new data.
            pageInfo.setCurrentCursor(0);
            if (loadRequest != null) {
                loadRequest.cancel();
            }
        } else {
            commentAdapter.showLoading();
        }

        loading = true;

        loadRequest = ApiRequest.fetchCommentList(this, photoId, pageInfo.getCurrentCursor(), new ApiCenter.Callback2<CommentListResp>() {
            @Override
            public void onSuccessed(CommentListResp commentListResp) {
                // The activity may have been destroyed by the time the response arrives.
                if (!isCreated) {
                    return;
                }

                refreshLayout.setRefreshing(false);
                loading = false;
                loadRequest = null;

                // Local tracking is reset on refresh, because the server list now includes those
                // posts.
                if (refresh) {
                    scrollListener.reset();
                    newRepliesByParent.clear();
                    localComments.clear();
                    localReplyMore.clear();
                }

                CommentListData _commentData = commentListResp == null ? null : commentListResp.getData();
                List<CommentShowType> cachedList = _commentData == null ? null : parseCommentList(_commentData, refresh);

                if (cachedList == null) {
                    cachedList = new ArrayList<>();
                }

                // The adapter is checked before updateComments, so state 2 is set only when both
                // the response and the list already shown are empty.
                if (cachedList.size() <= 0 && commentAdapter.hasNoComments()) {
                    statusView.setState(2);
                } else {
                    statusView.setState(1);
                }

                commentAdapter.updateComments(cachedList);

                // A positive cursor means another page exists.
                if (pageInfo.getCurrentCursor() > 0) {
                    pageInfo.setIsLastSection(false);
                    commentAdapter.showLoading();
                } else {
                    pageInfo.setIsLastSection(true);
                    commentAdapter.showNoMoreData();
                }

                // Runs once after the first successful load, unless the screen was opened from the
                // reply list.
                if (pendingScroll && !fromReplyList) {
                    scrollToNewComment();
                    pendingScroll = false;
                }
            }

            @Override
            public void onFailure(final String error) {
                if (!isCreated) {
                    return;
                }

                refreshLayout.setRefreshing(false);
                loading = false;
                loadRequest = null;
                scrollListener.loadFinished();

                // Without any shown comments, the failure becomes state 3; otherwise the list
                // stays visible and offers a manual retry.
                if (commentAdapter.hasNoComments()) {
                    statusView.setState(3);
                } else {
                    statusView.setState(1);
                    commentAdapter.showManualLoad();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops the callbacks from touching views after destroy; they also check
        // isCreated.
        if (loadRequest != null) {
            loadRequest.cancel();
            loadRequest = null;
        }
    }

    @Override
    LoadMoreRecycleAdapter createAdapter(LinearLayoutManager layoutManager) {
        // The adapter is kept in commentAdapter, which the rest of the class uses; this activity
        // is both its photo and its comment listener.
        commentAdapter = new CommentAdapter(this, layoutManager);
        commentAdapter.setPhotoListener(this);
        commentAdapter.setCommentListener(this);

        return commentAdapter;
    }

    private void scrollToNewComment() {
        // Scrolls to index 2 when there is a header and to index 1 otherwise, and only when the
        // adapter holds more than one item.
        if (commentAdapter.getDataCount() > 1) {
            int position = commentAdapter.hasHeader() ? 1 : 0;
            layoutManager.scrollToPositionWithOffset(position + 1, 0);
        }
    }

    @Override
    public void refreshData() {
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        loadComments(true);
    }

    @Override
    public void openUserProfile(String userId, String nickName, String avatarUrl) {
        checkLoginAndReply(userId, nickName, avatarUrl);
    }

    @Override
    void reloadComments() {
        loadComments(true);
    }

    @Override
    public void onPhotoCommented(ContestPhotoData data) {
        ArrayList<ContestPhotoData> datas = new ArrayList<>();
        datas.add(data);

        // The preview gets a list holding only this photo.
        Intent intent = ConPhotoPreviewActivity.createIntent(this, data.id, -1, -1, "", null, datas, null);
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    String getReplyHint() {
        return getString(R.string.con_photo_comment_input_hint_text);
    }

    @Override
    public void onReplyClick(CommentInfo data, int position) {
        // A tap on a reply opens the reply list of its parent comment.
        openReplies(data.getParentId());
    }

    @Override
    public void onReplyMoreClick(ComReplyMoreData data) {
        openReplies(data.getParentId());
    }

    /**
     * Looks for the parent first among hot and regular comments, then in the local cache for this
     * photo; if it is not found there, parentComment stays null and is passed as is.
     */
    private void openReplies(int commentId) {
        List<CommentInfo> _allComments = new ArrayList<>();
        _allComments.addAll(hotComments);
        _allComments.addAll(comments);

        CommentInfo parentComment = null;
        Iterator<CommentInfo> itr = _allComments.iterator();
        while (itr.hasNext()) {
            CommentInfo comment = itr.next();
            if (comment.getId() == commentId) {
                parentComment = comment;
                break;
            }
        }

        if (parentComment == null) {
            _allComments = CommentCache.getInstance(this).getPhotoComments(photoId);
            itr = _allComments.iterator();
            while (itr.hasNext()) {
                CommentInfo comment = itr.next();
                if (comment.getId() == commentId) {
                    parentComment = comment;
                    break;
                }
            }
        }

        List<CommentInfo> replies = repliesByParent.get(commentId);
        PageableData pageInfo = replyPagesByParent.get(commentId);
        // The reply count comes from localReplyMore, so it includes cached replies; it is null if
        // no marker was ever built for this id.
        CommentReplyActivity.launchFromComment(this, parentComment, localReplyMore.get(commentId), (ArrayList<CommentInfo>) replies, pageInfo);
    }

    @Override
    public void onUserInfoUpdated(String userId, String nickName, String headUrl) {
        checkLoginAndReply(userId, nickName, headUrl);
    }

    @Override
    public void onPhotoRated(ContestPhotoData photoData) {
        if (isCurrentUser(photoData.uid)) {
            AccountSessionHelper.openMyProfile(CommentActivity.this);
        } else {
            AccountSessionHelper.openUserProfile(CommentActivity.this, photoData.uid, photoData.nickname, photoData.headerUrl);
        }
    }

    @Override
    public void onPhotoRemoved(ContestPhotoData photoData) {
        finish();
    }

    @Override
    public void onPhotoReported(ContestPhotoData photoData) {
        scrollToNewComment();
    }

    @Override
    public void onCloseClicked() {
        // Points the input back at the photo, clearing any reply prefix and restoring the comment
        // hint.
        startReply(contestPhoto, 0);
        pendingReply.showInput = false;
        inputPanel.setReplyText(null);
        inputPanel.setHint(getString(R.string.con_photo_comment_input_hint_text));
    }

    @Override
    public void onCommentChanged(CommentInfo comment) {
        int commentType = comment.getCommentType();

        // A reply (type 1) is added to its parent's list, so appendReplies keeps it visible; a
        // top-level comment (type 0) is listed at the top.
        if (commentType == 1) {
            int parentId = comment.getParentId();
            List<CommentInfo> _replies = newRepliesByParent.get(parentId);
            if (_replies == null) {
                _replies = new ArrayList<>();
            }
            _replies.add(comment);

            newRepliesByParent.put(parentId, _replies);
        }

        if (commentType == 0) {
            localComments.put(comment.getCommentUnique(), comment);
        }

        // Rebuilds from stored state without a network request.
        refreshItems();
    }

    @Override
    public void onCommentAction(CommentInfo comment, int position) {
        // A comment that is still being posted can't be replied to yet; a tap on it does nothing.
        CommentInfo cachedComment = CommentCache.getInstance(this).getSyncedComment(comment);
        if (cachedComment != null) {
            ToastUtils.checkLogin(this, new ToastUtils.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    // Runs only after login succeeds: it sets the reply target, measures the reply
                    // row, shows the close button, prefills the author's nickname and focuses the
                    // input.
                    setReplyTarget(cachedComment, position);
                    measureReplyItemHeight();
                    inputPanel.setCloseButtonVisibility(View.VISIBLE);
                    CommentAuthorInfo fromAuthor = cachedComment.getFromAuthor();
                    if (fromAuthor != null) {
                        String nickName = fromAuthor.getNickName();
                        inputPanel.setReplyText(nickName);
                    }
                    inputPanel.setHint(getString(R.string.con_photo_reply_input_hint_text));
                    inputPanel.setInputFocus(true);
                }

                @Override
                public void onLoginFailed() {
                }
            });
        }
    }

    @Override
    public void showLoginRequired(final String action) {
        // No session starts login for a result with request code 1000; an existing session is
        // handled as expired.
        if (Session.getActiveSession() == null) {
            AccountSessionHelper.startLoginForResult(CommentActivity.this, 1000);
        } else {
            Session activeSession = Session.getActiveSession();
            AccountSessionHelper.handleSessionExpired(CommentActivity.this, activeSession, activeSession.getAccessToken().access_token);
        }
    }

    @Override
    public void onListEmpty() {
        // ignore
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the base class having created inputPanel, recyclerView and statusView in
        // super.onCreate.
        inputPanel.setHint(getString(R.string.con_photo_comment_input_hint_text));
        comparator = new CommentLikedCountComparator();
        Intent intent = getIntent();
        fromReplyList = intent.getBooleanExtra("from_reply_list", false);
        // Defaults to -1 when the extra is missing.
        photoId = intent.getIntExtra("photo_id", -1);

        // All state maps must exist before loadComments(true), because its callback and the list
        // builders read them.
        pendingScroll = true;
        pageInfo = new PageableData(0, false);
        hotCommentsById = new HashMap<>();
        hotComments = new ArrayList<>();
        comments = new ArrayList<>();
        repliesByParent = new HashMap<>();
        replyMoreByParent = new HashMap<>();
        replyPagesByParent = new HashMap<>();
        newRepliesByParent = new HashMap<>();
        localComments = new HashMap<>();
        localReplyMore = new HashMap<>();

        Resources resources = getResources();
        int leftPadding = resources.getDimensionPixelSize(R.dimen.comment_second_item_paddingLeft);
        Drawable dividerDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.feed_divider_drawable, null);

        // Replies and comments without replies get dividers inset by this padding.
        DividerDecoration itemDecoration = new DividerDecoration(leftPadding);
        itemDecoration.setDrawable(dividerDrawable);

        recyclerView.addItemDecoration(itemDecoration);

        statusView.setState(0);
        loadComments(true);
        // This placeholder title is shown until the async load replaces it with the comment count.
        setToolbarTitle(getString(R.string.comment_info_page_init_title));
    }

    public static Intent createIntent(Context context, int photoId) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("photo_id", photoId);
        // Always opens as a normal comment list, not from the reply list.
        intent.putExtra("from_reply_list", false);

        return intent;
    }

    public static void launch(Context context, int photoId, boolean fromReplayList, ContestJsonObjects.ContestData contestDetailsData) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("photo_id", photoId);
        intent.putExtra("from_reply_list", fromReplayList);
        // The contest data extra is added only when it is present.
        if (contestDetailsData != null) {
            intent.putExtra("extra_contest_details_data", contestDetailsData);
        }

        context.startActivity(intent);
    }

    /**
     * Draws dividers over the list by view type; only the vertical orientation draws anything
     * itself.
     */
    private class DividerDecoration extends RecyclerView.ItemDecoration {
        private int orientation = LinearLayout.VERTICAL;

        private Drawable divider;

        private int leftInset;

        public DividerDecoration(int leftInset) {
            this.leftInset = leftInset;
        }

        private void drawVertical(Canvas canvas, RecyclerView parent) {
            canvas.save();
            int left;
            int right;

            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            // Stops before the last child, so there is no divider below the last visible row.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
                int type = viewHolder.getItemViewType();
                // Type 0 gets a full-width divider.
                if (type == 0) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                } else if (type == 3) {
                    // Inset by leftInset, except under the second-to-last visible child, where the
                    // divider is full width. With 5 children, index 3 is full width.
                    int x = left + (i != childCount - 2 ? leftInset : 0);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + divider.getIntrinsicHeight();
                    divider.setBounds(x, top, right, bottom);
                    divider.draw(canvas);
                } else if (type == 1) {
                    if (viewHolder instanceof CommentHolder) {
                        CommentInfo commentInfo = ((CommentHolder) viewHolder).comment;
                        boolean _hasReplies = hasReplies(commentInfo.getId());
                        if (!_hasReplies) {
                            int x = left + (i != childCount - 2 ? leftInset : 0);
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                            final int top = child.getBottom() + params.bottomMargin;
                            final int bottom = top + divider.getIntrinsicHeight();
                            divider.setBounds(x, top, right, bottom);
                            divider.draw(canvas);
                        }
                    }
                }
            }

            canvas.restore();
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Nothing is drawn until a layout manager is set and setDrawable has been called.
            if (parent.getLayoutManager() == null || divider == null) {
                return;
            }
            if (orientation == LinearLayout.VERTICAL) {
                drawVertical(c, parent);
            } else {
                super.onDrawOver(c, parent, state);
            }
        }

        public void setDrawable(@NonNull Drawable drawable) {
            // The annotation is not enforced at runtime, so null is rejected here.
            if (drawable == null) {
                throw new IllegalArgumentException("Drawable cannot be null.");
            }
            divider = drawable;
        }
    }
}
