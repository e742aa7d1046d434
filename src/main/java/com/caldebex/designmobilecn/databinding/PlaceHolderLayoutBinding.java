/*
 * Binds the place_holder_layout layout, a FrameLayout root that contains one nested view. bind
 * exposes the root twice, as rootView and as placeHolderLayout. It wraps the nested view by
 * passing it to LoadingProgressMediumBinding.bind, so the nested views are reached through
 * placeHolderLoading.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class PlaceHolderLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout placeHolderLayout;

    @NonNull
    public final LoadingProgressMediumBinding placeHolderLoading;

    private PlaceHolderLayoutBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull LoadingProgressMediumBinding loadingProgressMediumBinding) {
        this.rootView = frameLayout;
        this.placeHolderLayout = frameLayout2;
        this.placeHolderLoading = loadingProgressMediumBinding;
    }

    @NonNull
    public static PlaceHolderLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.place_holder_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PlaceHolderLayoutBinding bind(@NonNull View view) {
        // The root is cast first, so a root that is not a FrameLayout fails with
        // ClassCastException before the child lookup.
        FrameLayout frameLayout = (FrameLayout) view;
        // Only this id is checked here; its contents are handed to
        // LoadingProgressMediumBinding.bind.
        View findViewById = view.findViewById(R.id.place_holder_loading);
        if (findViewById == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.place_holder_loading)));
        }
        return new PlaceHolderLayoutBinding((FrameLayout) view, frameLayout, LoadingProgressMediumBinding.bind(findViewById));
    }

    @NonNull
    public static PlaceHolderLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, no container supplies layout params for the root and nothing is
        // attached.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
