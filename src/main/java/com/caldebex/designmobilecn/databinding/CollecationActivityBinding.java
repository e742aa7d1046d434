/*
 * Binds the collecation_activity layout, holding a load-more list and its pull-to-refresh
 * container as typed fields. The inflate overloads create the tree and pass it to bind, which
 * looks up both IDs and either builds the binding or throws naming the first one missing.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public final class CollecationActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadMoreRecyclerView imagesList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private CollecationActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LoadMoreRecyclerView imagesList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.imagesList = imagesList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed to LinearLayout, so callers need no cast on the root.
    return rootView;
  }

  @NonNull
  public static CollecationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollecationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root; the parent only provides
    // LayoutParams.
    View root = inflater.inflate(R.layout.collecation_activity, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollecationActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.personal_homepage_images;
      // The list is found under personal_homepage_images; a view with that ID of another type
      // would make the generic assignment throw ClassCastException.
      LoadMoreRecyclerView imagesList = rootView.findViewById(id);
      if (imagesList == null) {
        break missingId;
      }

      id = R.id.personal_images_refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new CollecationActivityBinding((LinearLayout) rootView, imagesList, refreshLayout);
    }
    // If both views are absent, the message names only personal_homepage_images, because that ID
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
