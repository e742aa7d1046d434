package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorSquareImageView;

public final class ContributorSelectImageAddItemBinding implements ViewBinding {
    @NonNull
    private final FotorSquareImageView rootView;

    @NonNull
    public final FotorSquareImageView contributorAddImageView;

    private ContributorSelectImageAddItemBinding(@NonNull FotorSquareImageView rootView,
            @NonNull FotorSquareImageView contributorAddImageView) {
        this.rootView = rootView;
        this.contributorAddImageView = contributorAddImageView;
    }

    @Override
    @NonNull
    public FotorSquareImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ContributorSelectImageAddItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContributorSelectImageAddItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here makes the inflater return the square image view itself, which is what
        // bind casts.
        View root = inflater.inflate(R.layout.contributor_select_image_add_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null root is rejected with a NullPointerException carrying the message "rootView". A root
     * of any other type fails the cast with ClassCastException.
     */
    @NonNull
    public static ContributorSelectImageAddItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The image field is the root view itself, not a child found by id.
        FotorSquareImageView contributorAddImageView = (FotorSquareImageView) rootView;

        return new ContributorSelectImageAddItemBinding((FotorSquareImageView) rootView, contributorAddImageView);
    }
}
