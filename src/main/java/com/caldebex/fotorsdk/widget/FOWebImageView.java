/*
 * Shows an image fetched from a URL through the shared ImageLoader singleton. The constructor
 * builds default display options once, through the overridable buildOptions. loadUrl and
 * setImageUrl reuse those options, while displayUrl accepts caller-supplied options for a single
 * request.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.imageaware.ImageViewAware;

public class FOWebImageView extends ImageView {

    protected DisplayImageOptions options;

    public FOWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public FOWebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
        buildOptions();
    }

    protected void buildOptions() {
        // Loading, an empty URI and a failure all show the same transparent drawable, and the view
        // is reset before each load so an earlier image does not linger.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().resetViewBeforeLoading(true);
        int transparent = R.drawable.fotor_transparent;
        options = builder.showImageOnLoading(transparent)
                .showImageForEmptyUri(transparent)
                .showImageOnFail(transparent)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    public void loadUrl(String url, boolean clearViewForNullSource) {
        displayUrl(url, clearViewForNullSource, options);
    }

    public void displayUrl(String url, boolean clearViewForNullSource, DisplayImageOptions displayOptions) {
        // The ImageViewAware wrapper carries this view and the clearViewForNullSource flag to the
        // loader.
        ImageLoader.getInstance().displayImage(url, new ImageViewAware(this, clearViewForNullSource), displayOptions);
    }

    public void setImageUrl(String url) {
        loadUrl(url, false);
    }
}
