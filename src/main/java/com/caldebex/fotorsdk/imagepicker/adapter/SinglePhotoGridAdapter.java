/*
 * Grid adapter for single-choice photo picking: each cell shows only a thumbnail, and tapping a
 * loaded cell passes the whole item list and that picture's index to the listener.
 * SinglePhotoItemHolder starts a Glide load when a different picture is bound and records in its
 * callbacks whether loading has finished or failed. Those flags decide whether a tap is passed on,
 * ignored, or answered with a broken-file toast. There is no measurement step, selection overlay
 * or checkbox.
 */
package com.caldebex.fotorsdk.imagepicker.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.caldebex.fotorsdk.imagepicker.R;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SinglePhotoGridAdapter extends BasePhotoGridAdapter {

    public SinglePhotoGridAdapter(Context context, GridLayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fotor_imagepicker_main_grid_item, parent, false);
        return new SinglePhotoItemHolder(view);
    }

    @Override
    protected void onBindItemHolder(RecyclerView.ViewHolder holder, int position, int itemViewType) {
        ((SinglePhotoItemHolder) holder).bindPicture(items.get(position));
    }

    private class SinglePhotoItemHolder extends BaseItemHolder {

        private Picture picture;

        private ImageView imageView;

        /**
         * Both flags are reset for each newly bound picture and changed afterwards only by the
         * Glide callbacks.
         */
        private boolean imageLoading = true;
        private boolean loadFailed = false;

        public SinglePhotoItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.fotor_imagepicker_image);
            // The click listener is set once here and stays for the holder's lifetime, unlike the
            // multi-select holder.
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Taps before the first bind or while the thumbnail is still loading do nothing.
            if (listener != null && picture != null && !imageLoading) {
                if (loadFailed) { //图片加载失败，判定为损坏，不能使用
                    Toast.makeText(context, context.getText(R.string.fotor_image_picker_breaking_file), Toast.LENGTH_SHORT).show();
                } else { //可以使用
                    // indexOf relies on Picture.equals, so duplicates report the first index and a
                    // picture no longer in items gives -1.
                    listener.onPhotosChanged(items, items.indexOf(picture));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        protected void bindPicture(final Picture pic) {
            // A null picture leaves the previous picture, image and flags in place.
            if (pic == null) return;

            // Rebinding an equal picture skips the request, keeping the current image and flags.
            if (picture == null || !picture.equals(pic)) {
                imageLoading = true;
                loadFailed = false;
                Glide.with(imageView)
                        .load(pic.getImageUri())
                        .error(R.drawable.fotor_imagepicker_load_error)
                        .centerCrop()
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                loadFailed = true;
                                imageLoading = false;
                                // Returning false lets Glide show the error drawable in the cell.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                imageLoading = false;
                                return false;
                            }
                        }).into(imageView);
                // The picture is replaced only inside this branch, so it always matches the image
                // request that was last started.
                this.picture = pic;
            }
        }
    }
}
