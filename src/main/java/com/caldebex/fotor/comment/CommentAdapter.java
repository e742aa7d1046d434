/*
 * Backs a comment list screen with one flat list of mixed items. Each item's commentShowType picks
 * one of four holder kinds: photo header (0), comment (1), reply (2) or, for any other value, the
 * ComReplyMoreHolder. updateComments swaps the whole list and resets a reference time, which each
 * bind then hands to the holders. The reply listener is passed to comment and reply holders when
 * they are created, so setCommentListener must come before the first layout. The adapter also
 * serves as the ExpandStateStore for photo holders, keeping expand flags per target id for its own
 * lifetime.
 */
package com.caldebex.fotor.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.comment.holder.BaseCommentHolder;
import com.caldebex.fotor.comment.holder.ComReplyMoreHolder;
import com.caldebex.fotor.comment.holder.CommentHolder;
import com.caldebex.fotor.comment.holder.CommentPhotoHolder;
import com.caldebex.fotor.comment.holder.CommentReplyHolder;
import com.caldebex.fotor.comment.holder.CommentReplyListener;
import com.caldebex.fotor.contest.photo.ContestPhotoCallback;
import com.caldebex.fotor.contest.photo.ExpandStateStore;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotor.post.UilImageLoader;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.comment.CommentShowType;
import com.caldebex.fotorsdk.comment.entity.ComReplyMoreData;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.NoMoreDataRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes false to the base adapter, and the header hooks below build and bind nothing.
 */
class CommentAdapter extends NoMoreDataRecyclerAdapter implements ExpandStateStore {

    private ImageLoader postHelper;
    private List<CommentShowType> comments;
    /**
     * Timestamp of the last accepted updateComments call (or of construction), passed to every
     * photo and comment holder on each bind.
     */
    private long startTime;

    /**
     * Expand flags keyed by target id; never cleared, so they survive list replacements.
     */
    private Map<String, Boolean> expandedStates;
    private CommentReplyListener commentListener;
    private ContestPhotoCallback photoListener;

    CommentAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        postHelper = new UilImageLoader(this.context);
        comments = new ArrayList<CommentShowType>();
        startTime = System.currentTimeMillis();

        expandedStates = new HashMap<String, Boolean>();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int datatype) {
        // Position indexes the data list directly, so it is assumed to be the data-item position,
        // within getDataCount().
        CommentShowType data = comments.get(position);
        // The datatype values match those in onCreateItemViewHolder, so each cast below fits the
        // holder built for that type.
        if (datatype == 0) {
            CommentPhotoHolder photoHolder = ((CommentPhotoHolder) holder);
            photoHolder.setTargetId(startTime);
            photoHolder.setFavoriteCache(this);
            photoHolder.setCollectListener(photoListener);
            ContestPhotoData photoData = (ContestPhotoData) data;
            // The photo item is marked expanded on every bind, whatever its earlier state was.
            photoData.isExpand = true;
            photoHolder.bindItem(photoData, position);
        } else if (datatype == 1 || datatype == 2) {
            BaseCommentHolder commentHolder = (BaseCommentHolder) holder;
            commentHolder.setReferenceTime(startTime);
            commentHolder.bind((CommentInfo) data, position);
        } else {
            ComReplyMoreHolder replyMoreHolder = (ComReplyMoreHolder) holder;
            replyMoreHolder.bind((ComReplyMoreData) data);
        }
    }

    @Override
    protected int getDataItemViewType(int position) {
        // Both create and bind use this value, so an item whose type is not 0, 1 or 2 always gets
        // the "more replies" holder.
        return comments.get(position).commentShowType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // The listener is read at creation time; holders built before a later setCommentListener
        // call keep the old reference.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.con_photo_detail_comment_header_item, parent, false);
            holder = new CommentPhotoHolder(context, view, postHelper);
        } else if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.comment_first_item_view, parent, false);
            holder = new CommentHolder(view, context);
            ((CommentHolder) holder).setActionListener(commentListener);
        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.comment_second_item_view, parent, false);
            holder = new CommentReplyHolder(view, context);
            ((CommentReplyHolder) holder).setActionListener(commentListener);
        } else {
            // Catch-all branch: any view type other than 0, 1 or 2 lands here.
            view = LayoutInflater.from(context).inflate(R.layout.comment_second_view_more_item, parent, false);
            holder = new ComReplyMoreHolder(view, context);
            ((ComReplyMoreHolder) holder).setListener(commentListener);
        }

        return holder;
    }

    @Override
    public int getDataCount() {
        return comments.size();
    }

    @Override
    public boolean isExpanded(String targetId) {
        // An id never stored counts as collapsed.
        if (expandedStates.get(targetId) == null) {
            return false;
        }
        return expandedStates.get(targetId).booleanValue();
    }

    boolean hasNoComments() {
        // True for an empty list, including before the first accepted updateComments.
        return comments == null || comments.size() <= 0;
    }

    @Override
    public void setExpanded(String targetId, boolean isExpanded) {
        expandedStates.put(targetId, isExpanded);
    }

    void setCommentListener(CommentReplyListener listener) {
        commentListener = listener;
    }

    void updateComments(List<? extends CommentShowType> comments) {
        // A null or empty list is ignored, so the list cannot be emptied this way; the old items
        // stay on screen.
        if (comments != null && comments.size() > 0) {
            // The reference time is refreshed only when data actually changes, just before the
            // full rebind.
            startTime = System.currentTimeMillis();
            this.comments.clear();
            // The items are copied into the adapter's own list, so later changes to the caller's
            // list do not reach it.
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }

    void setPhotoListener(ContestPhotoCallback listener) {
        photoListener = listener;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Only photo holders react when a view leaves the window; the other holders are ignored.
        if (holder instanceof CommentPhotoHolder) {
            ((CommentPhotoHolder) holder).expandInfo();
        }
    }
}
