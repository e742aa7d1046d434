/*
 * Binds home_picture_layout: a FrameLayout root with a loading block, a FotorTextView at
 * no_feed_info, a LoadMoreRecyclerView and a NestedScrollView. bind checks the ids in the order
 * feed_loading, no_feed_info, recycler, scroll_view and throws naming the first id that is absent.
 * It turns the loading view into a nested LoadingProgressMediumBinding as soon as that view is
 * found. inflate builds the view and delegates to bind.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public final class HomePictureLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Nested binding built from the view at feed_loading, in place of the raw view.
     */
    @NonNull
    public final LoadingProgressMediumBinding feedLoading;

    @NonNull
    public final FotorTextView noFeedInfo;

    @NonNull
    public final LoadMoreRecyclerView recycler;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Private; only bind constructs it, with all four views already checked.
     */
    private HomePictureLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull LoadingProgressMediumBinding feedLoading, @NonNull FotorTextView noFeedInfo,
            @NonNull LoadMoreRecyclerView recycler, @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.feedLoading = feedLoading;
        this.noFeedInfo = noFeedInfo;
        this.recycler = recycler;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomePictureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the view is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomePictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is true, addView requires a non-null parent.
        View root = inflater.inflate(R.layout.home_picture_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomePictureLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.feed_loading;
            // Taken as a plain View, because the nested binding handles its type.
            View feedLoading = rootView.findViewById(id);
            if (feedLoading == null) {
                break missingId;
            }
            // The nested bind runs before the other three ids are checked.
            LoadingProgressMediumBinding binding_feedLoading = LoadingProgressMediumBinding.bind(feedLoading);

            id = R.id.no_feed_info;
            FotorTextView noFeedInfo = rootView.findViewById(id);
            if (noFeedInfo == null) {
                break missingId;
            }

            // Example: if the recycler is missing, the block exits with id set to R.id.recycler
            // and scroll_view is never searched.
            id = R.id.recycler;
            LoadMoreRecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after all four lookups succeed.
            return new HomePictureLayoutBinding((FrameLayout) rootView, binding_feedLoading,
                    noFeedInfo, recycler, scrollView);
        }
        // Reached only through a break, with id naming the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
