/*
 * Binds the comment_likes_activity layout. inflate creates the tree, then bind looks up the
 * load-more list, the swipe-refresh view and the status container by id and wraps them together
 * with the FrameLayout root. Each lookup runs only if the earlier ones succeeded, so the exception
 * names just the first missing view.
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

public final class CommentLikesActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadMoreRecyclerView likesRecyclerView;

  @NonNull
  public final SwipeRefreshLayout likesRefreshView;

  @NonNull
  public final FrameLayout likesStatusContainer;

  private CommentLikesActivityBinding(@NonNull FrameLayout rootView,
      @NonNull LoadMoreRecyclerView likesRecyclerView,
      @NonNull SwipeRefreshLayout likesRefreshView, @NonNull FrameLayout likesStatusContainer) {
    this.rootView = rootView;
    this.likesRecyclerView = likesRecyclerView;
    this.likesRefreshView = likesRefreshView;
    this.likesStatusContainer = likesStatusContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentLikesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentLikesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params and does not attach. The root is added by
    // hand when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.comment_likes_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentLikesActivityBinding bind(@NonNull View rootView) {
    // Stores the id of the first missing view and breaks out to report it.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants and returns the first match, so
      // these ids only need to exist somewhere in this tree.
      LoadMoreRecyclerView likesRecyclerView = rootView.findViewById(R.id.likes_recycler_view);
      if (likesRecyclerView == null) {
        id = R.id.likes_recycler_view;
        break missingId;
      }
      SwipeRefreshLayout likesRefreshView = rootView.findViewById(R.id.likes_refresh_view);
      if (likesRefreshView == null) {
        id = R.id.likes_refresh_view;
        break missingId;
      }
      FrameLayout likesStatusContainer = rootView.findViewById(R.id.likes_status_container);
      if (likesStatusContainer == null) {
        id = R.id.likes_status_container;
        break missingId;
      }
      return new CommentLikesActivityBinding((FrameLayout) rootView, likesRecyclerView,
          likesRefreshView, likesStatusContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if likes_refresh_view is absent, the recycler lookup succeeds and the refresh
    // lookup sets id and breaks. The container is never checked, and the message ends with
    // id/likes_refresh_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
