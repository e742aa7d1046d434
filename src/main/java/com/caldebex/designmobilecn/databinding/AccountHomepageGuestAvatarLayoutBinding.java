/*
 * Holds the views of a guest avatar layout under a RelativeLayout root: a follow progress
 * animation, a follow button, the avatar image and its container. inflate creates the tree and
 * delegates to bind, which checks the four IDs in order and builds the holder only when all are
 * found. Otherwise it throws NullPointerException carrying the resource name of the first absent
 * ID.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.AvatarImageView;
import com.caldebex.fotor.widget.CircleProgressAnimView;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public final class AccountHomepageGuestAvatarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleProgressAnimView followAnimView;

  @NonNull
  public final FotorTextButton followButton;

  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final FrameLayout avatarContainer;

  private AccountHomepageGuestAvatarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleProgressAnimView followAnimView, @NonNull FotorTextButton followButton,
      @NonNull AvatarImageView avatarImage, @NonNull FrameLayout avatarContainer) {
    this.rootView = rootView;
    this.followAnimView = followAnimView;
    this.followButton = followButton;
    this.avatarImage = avatarImage;
    this.avatarContainer = avatarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountHomepageGuestAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountHomepageGuestAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_homepage_guest_avatar_layout, parent, false);
    // Attaching happens here rather than in the inflater, so a null parent with attachToParent
    // true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountHomepageGuestAvatarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order of these checks decides which ID is reported: with both the follow button and the
    // avatar missing, id is guest_user_follow_btn when the break runs.
    missingId: {
      id = R.id.guest_user_follow_anim;
      CircleProgressAnimView followAnimView = rootView.findViewById(id);
      if (followAnimView == null) {
        break missingId;
      }

      id = R.id.guest_user_follow_btn;
      FotorTextButton followButton = rootView.findViewById(id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.homepage_avatar;
      AvatarImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.homepage_avatar_container;
      FrameLayout avatarContainer = rootView.findViewById(id);
      if (avatarContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new AccountHomepageGuestAvatarLayoutBinding((RelativeLayout) rootView, followAnimView,
          followButton, avatarImage, avatarContainer);
    }
    // getResourceName turns the int ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
