/*
 * Wraps the comment_second_reply_item_view layout in a binding that holds nothing but its
 * FrameLayout root, so bind does no child lookups.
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

public final class CommentSecondReplyItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CommentSecondReplyItemViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentSecondReplyItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentSecondReplyItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. With attachToParent true, the root is added by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.comment_second_reply_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentSecondReplyItemViewBinding bind(@NonNull View rootView) {
    // Casting null would pass, so this check keeps a null root from being wrapped. A root that is
    // not a FrameLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommentSecondReplyItemViewBinding((FrameLayout) rootView);
  }
}
