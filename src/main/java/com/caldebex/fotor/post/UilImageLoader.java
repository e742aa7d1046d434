/*
 * Implements ImageLoader by passing both calls to one UilAutoFitHelper. That helper is built from
 * the default display options plus a CGEImageDisplayer that takes the context.
 */
package com.caldebex.fotor.post;

import android.content.Context;
import android.widget.ImageView;

import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;

public class UilImageLoader implements ImageLoader {
    private final UilAutoFitHelper imageHelper;

    public UilImageLoader(Context context) {
        DisplayImageOptions options = UilConfig.getDefaultDisplayOptionsBuilder()
                .displayer(new CGEImageDisplayer(context))
                .build();

        imageHelper = new UilAutoFitHelper(options);
    }

    @Override
    public void cancelImageRequest(ImageView imageView) {
        imageHelper.cancelExistingRequest(imageView);
    }

    @Override
    public final void displayImage(String uri, ImageView imageView) {
        imageHelper.displayImage(uri, imageView);
    }
}
