/*
 * Binds the activity_empty_right_association layout, exposing only its ScrollView root through
 * getRoot; no child views are looked up.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ActivityEmptyRightAssociationBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  private ActivityEmptyRightAssociationBinding(@NonNull ScrollView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ActivityEmptyRightAssociationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmptyRightAssociationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; the addView below does, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_empty_right_association, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmptyRightAssociationBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast below, since casting null succeeds in Java,
    // and a binding with a null root would be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityEmptyRightAssociationBinding((ScrollView) rootView);
  }
}
