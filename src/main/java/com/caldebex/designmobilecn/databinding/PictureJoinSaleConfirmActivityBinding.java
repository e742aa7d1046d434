/*
 * Binds the join sale confirm activity layout, whose root FrameLayout is itself the content view;
 * no child lookup happens, so bind cannot fail on a missing id.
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

public final class PictureJoinSaleConfirmActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  private PictureJoinSaleConfirmActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureJoinSaleConfirmActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureJoinSaleConfirmActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picture_join_sale_confirm_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureJoinSaleConfirmActivityBinding bind(@NonNull View rootView) {
    // bind checks for null itself because it has no findViewById call that would fail first; the
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // content and the root are the same object; the cast throws ClassCastException if the root is
    // not a FrameLayout.
    FrameLayout content = (FrameLayout) rootView;

    return new PictureJoinSaleConfirmActivityBinding((FrameLayout) rootView, content);
  }
}
