/*
 * Binds the comment_view_com_detail_item layout, exposing the FrameLayout root and one
 * FotorTextView found at comment_detail_btn. inflate builds the tree and delegates to bind, which
 * is also the entry point for a view that is already inflated.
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

public final class CommentViewComDetailItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FotorTextView detailButton;

  private CommentViewComDetailItemBinding(@NonNull FrameLayout rootView,
      @NonNull FotorTextView detailButton) {
    this.rootView = rootView;
    this.detailButton = detailButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentViewComDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentViewComDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. addView below attaches the root on
    // request and requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.comment_view_com_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentViewComDetailItemBinding bind(@NonNull View rootView) {
    // Stores the id of the first missing view and breaks out to report it.
    int id;
    missingId: {
      FotorTextView detailButton = rootView.findViewById(R.id.comment_detail_btn);
      if (detailButton == null) {
        id = R.id.comment_detail_btn;
        break missingId;
      }
      return new CommentViewComDetailItemBinding((FrameLayout) rootView, detailButton);
    }
    // The exception is a NullPointerException carrying the resource name, for example one ending
    // in id/comment_detail_btn when that view is absent from the tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
