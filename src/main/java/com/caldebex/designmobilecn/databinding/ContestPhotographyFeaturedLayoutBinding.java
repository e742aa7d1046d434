/*
 * Binds the contest_photography_featured_layout: a FrameLayout root holding a RecyclerView, a
 * SwipeRefreshLayout and an included loading layout. bind finds the three children by id. For the
 * loading view it keeps the result of passing that view to LoadingProgressMediumBinding.bind, not
 * the view itself. Both inflate overloads go through the same bind.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ContestPhotographyFeaturedLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingProgressMediumBinding loadingBinding;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private ContestPhotographyFeaturedLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull LoadingProgressMediumBinding loadingBinding,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.loadingBinding = loadingBinding;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestPhotographyFeaturedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestPhotographyFeaturedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params without attaching the view.
    // A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.contest_photography_featured_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestPhotographyFeaturedLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id that was looked up last as missing.
    int id;
    missingId: {
      id = R.id.contest_photography_rv;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.hotphoto_loading;
      // The null check runs here, so a missing include is reported as hotphoto_loading before the
      // nested bind is tried.
      View loadingBinding = rootView.findViewById(id);
      if (loadingBinding == null) {
        break missingId;
      }
      // This runs before refreshLayout is looked up, so anything the nested bind raises comes
      // before a report of a missing hotphoto_refresh.
      LoadingProgressMediumBinding binding_loadingBinding = LoadingProgressMediumBinding.bind(loadingBinding);

      id = R.id.hotphoto_refresh;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three lookups and the nested bind have succeeded.
      return new ContestPhotographyFeaturedLayoutBinding((FrameLayout) rootView, recyclerView,
          binding_loadingBinding, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
