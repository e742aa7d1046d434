/*
 * Defers image display until an ImageView has a nonzero size, so the shared ImageLoader always
 * receives a laid-out view. displayImage first cancels any earlier loader task and pending
 * deferral for the view. It then either passes the request straight to the loader with the stored
 * options, or registers a DeferredDisplay pre-draw listener that is tracked in a WeakHashMap keyed
 * by the view. On the first pre-draw with positive width and height, that listener unregisters
 * itself, drops its map entry and starts the display. The static helpers check and prefill the
 * disk cache independently of any instance.
 */
package com.caldebex.fotorsdk.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.assist.FailReason;
import com.caldebex.fotorsdk.uil.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class UilAutoFitHelper {

    private final DisplayImageOptions mOptions;

    /**
     * Pending deferrals per view; weak keys let an abandoned view's entry be collected, and
     * cancelExistingRequest looks here to find the listener to unregister.
     */
    private final Map<ImageView, DeferredDisplay> mDeferredMap;

    public static boolean hasCache(String res) {
        // A null or empty string counts as uncached without querying the disk cache.
        return !TextUtils.isEmpty(res) && ImageLoader.getInstance().getDiskCache().get(res) != null;
    }

    /**
     * Prefetch with no target view: skipped when the uri is already on disk, otherwise the decoded
     * bitmap is written to the disk cache under the same uri once loading completes.
     */
    public static void loadImage(String res) {
        if (hasCache(res)) {
            return;
        }
        ImageLoader.getInstance().loadImage(res, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String uri, View view) {

            }

            @Override
            public void onLoadingFailed(String uri, final View view, FailReason failReason) {
                Log.e("UilAutoFitHelper", "加载失败  uri = " + uri);
                Throwable cause = failReason.getCause();
                if (cause != null) {
                    cause.printStackTrace();
                }
            }

            @Override
            public void onLoadingComplete(String uri, final View view, Bitmap loadedImage) {
                Log.i("UilAutoFitHelper", "加载成功  uri = " + uri);
                try {
                    // A failed save is only printed; nothing is retried.
                    ImageLoader.getInstance().getDiskCache().save(uri, loadedImage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadingCancelled(String uri, View view) {

            }
        });
    }

    public UilAutoFitHelper(DisplayImageOptions options) {
        mOptions = options;
        mDeferredMap = new WeakHashMap<>();
    }

    /**
     * 取消当前View的所有任务
     */
    public void cancelExistingRequest(ImageView imageView) {
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        // Both the loader task and the pending listener must go, otherwise an older deferred
        // request could later display its uri over the new one.
        DeferredDisplay deferredDisplay = mDeferredMap.remove(imageView);
        if (deferredDisplay != null) {
            deferredDisplay.cancelPreDraw();
        }
    }

    /**
     * 同上
     */
    public void displayImage(String uri, ImageView imageView) {
        displayImage(uri, imageView, null);
    }

    /**
     * 先取消该 View 当前所有的任务；
     * 如果 View 尚未测量完成，监听 View.getViewTreeObserver().addOnPreDrawListener 后再显示图片
     * 如果 View 测量完成，直接显示图片
     */
    public void displayImage(String uri, ImageView imageView, @Nullable ImageLoadingListener listener) {
        if (imageView == null) {
            return;
        }
        cancelExistingRequest(imageView);
        // A width or height of 0 means the view is not yet laid out, e.g. a freshly inflated view
        // reports 0x0 until its first layout pass.
        if (imageView.getWidth() == 0 || imageView.getHeight() == 0) {
            mDeferredMap.put(imageView, new DeferredDisplay(uri, imageView, listener));
        } else {
            ImageLoader.getInstance().displayImage(uri, imageView, mOptions, listener);
        }
    }

    /**
     * Holds the view weakly, so the listener registered on the view's tree observer does not by
     * itself keep the view reachable.
     */
    private class DeferredDisplay implements ViewTreeObserver.OnPreDrawListener {

        final String uri;
        final WeakReference<ImageView> viewRef;
        ImageLoadingListener imageCallback;

        DeferredDisplay(@NonNull String uri, @NonNull ImageView target, @Nullable ImageLoadingListener imageCallback) {
            this.uri = uri;
            this.viewRef = new WeakReference<>(target);
            this.imageCallback = imageCallback;
            target.getViewTreeObserver().addOnPreDrawListener(this);
        }

        void cancelPreDraw() {
            // Drops the caller's listener even when the early returns below skip unregistering.
            this.imageCallback = null;
            final ImageView view = viewRef.get();
            if (view == null) {
                return;
            }
            final ViewTreeObserver observer = view.getViewTreeObserver();
            // Removing a listener from an observer that is no longer alive throws
            // IllegalStateException, so that case is skipped.
            if (!observer.isAlive()) {
                return;
            }
            observer.removeOnPreDrawListener(this);
        }

        @Override
        public boolean onPreDraw() {
            final ImageView view = viewRef.get();
            if (view == null) {
                // Returning true never cancels the frame; drawing always proceeds.
                return true;
            }

            final ViewTreeObserver observer = view.getViewTreeObserver();
            if (!observer.isAlive()) {
                return true;
            }

            final int width = view.getWidth();
            final int height = view.getHeight();

            // While either size is still 0 the listener stays registered and checks again on the
            // next frame.
            if (width > 0 && height > 0) {
                // Unregistering before starting the display ensures the load is triggered only
                // once.
                observer.removeOnPreDrawListener(this);
                mDeferredMap.remove(view);
                ImageLoader.getInstance().displayImage(uri, view, mOptions, imageCallback);
            }

            return true;
        }
    }

}
