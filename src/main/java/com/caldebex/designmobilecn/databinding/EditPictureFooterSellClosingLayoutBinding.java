/*
 * Wraps the edit_picture_footer_sell_closing_layout layout, which has no bound children, so the
 * binding carries just its LinearLayout root.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class EditPictureFooterSellClosingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EditPictureFooterSellClosingLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPictureFooterSellClosingLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPictureFooterSellClosingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only shapes layout params; the add below runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.edit_picture_footer_sell_closing_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPictureFooterSellClosingLayoutBinding bind(@NonNull View rootView) {
    // This is the only check bind makes; a null view fails at once with the message rootView,
    // rather than producing a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new EditPictureFooterSellClosingLayoutBinding((LinearLayout) rootView);
  }
}
