/*
 * Wraps the layout fragment_quick_upload, rooted in a FrameLayout. It exposes a nested binding for
 * the included discovery_loading view, a LoadMoreRecyclerView and a SwipeRefreshLayout. Both
 * inflate methods call bind, which resolves each view in a fixed order, wraps the included one in
 * its own binding, and builds the instance only if every lookup succeeds.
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

public final class FragmentQuickUploadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Reaches the included loading layout through its own binding class rather than as a raw view.
   */
  @NonNull
  public final LoadingProgressMediumBinding discoveryLoading;

  @NonNull
  public final LoadMoreRecyclerView discoveryRecyclerView;

  @NonNull
  public final SwipeRefreshLayout discoverySwiperefresh;

  private FragmentQuickUploadBinding(@NonNull FrameLayout rootView,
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
  public static FragmentQuickUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_quick_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickUploadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.discovery_loading;
      // Looked up as a plain View because it is only handed on to its binding class.
      View discoveryLoading = rootView.findViewById(id);
      if (discoveryLoading == null) {
        break missingId;
      }
      // Bound before the remaining lookups. If the recycler or the refresh layout is missing, the
      // exception is thrown and this nested binding is discarded.
      LoadingProgressMediumBinding binding_discoveryLoading = LoadingProgressMediumBinding.bind(discoveryLoading);

      id = R.id.discovery_recycler_view;
      LoadMoreRecyclerView discoveryRecyclerView = rootView.findViewById(id);
      if (discoveryRecyclerView == null) {
        break missingId;
      }

      id = R.id.discovery_swiperefresh;
      SwipeRefreshLayout discoverySwiperefresh = rootView.findViewById(id);
      if (discoverySwiperefresh == null) {
        break missingId;
      }

      return new FragmentQuickUploadBinding((FrameLayout) rootView, binding_discoveryLoading,
          discoveryRecyclerView, discoverySwiperefresh);
    }
    // Reached only through a break, with id holding the last value assigned. For example, it holds
    // discovery_swiperefresh when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
