/*
 * Binds the comment_reply_layout tree. inflate creates it, and bind looks up six child views by
 * id, among them a load-more list, a swipe-refresh view, a status container and an
 * InterceptFrameLayout, then stores them with the FrameLayout root. The lookups run in a fixed
 * order and stop at the first missing id, which is reported in the exception message. A returned
 * binding therefore has every field set.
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
import com.caldebex.fotor.picturemarket.InterceptFrameLayout;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public final class CommentReplyLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bodyLayout;

  /**
   * Bound only by id and typed as plain View, so any view type under comment_input_space satisfies
   * bind.
   */
  @NonNull
  public final View commentInputSpace;

  @NonNull
  public final LoadMoreRecyclerView commentRecycler;

  @NonNull
  public final FrameLayout commentStatusContainer;

  /**
   * The lookup result is assigned to this class. A view of another type under other_region
   * therefore fails with ClassCastException in bind rather than with the missing-view exception.
   */
  @NonNull
  public final InterceptFrameLayout otherRegion;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private CommentReplyLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bodyLayout, @NonNull View commentInputSpace,
      @NonNull LoadMoreRecyclerView commentRecycler, @NonNull FrameLayout commentStatusContainer,
      @NonNull InterceptFrameLayout otherRegion, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.commentInputSpace = commentInputSpace;
    this.commentRecycler = commentRecycler;
    this.commentStatusContainer = commentStatusContainer;
    this.otherRegion = otherRegion;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentReplyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentReplyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params.
    // addView below then attaches it only on request, and needs a non-null parent when it does.
    View root = inflater.inflate(R.layout.comment_reply_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentReplyLayoutBinding bind(@NonNull View rootView) {
    // Stores the id of the first missing view and breaks out to report it.
    int id;
    // Order matters for reporting. With both comment_recycler and refresh_layout absent, the
    // recycler check runs first, sets id and breaks, so only comment_recycler is named.
    missingId: {
      FrameLayout bodyLayout = rootView.findViewById(R.id.body_layout);
      if (bodyLayout == null) {
        id = R.id.body_layout;
        break missingId;
      }
      View commentInputSpace = rootView.findViewById(R.id.comment_input_space);
      if (commentInputSpace == null) {
        id = R.id.comment_input_space;
        break missingId;
      }
      LoadMoreRecyclerView commentRecycler = rootView.findViewById(R.id.comment_recycler);
      if (commentRecycler == null) {
        id = R.id.comment_recycler;
        break missingId;
      }
      FrameLayout commentStatusContainer = rootView.findViewById(R.id.comment_status_container);
      if (commentStatusContainer == null) {
        id = R.id.comment_status_container;
        break missingId;
      }
      InterceptFrameLayout otherRegion = rootView.findViewById(R.id.other_region);
      if (otherRegion == null) {
        id = R.id.other_region;
        break missingId;
      }
      SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
      if (refreshLayout == null) {
        id = R.id.refresh_layout;
        break missingId;
      }
      return new CommentReplyLayoutBinding((FrameLayout) rootView, bodyLayout, commentInputSpace,
          commentRecycler, commentStatusContainer, otherRegion, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though the cause is a missing layout view. Callers
    // that catch it find the id in the message, for example ending in id/other_region.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
