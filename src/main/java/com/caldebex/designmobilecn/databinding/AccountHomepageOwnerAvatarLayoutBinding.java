/*
 * Holds the owner avatar layout: an avatar image and a join button under a RelativeLayout root.
 * inflate creates the tree and calls bind, which looks up both IDs and returns the holder, or
 * throws NullPointerException with the resource name of the first ID absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.AvatarImageView;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public final class AccountHomepageOwnerAvatarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final FotorTextButton joinButton;

  private AccountHomepageOwnerAvatarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarImageView avatarImage, @NonNull FotorTextButton joinButton) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.joinButton = joinButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountHomepageOwnerAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountHomepageOwnerAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_homepage_owner_avatar_layout, parent, false);
    // Adding the root here, after inflating with false, needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountHomepageOwnerAvatarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // homepage_avatar is searched only inside this root's subtree, so the same ID in other
      // layouts does not affect the result.
      id = R.id.homepage_avatar;
      AvatarImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.join_contributor_btn;
      FotorTextButton joinButton = rootView.findViewById(id);
      if (joinButton == null) {
        break missingId;
      }

      return new AccountHomepageOwnerAvatarLayoutBinding((RelativeLayout) rootView, avatarImage,
          joinButton);
    }
    // Reached only through a break, when id holds the ID for which findViewById returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
