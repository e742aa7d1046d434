/*
 * Binds setting_invite_list_item, whose root view is itself the single TextView. The inflate paths
 * hand that root to bind, which stores the same view as both rootView and textView.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

/**
 * A view binding class for the layout <code>setting_invite_list_item</code>.
 */
public final class SettingInviteListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private SettingInviteListItemBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingInviteListItemBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_invite_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingInviteListItemBinding bind(@NonNull View rootView) {
    // The explicit check is needed because no findViewById call here would fail on a null root.
    // The message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // There is no child lookup, since the layout's root is the text view. A root of any other type
    // throws ClassCastException here.
    TextView textView = (TextView) rootView;
    return new SettingInviteListItemBinding((TextView) rootView, textView);
  }

  @NonNull
  public static SettingInviteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }
}
