/*
 * Shows photo search results in a staggered grid, relying on StaggeredGridPhotoAdapter for the
 * photo list, the image helper and the click listener. Each PhotoHolder sizes its image from the
 * photo's height-to-width ratio and loads the medium-size image. It also reports a tap with the
 * photo it currently holds.
 */
package com.caldebex.fotor.search.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.adapter.StaggeredGridPhotoAdapter;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SearchPhotoResultAdapter extends StaggeredGridPhotoAdapter {
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, int i1) {
        ((PhotoHolder) viewHolder).bind(photos.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.personal_homepage_staggerd_imags_item, viewGroup, false);
        return new PhotoHolder(itemView);
    }

    protected SearchPhotoResultAdapter() {
        super(null, null);
    }

    private class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private DynamicHeightImageView photoView;

        private ContestPhotoData photo;

        PhotoHolder(View itemView) {
            super(itemView);
            photoView = (DynamicHeightImageView) itemView.findViewById(R.id.personal_homerpage_photo);
        }

        protected void bind(ContestPhotoData photo) {
            // Resizing and image loading are skipped when the holder already shows the same medium
            // URL, so binding the same photo again does not reload it.
            if (this.photo == null || !TextUtils.equals(this.photo.photoMedium, photo.photoMedium)) {
                // The cast to float keeps the fraction: 1200 high over 800 wide gives 1.5.
                float heightRatio = ((float) photo.photoHeight) / photo.photoWidth;
                photoView.setHeightRatio(heightRatio);
                imageHelper.displayImage(photo.photoMedium, photoView);
            }
            // The click listener is set on every bind, and this.photo is updated only after the
            // check above, so a tap reports the photo bound last.
            itemView.setOnClickListener(this);
            this.photo = photo;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                // The listener is read at click time, so one set after binding still receives
                // taps.
                listener.onPhotoClick(photo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
