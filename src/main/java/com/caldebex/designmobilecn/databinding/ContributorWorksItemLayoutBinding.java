package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.RatioFrameLayout;

public final class ContributorWorksItemLayoutBinding implements ViewBinding {
    @NonNull
    private final RatioFrameLayout rootView;

    @NonNull
    public final ImageView removeWorksBtn;

    @NonNull
    public final DynamicHeightCardImageView worksView;

    private ContributorWorksItemLayoutBinding(@NonNull RatioFrameLayout rootView,
            @NonNull ImageView removeWorksBtn,
            @NonNull DynamicHeightCardImageView worksView) {
        this.rootView = rootView;
        this.removeWorksBtn = removeWorksBtn;
        this.worksView = worksView;
    }

    @Override
    @NonNull
    public RatioFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContributorWorksItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContributorWorksItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so it returns the RatioFrameLayout root that bind expects,
        // rather than the parent.
        View root = inflater.inflate(R.layout.contributor_works_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The remove button is checked before the image, so a tile lacking both reports
     * remove_works_btn. The root must be a RatioFrameLayout, or the final cast throws
     * ClassCastException.
     */
    @NonNull
    public static ContributorWorksItemLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.remove_works_btn;
            ImageView removeWorksBtn = rootView.findViewById(id);
            if (removeWorksBtn == null) {
                break missingId;
            }

            id = R.id.works_view;
            DynamicHeightCardImageView worksView = rootView.findViewById(id);
            if (worksView == null) {
                break missingId;
            }

            return new ContributorWorksItemLayoutBinding((RatioFrameLayout) rootView,
                    removeWorksBtn, worksView);
        }
        // getResourceName maps the failed id back to its package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
