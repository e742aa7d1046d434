package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public final class ContestSectionMoreActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LoadMoreRecyclerView contestDetailMainRecyclerview;

    @NonNull
    public final SwipeRefreshLayout contestDetailSwiperefresh;

    private ContestSectionMoreActivityBinding(@NonNull FrameLayout rootView,
            @NonNull LoadMoreRecyclerView contestDetailMainRecyclerview,
            @NonNull SwipeRefreshLayout contestDetailSwiperefresh) {
        this.rootView = rootView;
        this.contestDetailMainRecyclerview = contestDetailMainRecyclerview;
        this.contestDetailSwiperefresh = contestDetailSwiperefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContestSectionMoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated with no layout params from a container and
        // is not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContestSectionMoreActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root itself. When
        // attachToParent is true the root is added by hand afterwards, and bind still receives the
        // layout root, not the parent.
        View root = inflater.inflate(R.layout.contest_section_more_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The recycler view is checked before the swipe-refresh layout, so a layout lacking both
     * reports the recycler id. findViewById also matches the root itself, and a root that is not a
     * FrameLayout fails at the cast with ClassCastException.
     */
    @NonNull
    public static ContestSectionMoreActivityBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.contest_detail_main_recyclerview;
            LoadMoreRecyclerView contestDetailMainRecyclerview = rootView.findViewById(id);
            if (contestDetailMainRecyclerview == null) {
                break missingId;
            }

            id = R.id.contest_detail_swiperefresh;
            SwipeRefreshLayout contestDetailSwiperefresh = rootView.findViewById(id);
            if (contestDetailSwiperefresh == null) {
                break missingId;
            }

            return new ContestSectionMoreActivityBinding((FrameLayout) rootView, contestDetailMainRecyclerview, contestDetailSwiperefresh);
        }
        // The id still holds the last value assigned before the break, so the name printed is that
        // of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
