/*
 * Binds the user's photos into staggered grid cells whose height follows each photo's aspect
 * ratio, and sends taps to the listener that the activity set. Each holder follows the load state
 * of its own image through the loader callbacks and ignores taps while the image is loading or
 * after it failed. Because holders are reused, bind compares URLs so that rebinding the same photo
 * does not reload it.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.adapter.StaggeredGridPhotoAdapter;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.uil.core.assist.FailReason;
import com.caldebex.fotorsdk.uil.core.listener.SimpleImageLoadingListener;
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PersonalPhotoPickerAdapter extends StaggeredGridPhotoAdapter {
    public PersonalPhotoPickerAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        // The cast holds for item rows because onCreateItemViewHolder only ever creates
        // PhotoViewHolder.
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        ContestPhotoData photo = photos.get(position);
        viewHolder.bind(photo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.personal_homepage_staggerd_imags_item, parent, false);
        return new PhotoViewHolder(itemView);
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private DynamicHeightImageView imageView;
        private ContestPhotoData photo;

        /**
         * Starts as true so a tap that comes before any loader callback is ignored.
         */
        private boolean isLoading = true;
        private boolean loadFailed = false;

        PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (DynamicHeightImageView) itemView.findViewById(R.id.personal_homerpage_photo);
        }

        protected void bind(ContestPhotoData photo) {
            // Loads only when the holder is new or the URL has changed. Rebinding the same URL
            // keeps the current image and its load flags.
            if (this.photo == null || !TextUtils.equals(this.photo.photoMedium, photo.photoMedium)) {
                // Height divided by width, so a 800x1200 photo gives 1.5. This is float division,
                // so a width of 0 gives Infinity or NaN rather than an exception.
                float ratio = (float) photo.photoHeight / (float) photo.photoWidth;
                imageView.setHeightRatio(ratio);
                imageHelper.displayImage(photo.photoMedium, imageView,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String uri, View view) {
                                isLoading = true;
                                loadFailed = false;
                            }

                            @Override
                            public void onLoadingFailed(String uri, View view, FailReason reason) {
                                isLoading = false;
                                loadFailed = true;
                            }

                            @Override
                            public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                                isLoading = false;
                                // A completed load with a null bitmap counts as a failure, so taps
                                // on it stay ignored.
                                if (loadedImage == null) {
                                    loadFailed = true;
                                }
                            }
                        });
            }
            // photo is assigned after the URL check, so that check always compares against the
            // previously bound photo.
            itemView.setOnClickListener(this);
            this.photo = photo;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null && photo != null) {
                // A tap only reaches the listener when the image finished loading without failure.
                if (!isLoading) {
                    if (loadFailed) {
                    } else {
                        listener.onPhotoClick(photo);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
