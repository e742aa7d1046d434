/*
 * Binds home_list_base_fragment: a FrameLayout root with a loading block, a LoadMoreRecyclerView
 * and a SwipeRefreshLayout. The loading block is exposed as a nested LoadingProgressMediumBinding,
 * created by passing the found view to that class's bind. bind resolves the ids in a fixed order,
 * loading first, then the recycler, then swipe refresh, and throws with the name of the first
 * absent one. Both inflate overloads end in bind.
 */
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

public final class HomeListBaseFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Nested binding wrapping the view at discovery_loading, in place of the raw view.
     */
    @NonNull
    public final LoadingProgressMediumBinding discoveryLoading;

    @NonNull
    public final LoadMoreRecyclerView discoveryRecyclerView;

    @NonNull
    public final SwipeRefreshLayout discoverySwiperefresh;

    /**
     * Private; reached only from bind once every lookup has passed.
     */
    private HomeListBaseFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull LoadingProgressMediumBinding discoveryLoading,
            @NonNull LoadMoreRecyclerView discoveryRecyclerView,
            @NonNull SwipeRefreshLayout discoverySwiperefresh) {
        this.rootView = rootView;
        this.discoveryLoading = discoveryLoading;
        this.discoveryRecyclerView = discoveryRecyclerView;
        this.discoverySwiperefresh = discoverySwiperefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeListBaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeListBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added afterwards; attachToParent true with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.home_list_base_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeListBaseFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.discovery_loading;
            // Looked up as a plain View; typing is left to the nested binding.
            View discoveryLoading = rootView.findViewById(id);
            if (discoveryLoading == null) {
                break missingId;
            }
            // The nested bind runs immediately, so anything it throws surfaces before the recycler
            // and swipe refresh are checked.
            LoadingProgressMediumBinding binding_discoveryLoading = LoadingProgressMediumBinding.bind(discoveryLoading);

            id = R.id.discovery_recycler_view;
            LoadMoreRecyclerView discoveryRecyclerView = rootView.findViewById(id);
            if (discoveryRecyclerView == null) {
                break missingId;
            }

            // If both the recycler and this view are missing, only the recycler id is reported,
            // since the block exits at the first gap.
            id = R.id.discovery_swiperefresh;
            SwipeRefreshLayout discoverySwiperefresh = rootView.findViewById(id);
            if (discoverySwiperefresh == null) {
                break missingId;
            }

            // The root is cast to FrameLayout last, after all three lookups.
            return new HomeListBaseFragmentBinding((FrameLayout) rootView, binding_discoveryLoading,
                    discoveryRecyclerView, discoverySwiperefresh);
        }
        // id here is whichever value was assigned last before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
