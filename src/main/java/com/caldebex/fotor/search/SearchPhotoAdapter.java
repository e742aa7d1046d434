/*
 * Extends the tile upload adapter so that remote contest photos can appear next to local items.
 * Items of the Local data type keep the parent's holders and binding, and every other type uses a
 * featured-photo layout bound by PhotoViewHolder. A click on one of these photos passes the bound
 * photo to the parent's listener, unless it comes within 500 ms of the previous click.
 */
package com.caldebex.fotor.search;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.upload.TileUploadPageAdapter;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SearchPhotoAdapter extends TileUploadPageAdapter {
    public SearchPhotoAdapter(Context context, UploadAdapterCallback listener, RecyclerView.LayoutManager l) {
        super(context, listener, l);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder h, int index, int type) {
        // Type is compared with the Local enum ordinal. All other types are cast to
        // PhotoViewHolder, so onCreateItemViewHolder must split on the same test.
        if (type == IDetailPhotosData.DataType.Local.ordinal()) {
            super.onBindItemViewHolder(h, index, type);
        } else {
            PhotoViewHolder holder = (PhotoViewHolder) h;
            holder.bindData(photos.get(index));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
        if (type == IDetailPhotosData.DataType.Local.ordinal()) {
            return super.onCreateItemViewHolder(parent, type);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.contest_photography_featured_item, parent, false);
        return new PhotoViewHolder(view);
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView photoView;
        private ContestPhotoData boundPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.hotphoto_item_image);
        }

        void bindData(IDetailPhotosData photo) {
            // The cast means every non-local item in photos must be a ContestPhotoData.
            ContestPhotoData cp = (ContestPhotoData) photo;
            itemView.setOnClickListener(this);

            // The image reloads only when the medium URL differs from the last one bound.
            // Rebinding the same photo on a recycled holder therefore skips the load, while the
            // first bind always loads.
            if (boundPhoto == null || !TextUtils.equals(boundPhoto.photoMedium, cp.photoMedium)) {
                imageHelper.displayImage(cp.photoMedium, photoView);
            }

            boundPhoto = cp;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                // The timestamp moves forward even for ignored clicks. For example, clicks at
                // 1000, 1400 and 1800 ms give intervals of 400, so only the first reaches the
                // listener.
                long recent = SystemClock.uptimeMillis();
                long interval = recent - timestamp;
                timestamp = recent;
                if (interval <= 500l) {
                    // 防止快速点击
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                listener.onPhotoChosen(boundPhoto);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
