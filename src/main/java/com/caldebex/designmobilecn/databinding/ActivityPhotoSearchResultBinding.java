/*
 * Exposes the views of the activity_photo_search_result layout through final fields; the
 * SwipeRefreshLayout root serves both as getRoot and as refreshLayout. inflate creates the tree
 * and delegates to bind. bind checks three ids in order and throws NullPointerException with the
 * resource name of the first one it cannot find.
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityPhotoSearchResultBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final AppBarLayout searchResultAppbarLayout;

  @NonNull
  public final FrameLayout searchResultContent;

  @NonNull
  public final FloatingActionButton uploadTagFloatBtn;

  private ActivityPhotoSearchResultBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull AppBarLayout searchResultAppbarLayout,
      @NonNull FrameLayout searchResultContent,
      @NonNull FloatingActionButton uploadTagFloatBtn) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.searchResultAppbarLayout = searchResultAppbarLayout;
    this.searchResultContent = searchResultContent;
    this.uploadTagFloatBtn = uploadTagFloatBtn;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept false so the inflater returns the layout root, not the parent; attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.activity_photo_search_result, parent, false);
    // Requires a non-null parent when true; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoSearchResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a SwipeRefreshLayout fails with
      // ClassCastException even if every id is present.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.search_result_appbar_layout;
      AppBarLayout searchResultAppbarLayout = rootView.findViewById(id);
      if (searchResultAppbarLayout == null) {
        break missingId;
      }

      id = R.id.search_result_content;
      FrameLayout searchResultContent = rootView.findViewById(id);
      if (searchResultContent == null) {
        break missingId;
      }

      id = R.id.upload_tag_float_btn;
      FloatingActionButton uploadTagFloatBtn = rootView.findViewById(id);
      if (uploadTagFloatBtn == null) {
        break missingId;
      }

      return new ActivityPhotoSearchResultBinding((SwipeRefreshLayout) rootView, refreshLayout,
          searchResultAppbarLayout, searchResultContent, uploadTagFloatBtn);
    }
    // Example: if search_result_content is absent, the appbar check has already passed and id was
    // reassigned to search_result_content, so that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
