/*
 * Binds the contest detail layout: a frame root holding a load-more list, an included loading
 * indicator and a no-photos text view. inflate creates the layout detached and attaches it only
 * when asked, then bind looks up the three children by id in order. The loading view is wrapped in
 * its own nested binding rather than stored as a plain view. Any child missing by id stops bind
 * with a NullPointerException naming that id.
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
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public final class ContestDetailFraLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadMoreRecyclerView contestDetailLoadMore;

  /**
   * Holds a nested binding, built by passing the view found at contest_detail_loading to that
   * binding's bind.
   */
  @NonNull
  public final LoadingProgressMediumBinding contestDetailLoading;

  @NonNull
  public final FotorTextView contestNoPhotosLayout;

  private ContestDetailFraLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LoadMoreRecyclerView contestDetailLoadMore,
      @NonNull LoadingProgressMediumBinding contestDetailLoading,
      @NonNull FotorTextView contestNoPhotosLayout) {
    this.rootView = rootView;
    this.contestDetailLoadMore = contestDetailLoadMore;
    this.contestDetailLoading = contestDetailLoading;
    this.contestNoPhotosLayout = contestNoPhotosLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestDetailFraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestDetailFraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the inflated root, not the parent, so bind receives
    // the right view; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.contest_detail_fra_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestDetailFraLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.contest_detail_load_more;
      LoadMoreRecyclerView contestDetailLoadMore = rootView.findViewById(id);
      if (contestDetailLoadMore == null) {
        break missingId;
      }

      id = R.id.contest_detail_loading;
      // Looked up as a plain View because it is only handed on to the nested binding's bind.
      View contestDetailLoading = rootView.findViewById(id);
      if (contestDetailLoading == null) {
        break missingId;
      }
      // Runs before contest_no_photos_layout is checked, so any exception the nested bind throws
      // propagates unchanged, ahead of a missing no-photos view.
      LoadingProgressMediumBinding binding_contestDetailLoading = LoadingProgressMediumBinding.bind(contestDetailLoading);

      id = R.id.contest_no_photos_layout;
      FotorTextView contestNoPhotosLayout = rootView.findViewById(id);
      if (contestNoPhotosLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a FrameLayout throws
      // ClassCastException on this cast.
      return new ContestDetailFraLayoutBinding((FrameLayout) rootView, contestDetailLoadMore,
          binding_contestDetailLoading, contestNoPhotosLayout);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
