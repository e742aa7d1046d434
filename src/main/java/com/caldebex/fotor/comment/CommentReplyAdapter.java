/*
 * Adapter for the reply page list, holding a flat list of CommentShowType items whose
 * commentShowType() gives each row's view type. Type 1 rows use CommentHolder and type 2 rows use
 * CommentReplyHolder, both bound with the shared holder listener and one reference time per list.
 * Any other type gets the detail row layout. Loading and no-more-data footer behaviour comes from
 * NoMoreDataRecyclerAdapter.
 */
package com.caldebex.fotor.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.comment.holder.BaseCommentHolder;
import com.caldebex.fotor.comment.holder.CommentReplyListener;
import com.caldebex.fotor.comment.holder.ComViewDetailHolder;
import com.caldebex.fotor.comment.holder.CommentHolder;
import com.caldebex.fotor.comment.holder.CommentReplyHolder;
import com.caldebex.fotorsdk.comment.CommentShowType;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.NoMoreDataRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyAdapter extends NoMoreDataRecyclerAdapter {

    private List<CommentShowType> items = new ArrayList<>();
    private CommentReplyListener holderListener;
    /**
     * Reset on each setItems, so every holder bound from one list gets the same reference time.
     */
    private long lastBindTime = System.currentTimeMillis();

    public CommentReplyAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
    }

    public void setHolderListener(CommentReplyListener holderListener) {
        this.holderListener = holderListener;
    }

    /**
     * No header is used; onCreateHeaderViewHolder returns null.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    public boolean isItemsEmpty() {
        return items == null || items.size() <= 0;
    }

    /**
     * Null or empty input is ignored and the previous rows stay. Otherwise the items are copied
     * into this adapter's own list and the whole list is redrawn.
     */
    public void setItems(List<? extends CommentShowType> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        lastBindTime = System.currentTimeMillis();
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, int viewType) {
        // 1: first comment, 2: reply
        if (viewType == 1 || viewType == 2) {
            BaseCommentHolder holder = (BaseCommentHolder) viewHolder;
            CommentInfo info = (CommentInfo) items.get(position);
            holder.setReferenceTime(lastBindTime);
            holder.bind(info, position);
        }
    }

    @Override
    protected int getDataItemViewType(int position) {
        // Each item reports its own view type, e.g. 1 for the first comment, 2 for replies.
        return items.get(position).commentShowType();
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View root = inflater.inflate(R.layout.comment_first_item_view, parent, false);
            BaseCommentHolder holder = new CommentHolder(root, context);
            holder.setActionListener(holderListener);
            return holder;
        } else if (viewType == 2) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View root = inflater.inflate(R.layout.comment_second_reply_item_view, parent, false);
            BaseCommentHolder holder = new CommentReplyHolder(root, context);
            holder.setActionListener(holderListener);
            return holder;
        }

        // Every view type other than 1 and 2 falls through to the detail row layout.
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.comment_view_com_detail_item, parent, false);
        ComViewDetailHolder holder = new ComViewDetailHolder(root);
        holder.setListener(holderListener);
        return holder;
    }

}
