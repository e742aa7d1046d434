/*
 * Provides the base for a full-screen pager page that shows one photo in a zoomable image view and
 * asks to close the preview on a single tap. A subclass stores its item through bind, which then
 * calls bindItem, and bindItem passes a ContestPhotoData to loadImage. loadImage puts a cached
 * full-size bitmap at half scale into the view when no medium bitmap is cached, then asks the
 * shared ImageLoader for the medium image. The loading view's visibility serves both as the
 * spinner and as the sign that the image has already arrived. clearListener drops the close
 * callback when the page is destroyed.
 */
package com.caldebex.fotor.contest.photo.preview;

import android.graphics.Bitmap;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.utils.ScaleAnimationDisplayer;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.imageaware.ImageViewAware;
import com.caldebex.fotorsdk.uil.core.listener.SimpleImageLoadingListener;
import com.caldebex.fotorsdk.uil.utils.MemoryCacheUtils;
import com.caldebex.fotorsdk.widget.AutoFitImageView;

import java.util.List;

abstract class BasePreviewHolder<T> implements AutoFitImageView.ImageChangeListener {

    View itemView;
    AutoFitImageView imageView;
    View loadingView;
    /**
     * Shared display settings: an empty or failed URI shows a transparent drawable, results are
     * cached in memory and on disk, and bitmaps are shown through a ScaleAnimationDisplayer built
     * with 0.5f.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.fotor_transparent)
            .showImageOnFail(R.drawable.fotor_transparent)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .displayer(new ScaleAnimationDisplayer(0.5f))
            .build();
    private OnCloseListener closeListener;

    T item;

    BasePreviewHolder(View itemView, OnCloseListener closeListener) {
        this.itemView = itemView;
        this.closeListener = closeListener;
        this.imageView = itemView.findViewById(R.id.preview_image_view);
        // The holder receives tap, long-press, gesture-up and drag events from the image view, and
        // only the single tap acts.
        imageView.setEventListener(this);
        this.loadingView = itemView.findViewById(R.id.preview_loading);
    }

    abstract void bindItem();

    @Override
    public void onImageSingleTapConfirmed(AutoFitImageView autoFitImageView) {
        // The listener is null after clearListener, so a tap on a page that is being destroyed
        // does nothing.
        if (closeListener == null) {
            return;
        }
        closeListener.onClose();
    }

    @Override
    public void onImageLongPress(AutoFitImageView autoFitImageView) {
    }

    @Override
    public void onGestureUp(AutoFitImageView autoFitImageView) {
    }

    @Override
    public void onDrag(AutoFitImageView autoFitImageView, float v, float v1) {

    }

    /**
     * item must be set before bindItem runs, because subclasses read it there.
     */
    void bind(T item) {
        this.item = item;
        bindItem();
    }

    void loadImage(ContestPhotoData photo) {
        // The loading view becomes INVISIBLE only after a non-null bitmap has arrived, so a page
        // whose image was already shown skips the whole lookup and reload.
        if (loadingView.getVisibility() != View.INVISIBLE) {
            String key = photo.photoUri;
            List<Bitmap> bmList = MemoryCacheUtils.findCachedBitmapsForImageUri(key, ImageLoader.getInstance().getMemoryCache());
            List<Bitmap> mediumBitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(photo.photoMedium, ImageLoader.getInstance().getMemoryCache());
            // Show the cached full-size bitmap scaled down while the medium image loads
            if (mediumBitmaps == null || mediumBitmaps.size() == 0) {
                if (bmList != null && bmList.size() > 0) {
                    Bitmap bm = bmList.get(0);
                    imageView.setImageBitmap(bm);
                    ViewCompat.setScaleX(imageView, 0.5f);
                    ViewCompat.setScaleY(imageView, 0.5f);
                }
            }
            // Only the medium URI is actually loaded; the full-size URI was used only to find a
            // placeholder in memory.
            key = photo.photoMedium;

            ImageLoader.getInstance().displayImage(key, new ImageViewAware(imageView, false), imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageKey, View view) {
                    loadingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingComplete(String imageKey, View view, Bitmap bitmap) {
                    // A null bitmap leaves the loading view visible, so the next loadImage call on
                    // this page tries again.
                    if (bitmap != null) {
                        loadingView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    void clearListener() {
        this.closeListener = null;
    }

    interface OnCloseListener {
        void onClose();
    }
}
