/*
 * Binds setting_network_account_main, whose FrameLayout root is also the layout field. bind does
 * no lookup; it checks for null and casts, so both fields name the same view.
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

/**
 * A view binding class for the layout <code>setting_network_account_main</code>.
 */
public final class SettingNetworkAccountMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layout;

  private SettingNetworkAccountMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingNetworkAccountMainBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent, if given, only supplies layout params. The attach happens below through
    // addView, which throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.setting_network_account_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingNetworkAccountMainBinding bind(@NonNull View rootView) {
    // The explicit null check is needed because nothing else in this method dereferences the root
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout layout = (FrameLayout) rootView;
    return new SettingNetworkAccountMainBinding((FrameLayout) rootView, layout);
  }

  @NonNull
  public static SettingNetworkAccountMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }
}
