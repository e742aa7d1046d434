/*
 * Binds a layout whose root FrameLayout is the only referenced view, exposed both through getRoot
 * and as the frame field. inflate builds it, and bind just null-checks and casts. There are no ID
 * lookups, so bind cannot fail for a missing child.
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

public final class SplashSubGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  private SplashSubGuideBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashSubGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashSubGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_sub_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashSubGuideBinding bind(@NonNull View rootView) {
    // This check is needed because nothing else dereferences rootView before the cast, and casting
    // null succeeds without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // frame and rootView end up as the same object.
    FrameLayout frame = (FrameLayout) rootView;

    return new SplashSubGuideBinding((FrameLayout) rootView, frame);
  }
}
