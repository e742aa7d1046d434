/*
 * Base RecyclerView adapter for a vertical list of contest photo detail items; storing and looking
 * up photos is left to subclasses through the abstract id and lookup methods. Each
 * PhotoDetailHolder it creates is wired to the shared callback and to this adapter as its
 * ExpandStateStore. Each bind passes the holder the adapter's creation time and the photo at that
 * position. Expand states live in a string-keyed map owned by the adapter rather than the views,
 * so they outlive view recycling; a key that was never set reads as collapsed.
 */
package com.caldebex.fotor.contest.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.photo.holder.PhotoDetailHolder;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotor.post.UilImageLoader;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class ContestPhotoDetailAdapter extends LoadMoreRecycleAdapter implements ExpandStateStore {

    protected abstract void addPhotoIds(List<Integer> ids);

    protected abstract void addPhotos(List<? extends ContestPhotoData> photos);

    protected abstract ContestPhotoData getPhotoById(int photoId);

    protected abstract ContestPhotoData getPhotoAt(int position);

    protected abstract ArrayList<? extends ContestPhotoData> getAllPhotos();

    protected abstract int getLastPhotoId();

    protected abstract int indexOfPhotoId(int id);

    protected abstract void removePhoto(final ContestPhotoData pData);

    private long startTime;
    /**
     * Per-key expanded flags; a key absent from the map reads as false in isExpanded.
     */
    private Map<String, Boolean> expandStates;

    protected ContestPhotoDetailAdapter(Context context, LinearLayoutManager layoutManager, ContestPhotoCallback callback) {
        super(context, layoutManager, false);
        this.listener = callback;
        imageLoader = new UilImageLoader(context);
        // Captured once per adapter; every holder gets this same value through setTargetId.
        startTime = System.currentTimeMillis();
        expandStates = new HashMap<>();
        showNoMoreData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is created, and binding a header does nothing.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        //NOTHING TO DO
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int layoutPosition) {
        // Can be null when a subclass returns null for an out-of-range position, as
        // IdListPhotoAdapter does.
        ContestPhotoData photo = getPhotoAt(position);
        PhotoDetailHolder viewHolder = (PhotoDetailHolder) holder;
        viewHolder.setTargetId(startTime);
        viewHolder.bindItem(photo, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.con_photo_detail_view_holder_item, parent, false);
        PhotoDetailHolder holder = new PhotoDetailHolder(context, itemView, imageLoader);
        holder.setCollectListener(listener);
        // The adapter itself serves as the holder's expand-state store, backed by expandStates.
        holder.setFavoriteCache(this);
        return holder;
    }

    private ImageLoader imageLoader;

    private ContestPhotoCallback listener;

    @Override
    public boolean isExpanded(String key) {
        // Returning false for a missing key avoids unboxing a null Boolean, which would throw a
        // NullPointerException.
        if (expandStates.get(key) == null) {
            return false;
        }
        return expandStates.get(key);
    }

    @Override
    public void setExpanded(String key, boolean expanded) {
        expandStates.put(key, expanded);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // When its view leaves the window, the holder is told to expandInfo; other holder types
        // are ignored.
        if (holder instanceof PhotoDetailHolder) {
            ((PhotoDetailHolder) holder).expandInfo();
        }
    }
}
