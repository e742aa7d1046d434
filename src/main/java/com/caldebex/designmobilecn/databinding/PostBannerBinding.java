/*
 * Binds a layout whose root view is itself a BannerLayout, so no child lookup is needed. bind
 * casts the root and passes the same object as both rootView and banner, so getRoot() and the
 * banner field refer to one view.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.post.widget.BannerLayout;

public final class PostBannerBinding implements ViewBinding {
  @NonNull
  private final BannerLayout rootView;

  @NonNull
  public final BannerLayout banner;

  private PostBannerBinding(@NonNull BannerLayout rootView, @NonNull BannerLayout banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public BannerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_banner, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostBannerBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this check turns a null root into a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a BannerLayout.
    BannerLayout banner = (BannerLayout) rootView;

    return new PostBannerBinding((BannerLayout) rootView, banner);
  }
}
