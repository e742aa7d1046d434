/*
 * Wraps the comment item layout, whose root is itself a FotorTextView, so the binding has no other
 * fields and getRoot returns that view directly.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ConPhotoDetailCommentItemBinding implements ViewBinding {
  @NonNull
  private final FotorTextView rootView;

  private ConPhotoDetailCommentItemBinding(@NonNull FotorTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FotorTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConPhotoDetailCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConPhotoDetailCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only; adding to it happens in the next step when asked.
    View root = inflater.inflate(R.layout.con_photo_detail_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConPhotoDetailCommentItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and yield a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are needed; a root of any other type fails this cast.
    return new ConPhotoDetailCommentItemBinding((FotorTextView) rootView);
  }
}
