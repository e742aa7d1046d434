/*
 * Binds the fotor_loading_status_panel layout: a FrameLayout root, a nested progress layout
 * reached through its own binding, and a no-data text view. inflate produces the root and hands it
 * to bind, which resolves the children in a fixed order. bind builds the instance only when all of
 * them are present; otherwise it throws a NullPointerException naming the first missing id.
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
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class FotorLoadingStatusPanelBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LoadingProgressMediumBinding loadingProgress;

    /**
     * This is the same object that getRoot returns, because bind assigns it without any lookup.
     */
    @NonNull
    public final FrameLayout panel;

    @NonNull
    public final FotorTextView noDataText;

    private FotorLoadingStatusPanelBinding(@NonNull FrameLayout rootView,
            @NonNull LoadingProgressMediumBinding loadingProgress, @NonNull FrameLayout panel,
            @NonNull FotorTextView noDataText) {
        this.rootView = rootView;
        this.loadingProgress = loadingProgress;
        this.panel = panel;
        this.noDataText = noDataText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FotorLoadingStatusPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FotorLoadingStatusPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fotor_loading_status_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FotorLoadingStatusPanelBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.loading_view;
            // Only the container of the nested layout is checked here; its inner views are
            // resolved by LoadingProgressMediumBinding.bind. That call runs before tv_no_data is
            // looked up, so any failure it raises surfaces first.
            View loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }
            LoadingProgressMediumBinding loadingProgress = LoadingProgressMediumBinding.bind(loadingView);

            // The root itself serves as the panel, so no id is checked, and the cast throws
            // ClassCastException if the root is not a FrameLayout.
            FrameLayout panel = (FrameLayout) rootView;

            id = R.id.tv_no_data;
            FotorTextView noDataText = rootView.findViewById(id);
            if (noDataText == null) {
                break missingId;
            }

            return new FotorLoadingStatusPanelBinding((FrameLayout) rootView, loadingProgress, panel, noDataText);
        }
        // This is reached only by a break, when id holds either loading_view or tv_no_data.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
