/*
 * Backs the photo tile grid with a photos list and a parallel aspectRatios list, where each ratio
 * sits at the same index as its photo and is served to the layout table through getAspectRatio.
 * setPhotos, appendPhotos and removePhoto each update both lists before notifying the
 * RecyclerView, so the layout's ratios match the items it shows. Each view holder loads its image
 * only when the URL changes, and forwards clicks to the listener with the photo's index and the
 * live list. Clicks are debounced at 500 ms through one timestamp shared by all holders.
 */
package com.caldebex.fotor.post;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.manager.BaseTable;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.imageaware.ImageViewAware;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.utils.FadeInBitmapDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LastPictureAdapter extends LoadMoreRecycleAdapter implements BaseTable.SizeDelegate {

    /**
     * Item positions index straight into this list; getPhotos returns the list itself, not a copy.
     */
    private List<ContestPhotoData> photos;
    /**
     * Width divided by height for each photo, e.g. 1200 by 800 gives 1.5, in the same order as
     * photos.
     */
    private List<Float> aspectRatios;
    private DisplayImageOptions displayOptions;
    /**
     * Uptime of the most recent item click, shared by every view holder, so the debounce spans the
     * whole grid.
     */
    private long lastClickTime;

    private OnItemClickListener itemClickListener;

    public LastPictureAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        setHasStableIds(true);
        photos = new ArrayList<>();
        aspectRatios = new ArrayList<>();
        // Images fade in over 1000 ms when displayed.
        displayOptions = UilConfig.getDefaultDisplayOptionsBuilder().displayer(new FadeInBitmapDisplayer(1000)).build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.contest_photography_featured_item, viewGroup, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        // The position is used directly as an index into photos.
        viewHolder.bind(photos.get(position));
    }

    @Override
    public boolean hasHeader() {
        return hasHeader;
    }

    @Override
    public boolean hasFooter() {
        return hasFooter;
    }

    public int getSpanSize(int viewType, int spanCount) {
        // Returns 0 whatever the view type or span count.
        return 0;
    }

    @Override
    public double getAspectRatio(int position) {
        // The position must be below the photo count, since aspectRatios holds exactly one entry
        // per photo.
        return aspectRatios.get(position);
    }

    public void appendPhotos(List<? extends ContestPhotoData> data) {
        // The old size is the first new position, e.g. 20 existing plus 20 new notifies an insert
        // of 20 items at position 20.
        int start = photos.size();
        photos.addAll(data);
        computeAspectRatios(data);
        notifyItemRangeInserted(start, data.size());
    }

    private void computeAspectRatios(List<? extends ContestPhotoData> list) {
        for (ContestPhotoData photo : list) {
            // Float division, so a photoHeight of 0 does not throw but yields Infinity, or NaN
            // when the width is also 0.
            float aspectRatio = (float)photo.photoWidth / photo.photoHeight;
            aspectRatios.add(aspectRatio);
        }
    }

    public List<ContestPhotoData> getPhotos() {
        return photos;
    }

    public void removePhoto(int photoId) {
        if (photos != null && photos.size() > 0) {
            // Only the first photo with the id is removed, and breaking right after remove stops
            // the for-each iterator from advancing over the changed list, which would throw
            // ConcurrentModificationException.
            for (ContestPhotoData data : photos) {
                if (photoId == data.id) {
                    photos.remove(data);
                    break;
                }
            }
            // Ratios are rebuilt from the full list and the whole grid is reloaded, even when no
            // photo matched the id.
            aspectRatios.clear();
            computeAspectRatios(photos);
            notifyDataSetChanged();
        }
    }

    public void setPhotos(List<? extends ContestPhotoData> data) {
        // The input is copied, so later changes to the caller's list do not reach the adapter.
        this.photos = new ArrayList<>(data);
        aspectRatios.clear();
        computeAspectRatios(data);
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        // Counts only photos; header and footer rows are not included.
        return photos.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index, List<ContestPhotoData> photos);
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private ContestPhotoData photo;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.hotphoto_item_image);
        }

        void bind(ContestPhotoData photo) {
            itemView.setOnClickListener(this);
            // Rebinding a holder to the same image URL skips the reload, so the fade-in does not
            // replay; a holder with no previous photo always loads.
            if (this.photo == null || !TextUtils.equals(this.photo.photoMedium, photo.photoMedium)) {
                ImageLoader.getInstance().displayImage(photo.photoMedium, new ImageViewAware(imageView, true), displayOptions);
            }
            // Stored after the comparison, so the next bind compares against it and a click can
            // look up its index.
            this.photo = photo;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (itemClickListener != null) {
                // A click within 500 ms of the previous one is ignored apart from tracking, e.g.
                // clicks at 1000 and 1400 open only the first. The timestamp updates even on
                // ignored clicks, so rapid tapping stays blocked.
                long time = SystemClock.uptimeMillis();
                long timeOffset = time - lastClickTime;
                lastClickTime = time;
                if (timeOffset <= 500L) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The index is found with indexOf on the live list, so it reflects any removals
                // since the bind.
                itemClickListener.onItemClick(photos.indexOf(photo), photos);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
