/*
 * Wraps a layout whose only bound view is its LinearLayout root, with no child lookups. inflate
 * creates the view and calls bind, which checks for null and casts the root.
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

public final class PreferenceCategoryLayoutTransparentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PreferenceCategoryLayoutTransparentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceCategoryLayoutTransparentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so there are no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceCategoryLayoutTransparentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, and the manual addView below attaches when asked.
    View root = inflater.inflate(R.layout.preference_category_layout_transparent, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceCategoryLayoutTransparentBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at runtime, so this check throws NullPointerException
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type than LinearLayout throws ClassCastException.
    return new PreferenceCategoryLayoutTransparentBinding((LinearLayout) rootView);
  }
}
