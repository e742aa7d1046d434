/*
 * Binds the latest_official_pgc_layout, whose root is a SwipeRefreshLayout containing a
 * FrameLayout and a LoadMoreRecyclerView. The inflate overloads produce the view tree and pass it
 * to bind. Bind looks up the two children by id and throws a NullPointerException naming the first
 * one it cannot find.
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

public final class LatestOfficialPgcLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout root;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  /**
   * The same view as the root, so getRoot() and this field return one object.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private LatestOfficialPgcLayoutBinding(@NonNull SwipeRefreshLayout rootView, @NonNull FrameLayout content,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.root = rootView;
    this.content = content;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static LatestOfficialPgcLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LatestOfficialPgcLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the SwipeRefreshLayout itself instead of parent.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.latest_official_pgc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LatestOfficialPgcLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.latest_official_content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // Looked up only after the content frame is found, so a layout missing both children reports
      // the content id.
      id = R.id.latest_official_recycler;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by id, so it has no missing-id check of its own.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new LatestOfficialPgcLayoutBinding((SwipeRefreshLayout) rootView, content, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
