/*
 * Adapts an ImageView, held through a weak reference, to the loader's target interface. Width and
 * height fall back from the laid-out size to a fixed layout size to a set maximum, and are 0 once
 * the view is gone. Image calls act only on the main thread and only while the view lives.
 */
package com.caldebex.fotorsdk.uil.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * An ImageView as a target. It is held weakly, so a pending load does not keep it alive.
 */
public class ImageViewAware implements ImageAware {
    private final WeakReference<ImageView> viewRef;
    private final boolean checkActualViewSize;

    public ImageViewAware(ImageView imageView) {
        this(imageView, true);
    }

    /**
     * @param checkActualViewSize whether the view's laid-out size counts; else only its layout
     *                            parameters and maximum size do
     */
    public ImageViewAware(ImageView imageView, boolean checkActualViewSize) {
        this.viewRef = new WeakReference<>(imageView);
        this.checkActualViewSize = checkActualViewSize;
    }

    @Override
    public int getWidth() {
        ImageView view = viewRef.get();
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Passing 0 as the actual size makes size() skip it when checkActualViewSize is false,
        // since only positive values count.
        return size(checkActualViewSize ? view.getWidth() : 0, params == null ? 0 : params.width, view.getMaxWidth());
    }

    @Override
    public int getHeight() {
        ImageView view = viewRef.get();
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return size(checkActualViewSize ? view.getHeight() : 0, params == null ? 0 : params.height, view.getMaxHeight());
    }

    /**
     * The laid-out size, else a fixed size of the layout parameters, else a set maximum, else 0.
     */
    private static int size(int actual, int param, int max) {
        if (actual > 0) {
            return actual;
        }
        if (param > 0) {
            return param;
        }
        // MATCH_PARENT and WRAP_CONTENT are negative and fail the param test, and
        // Integer.MAX_VALUE, the ImageView default when no maximum is set, counts as none. So a
        // view not yet laid out, with MATCH_PARENT and no maximum, gives 0.
        return max > 0 && max != Integer.MAX_VALUE ? max : 0;
    }

    @Override
    public View getWrappedView() {
        return viewRef.get();
    }

    @Override
    public boolean isCollected() {
        return viewRef.get() == null;
    }

    @Override
    public int getId() {
        ImageView view = viewRef.get();
        // Once the view is collected the id falls back to this wrapper's own identity hash, so it
        // no longer matches the id the view had.
        return view == null ? super.hashCode() : view.hashCode();
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        ImageView view = viewRef.get();
        // Views may be touched only on the main thread, so a call from any other thread sets
        // nothing and returns false.
        if (view != null && Looper.myLooper() == Looper.getMainLooper()) {
            view.setImageDrawable(drawable);
            return true;
        }
        return false;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        ImageView view = viewRef.get();
        if (view != null && Looper.myLooper() == Looper.getMainLooper()) {
            view.setImageBitmap(bitmap);
            return true;
        }
        return false;
    }
}
