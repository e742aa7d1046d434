/*
 * Binds the comment_second_view_more_item layout. inflate creates the tree, and bind finds the
 * single FotorTextView at comment_view_more_btn and wraps it with the FrameLayout root. If that
 * view is missing, bind throws instead of returning a binding.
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

public final class CommentSecondViewMoreItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FotorTextView viewMoreButton;

  private CommentSecondViewMoreItemBinding(@NonNull FrameLayout rootView,
      @NonNull FotorTextView viewMoreButton) {
    this.rootView = rootView;
    this.viewMoreButton = viewMoreButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentSecondViewMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentSecondViewMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent without being attached by the inflater. addView
    // below attaches it only when asked, and needs a non-null parent when it does.
    View root = inflater.inflate(R.layout.comment_second_view_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentSecondViewMoreItemBinding bind(@NonNull View rootView) {
    // Stores the id of the first missing view and breaks out to report it.
    int id;
    missingId: {
      FotorTextView viewMoreButton = rootView.findViewById(R.id.comment_view_more_btn);
      if (viewMoreButton == null) {
        id = R.id.comment_view_more_btn;
        break missingId;
      }
      // The root is cast only after the child is found, so a missing button is reported before a
      // wrong root type would be.
      return new CommentSecondViewMoreItemBinding((FrameLayout) rootView, viewMoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
