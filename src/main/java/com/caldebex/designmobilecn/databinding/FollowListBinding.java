/*
 * Binds the follow_list layout, a FrameLayout root holding a swipe-to-refresh wrapper and a
 * load-more list. inflate builds the tree and bind fetches both views, first the refresh wrapper,
 * then the list. A missing view stops binding with an exception naming its id.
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

public final class FollowListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout followListRefresh;

  /**
   * The field name differs from its layout id, which is rvUsers, so search the layout by that id.
   */
  @NonNull
  public final LoadMoreRecyclerView users;

  private FollowListBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout followListRefresh, @NonNull LoadMoreRecyclerView users) {
    this.rootView = rootView;
    this.followListRefresh = followListRefresh;
    this.users = users;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the parent only lends layout params, and attaching happens
    // next when asked.
    View root = inflater.inflate(R.layout.follow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.follow_list_refresh;
      SwipeRefreshLayout followListRefresh = rootView.findViewById(id);
      if (followListRefresh == null) {
        break missingId;
      }

      // Reached only if follow_list_refresh was found; a miss here leaves id on rvUsers for the
      // error message.
      id = R.id.rvUsers;
      LoadMoreRecyclerView users = rootView.findViewById(id);
      if (users == null) {
        break missingId;
      }

      return new FollowListBinding((FrameLayout) rootView, followListRefresh, users);
    }
    // getResourceName turns the failing id into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
