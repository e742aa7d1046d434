/*
 * Holds typed references to the views of the picture_market_no_data layout: a description text, a
 * title text, an upload button and the root LinearLayout. Both inflate methods end in bind, and
 * bind can also be called on a view that already exists. bind looks up each child and builds the
 * holder through the private constructor, so every instance is tied to the one view tree it was
 * bound to.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PictureMarketNoDataBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FotorTextView noPhotoDes;

    @NonNull
    public final FotorTextView noPhotoTitle;

    @NonNull
    public final FotorTextButton noPhotoUpload;

    /**
     * This is the same object as rootView, because bind passes the cast root view for both
     * arguments; this field exposes the root publicly.
     */
    @NonNull
    public final LinearLayout rootLayout;

    private PictureMarketNoDataBinding(@NonNull LinearLayout linearLayout, @NonNull FotorTextView fotorTextView, @NonNull FotorTextView fotorTextView2, @NonNull FotorTextButton fotorTextButton, @NonNull LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.noPhotoDes = fotorTextView;
        this.noPhotoTitle = fotorTextView2;
        this.noPhotoUpload = fotorTextButton;
        this.rootLayout = linearLayout2;
    }

    @NonNull
    public static PictureMarketNoDataBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the parent only supplies layout params. Attaching is done
        // separately below, and a true z with a null viewGroup throws NullPointerException at
        // addView.
        View inflate = layoutInflater.inflate(R.layout.picture_market_no_data, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PictureMarketNoDataBinding bind(@NonNull View view) {
        // i tracks the id being looked up, so the exception names the first one that is missing.
        // For example, if no_photo_title is absent, i holds R.id.no_photo_title when the throw
        // runs.
        int i = R.id.no_photo_des;
        FotorTextView fotorTextView = (FotorTextView) view.findViewById(R.id.no_photo_des);
        if (fotorTextView != null) {
            i = R.id.no_photo_title;
            FotorTextView fotorTextView2 = (FotorTextView) view.findViewById(R.id.no_photo_title);
            if (fotorTextView2 != null) {
                i = R.id.no_photo_upload;
                FotorTextButton fotorTextButton = (FotorTextButton) view.findViewById(R.id.no_photo_upload);
                if (fotorTextButton != null) {
                    LinearLayout linearLayout = (LinearLayout) view;
                    return new PictureMarketNoDataBinding(linearLayout, fotorTextView, fotorTextView2, fotorTextButton, linearLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PictureMarketNoDataBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
