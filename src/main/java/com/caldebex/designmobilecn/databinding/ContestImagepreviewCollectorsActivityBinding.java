/*
 * Binds the contest_imagepreview_collectors_activity layout: a FrameLayout root and one
 * LoadMoreRecyclerView child held in collectorsRecyclerView. Both inflate overloads create the
 * root without attaching it, add it to the parent only when attachToParent is true, and then pass
 * it to bind. bind requires the list view to exist and throws an exception naming its id
 * otherwise.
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
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public final class ContestImagepreviewCollectorsActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Required: a layout that lacks contest_imagepreview_collectors_rv cannot be bound at all,
   * because bind throws instead of leaving this null.
   */
  @NonNull
  public final LoadMoreRecyclerView collectorsRecyclerView;

  private ContestImagepreviewCollectorsActivityBinding(@NonNull FrameLayout rootView,
      @NonNull LoadMoreRecyclerView collectorsRecyclerView) {
    this.rootView = rootView;
    this.collectorsRecyclerView = collectorsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestImagepreviewCollectorsActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestImagepreviewCollectorsActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the collectors root, whatever the caller asked
    // for; the parent only shapes its layout params.
    View root = inflater.inflate(R.layout.contest_imagepreview_collectors_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestImagepreviewCollectorsActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in 'id'.
    int id;
    // Only one view is checked, so when bind throws, the message always names
    // contest_imagepreview_collectors_rv.
    missingId: {
      id = R.id.contest_imagepreview_collectors_rv;
      LoadMoreRecyclerView collectorsRecyclerView = rootView.findViewById(id);
      if (collectorsRecyclerView == null) {
        break missingId;
      }

      // The FrameLayout cast throws a ClassCastException on a root of any other type, after the
      // child lookup has already passed.
      return new ContestImagepreviewCollectorsActivityBinding((FrameLayout) rootView,
          collectorsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
