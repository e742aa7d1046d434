/*
 * Wraps a layout whose only bound view is its LinearLayout root. No child views are looked up, so
 * bind just rejects a null root and casts it. The inflate overloads create the tree and pass it to
 * bind.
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

public final class PreferenceCategoryLayoutTransparent24dpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PreferenceCategoryLayoutTransparent24dpBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceCategoryLayoutTransparent24dpBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceCategoryLayoutTransparent24dpBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. When attaching is requested, it is done by the addView below so that the
    // inflated root is what gets bound.
    View root = inflater.inflate(R.layout.preference_category_layout_transparent_24dp, parent, false);
    if (attachToParent) {
      // parent must be non-null if attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceCategoryLayoutTransparent24dpBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so this explicit check throws NullPointerException with the
    // message "rootView" for a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new PreferenceCategoryLayoutTransparent24dpBinding((LinearLayout) rootView);
  }
}
