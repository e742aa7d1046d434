package com.caldebex.fotor.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;

public class ImageLoadUtils {

    /**
     * One shared option set for all calls, using the same placeholder drawable for the loading,
     * empty and failure states.
     */
    private static final DisplayImageOptions DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
            .H(R.drawable.profile_photo_placeholde)
            .D(R.drawable.profile_photo_placeholde)
            .F(R.drawable.profile_photo_placeholde)
            .v(true).x(true).z(true).t(Bitmap.Config.ARGB_8888).u();

    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.n().g(url, imageView, DISPLAY_OPTIONS);
    }
}
