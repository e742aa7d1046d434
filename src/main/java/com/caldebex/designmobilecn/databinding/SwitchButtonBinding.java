/*
 * Binds a layout whose root is a SwitchCompat; the same switch is exposed through getRoot and as
 * switchButton. bind does no ID lookup, only a null check and a cast.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class SwitchButtonBinding implements ViewBinding {
  @NonNull
  private final SwitchCompat rootView;

  @NonNull
  public final SwitchCompat switchButton;

  private SwitchButtonBinding(@NonNull SwitchCompat rootView, @NonNull SwitchCompat switchButton) {
    this.rootView = rootView;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public SwitchCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view stays the switch rather than the parent.
    // Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.switch_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here. Afterwards both fields point to one
    // object.
    SwitchCompat switchButton = (SwitchCompat) rootView;

    return new SwitchButtonBinding((SwitchCompat) rootView, switchButton);
  }
}
