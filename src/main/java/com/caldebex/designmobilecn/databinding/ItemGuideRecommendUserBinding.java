/*
 * Inflates a recommended-user item layout, or wraps an existing one. It keeps typed references to
 * its LinearLayout root, a follow CircleImageView, an AvatarImageView, a shadow CircleImageView
 * and a FotorTextView. Both inflate overloads end in bind, which checks all four children in a
 * fixed order and fails on the first missing one. The fields never change after construction.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.AvatarImageView;
import com.caldebex.fotorsdk.widget.CircleImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ItemGuideRecommendUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CircleImageView cbFollow;

  @NonNull
  public final AvatarImageView userAvatar;

  @NonNull
  public final CircleImageView userAvatarShadow;

  @NonNull
  public final FotorTextView userName;

  private ItemGuideRecommendUserBinding(@NonNull LinearLayout root,
      @NonNull CircleImageView cbFollow, @NonNull AvatarImageView userAvatar,
      @NonNull CircleImageView userAvatarShadow, @NonNull FotorTextView userName) {
    this.root = root;
    this.cbFollow = cbFollow;
    this.userAvatar = userAvatar;
    this.userAvatarShadow = userAvatarShadow;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemGuideRecommendUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideRecommendUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the layout params match it. Attaching happens below, and only when
    // requested.
    View root = inflater.inflate(R.layout.item_guide_recommend_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideRecommendUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these four lookups decides which ID is reported. If both cb_follow and
      // user_name are absent, only cb_follow appears in the message.
      id = R.id.cb_follow;
      CircleImageView cbFollow = rootView.findViewById(id);
      if (cbFollow == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      AvatarImageView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_avatar_shadow;
      CircleImageView userAvatarShadow = rootView.findViewById(id);
      if (userAvatarShadow == null) {
        break missingId;
      }

      id = R.id.user_name;
      FotorTextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Every child reference passed here
      // has already been checked non-null.
      return new ItemGuideRecommendUserBinding((LinearLayout) rootView, cbFollow, userAvatar,
          userAvatarShadow, userName);
    }
    // Runs only after a break. id still holds the ID of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
