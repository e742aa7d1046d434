/*
 * Abstract load-more adapter that holds a flat list of contest photos for a staggered grid.
 * Subclasses create and bind the photo cells. The image helper and the protected listener are
 * shared with subclasses for loading images and reporting taps. The constructor puts the parent in
 * its idle state. When each holder is attached, its staggered-grid layout params are set to full
 * span for header and footer rows, so only photo cells share columns.
 */
package com.caldebex.fotor.contest.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;

import java.util.ArrayList;
import java.util.List;

public abstract class StaggeredGridPhotoAdapter extends LoadMoreRecycleAdapter {

    /**
     * Final, so getPhotos always returns this same list instance, and later add or set calls are
     * visible to whoever holds it.
     */
    protected final List<ContestPhotoData> photos = new ArrayList<ContestPhotoData>();

    protected final UilAutoFitHelper imageHelper;

    protected PhotoClickListener listener;

    public StaggeredGridPhotoAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);

        DisplayImageOptions options = UilConfig.getDefaultDisplayOptionsBuilder()
                .displayer(new CGEImageDisplayer(context)).build();
        imageHelper = new UilAutoFitHelper(options);

        showIdle();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public void addPhotos(List<ContestPhotoData> items) {
        // A null or empty batch returns early without calling notifyDataSetChanged.
        if (null == items || items.size() <= 0) {
            return;
        }

        photos.addAll(items);

        notifyDataSetChanged();
    }

    public List<ContestPhotoData> getPhotos() {
        return photos;
    }

    public void setPhotos(List<? extends ContestPhotoData> items) {
        // The list is cleared and refilled in place instead of being replaced, which keeps the
        // instance returned by getPhotos current.
        photos.clear();
        photos.addAll(items);

        notifyDataSetChanged();
    }

    public void setOnPhotoClickListener(PhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Full span only applies under a StaggeredGridLayoutManager; with any other layout params
        // this step is skipped.
        if (layoutParams != null &&
                layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            int viewType = holder.getItemViewType();
            if (viewType == -1 ||
                    viewType == -2) {
                //如果是header或footer那么占满
                lp.setFullSpan(true);
            } else {
                //否则不占满
                lp.setFullSpan(false);
            }
        }
    }

    public interface PhotoClickListener {
        void onPhotoClick(ContestPhotoData data);
    }

    @Override
    public int getDataCount() {
        // Counts photos only; the header and footer rows handled by the parent are not included.
        return photos.size();
    }
}
