/*
 * Binds loading_progress_medium, which exposes no child views, so the binding holds only the
 * LinearLayout root.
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

public final class LoadingProgressMediumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LoadingProgressMediumBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingProgressMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingProgressMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_progress_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingProgressMediumBinding bind(@NonNull View rootView) {
    // With no findViewById call to dereference rootView, this explicit check is what turns a null
    // argument into an immediate NullPointerException; without it, casting null would succeed and
    // produce a binding wrapping null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new LoadingProgressMediumBinding((LinearLayout) rootView);
  }
}
