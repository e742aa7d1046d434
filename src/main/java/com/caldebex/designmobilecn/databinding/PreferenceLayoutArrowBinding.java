/*
 * Wraps a layout whose root is a single ImageView, and the root is the only view it exposes. The
 * inflate overloads build it and call bind, which rejects a null root and casts it.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class PreferenceLayoutArrowBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private PreferenceLayoutArrowBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceLayoutArrowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the ImageView gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceLayoutArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.preference_layout_arrow, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceLayoutArrowBinding bind(@NonNull View rootView) {
    // Turns a null root into a NullPointerException with the message "rootView", since @NonNull is
    // not checked at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an ImageView.
    return new PreferenceLayoutArrowBinding((ImageView) rootView);
  }
}
