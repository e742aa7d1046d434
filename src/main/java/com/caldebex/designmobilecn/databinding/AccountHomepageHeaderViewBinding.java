/*
 * Binds the homepage header layout under a FrameLayout root: a content LinearLayout, a mask
 * container, an avatar header container, the nickname text and a user flag text. Both inflate
 * overloads end in bind, which looks up the five IDs in order and returns a holder only when all
 * exist. The first missing ID stops the search and is reported through a NullPointerException.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AccountHomepageHeaderViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout headerContent;

  @NonNull
  public final FrameLayout headerMaskContainer;

  @NonNull
  public final FrameLayout avatarHeaderContainer;

  @NonNull
  public final FotorTextView nicknameText;

  @NonNull
  public final FotorTextView userFlagText;

  /**
   * Only bind calls this, after checking each argument, so the fields are never null.
   */
  private AccountHomepageHeaderViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout headerContent, @NonNull FrameLayout headerMaskContainer,
      @NonNull FrameLayout avatarHeaderContainer, @NonNull FotorTextView nicknameText,
      @NonNull FotorTextView userFlagText) {
    this.rootView = rootView;
    this.headerContent = headerContent;
    this.headerMaskContainer = headerMaskContainer;
    this.avatarHeaderContainer = avatarHeaderContainer;
    this.nicknameText = nicknameText;
    this.userFlagText = userFlagText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountHomepageHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountHomepageHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument keeps the inflater from attaching; the parent still lends its
    // layout params to the root.
    View root = inflater.inflate(R.layout.account_homepage_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountHomepageHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for all failures: any break skips the constructor
    // and falls through to the exception, with id still set to the view that was not found.
    missingId: {
      id = R.id.header_content;
      LinearLayout headerContent = rootView.findViewById(id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.header_mask_container;
      FrameLayout headerMaskContainer = rootView.findViewById(id);
      if (headerMaskContainer == null) {
        break missingId;
      }

      id = R.id.homepage_avatar_header;
      FrameLayout avatarHeaderContainer = rootView.findViewById(id);
      if (avatarHeaderContainer == null) {
        break missingId;
      }

      id = R.id.homepage_nickname;
      FotorTextView nicknameText = rootView.findViewById(id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.user_flag_view;
      FotorTextView userFlagText = rootView.findViewById(id);
      if (userFlagText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a FrameLayout.
      return new AccountHomepageHeaderViewBinding((FrameLayout) rootView, headerContent,
          headerMaskContainer, avatarHeaderContainer, nicknameText, userFlagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, for example one ending in
    // id/user_flag_view when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
