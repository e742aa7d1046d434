package com.caldebex.fotor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.widget.CircleImageView;

/**
 * A round avatar that loads its picture from a url, with the placeholder while it loads or when
 * there is none.
 */
public class AvatarImageView extends CircleImageView {
    /**
     * One options set shared by every avatar. The placeholder shows while loading, for an empty
     * url and on failure. Pictures are cached in memory and on disk and turned by their EXIF
     * orientation.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.profile_photo_placeholde)
            .showImageForEmptyUri(R.drawable.profile_photo_placeholde)
            .showImageOnFail(R.drawable.profile_photo_placeholde)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        // Each call shows the placeholder until the new url loads.
        ImageLoader.getInstance().displayImage(url, this, OPTIONS);
    }
}
