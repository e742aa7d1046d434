/*
 * Wraps the account_personal_collection_small_avatar layout, whose root is itself an
 * AvatarImageView with no child views to look up, so the binding carries only that root.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.AvatarImageView;

public final class AccountPersonalCollectionSmallAvatarBinding implements ViewBinding {
  @NonNull
  private final AvatarImageView rootView;

  private AccountPersonalCollectionSmallAvatarBinding(@NonNull AvatarImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AvatarImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPersonalCollectionSmallAvatarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Called without a parent, the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountPersonalCollectionSmallAvatarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_personal_collection_small_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountPersonalCollectionSmallAvatarBinding bind(@NonNull View rootView) {
    // With no child lookups, the only checks are this explicit null test and the cast below, which
    // throws ClassCastException if the view is not an AvatarImageView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AccountPersonalCollectionSmallAvatarBinding((AvatarImageView) rootView);
  }
}
