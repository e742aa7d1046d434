/*
 * Base for photo grid adapters built on LoadMoreRecycleAdapter. It owns the picture list, takes
 * item ids from image ids and view types from each picture's album type. It handles view type 3
 * itself with a camera tile whose tap calls PhotoGridListener.onPhotoClick. Every other view type
 * is created and bound by the subclass through onCreateItemHolder and onBindItemHolder.
 */
package com.caldebex.fotorsdk.imagepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.imagepicker.R;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePhotoGridAdapter extends LoadMoreRecycleAdapter {
    protected PhotoGridListener listener;
    protected List<Picture> items = new ArrayList<Picture>();

    public BasePhotoGridAdapter(Context context, RecyclerView.LayoutManager lm) {
        super(context, lm, false);
        showNoMoreData();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int type) {
        // view type 3 is the camera item
        if (type != 3) {
            onBindItemHolder(holder, position, type);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Type 3 rows are inflated from the camera layout here, so subclasses never create or bind
        // them.
        if (viewType != 3) {

            return onCreateItemHolder(parent, viewType);

        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            View cameraItemView = inflater
                    .inflate(R.layout.fotor_imagepicker_camera_item, parent, false);

            return new BasePhotoGridAdapter.BaseItemHolder(cameraItemView);
        }
    }

    public void setListener(PhotoGridListener listener) {
        this.listener = listener;
    }

    public void setItems(List<Picture> items) {
        // A null list is ignored and keeps the current pictures. Otherwise the pictures are
        // copied, so later changes to the caller's list don't reach the grid until setItems runs
        // again.
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    protected long getDataItemId(int position) {
        // Image ids serve as item ids, so two pictures with the same image id share an id.
        return items.get(position).getImageId();
    }

    @Override
    protected int getDataItemViewType(int position) {
        Picture picture = items.get(position);
        // The picture's album type is its view type; a value of 3 selects the camera tile.
        return picture.getAlbumType();
    }

    //for sub-class
    protected abstract void onBindItemHolder(RecyclerView.ViewHolder holder, int position, int type);
    //for sub-class
    protected abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

    public class BaseItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public BaseItemHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The tap is reported without a position or picture, then passed to the analytics
            // click tracker.
            if (listener != null) {
                listener.onPhotoClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Implemented by the grid's owner to hear of check-box changes, photo list changes and taps on
     * BaseItemHolder rows.
     */
    public interface PhotoGridListener {

        public void onCheckChanged(AppCompatCheckBox box, Picture picture, boolean isChecked);

        public void onPhotosChanged(List<Picture> item, int position);

        public void onPhotoClick();
    }
}
