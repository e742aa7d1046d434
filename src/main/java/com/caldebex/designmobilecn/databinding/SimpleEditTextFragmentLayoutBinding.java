/*
 * Wraps a layout whose root is itself a FotorAnimHintEditTextView, so the binding holds no child
 * references and exposes only that root. Either inflate overload builds the view tree and passes
 * it to bind, which null-checks and casts it.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;

public final class SimpleEditTextFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FotorAnimHintEditTextView rootView;

  private SimpleEditTextFragmentLayoutBinding(@NonNull FotorAnimHintEditTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FotorAnimHintEditTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleEditTextFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleEditTextFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params from it and keeps the
    // returned view as this layout's root. Attaching happens separately below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_edit_text_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleEditTextFragmentLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // If the layout's top view is any other type, this cast throws ClassCastException.
    return new SimpleEditTextFragmentLayoutBinding((FotorAnimHintEditTextView) rootView);
  }
}
