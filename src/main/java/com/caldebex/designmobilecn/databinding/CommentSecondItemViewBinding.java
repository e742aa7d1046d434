/*
 * Binds the comment_second_item_view layout with the same fields and lookups as
 * CommentFirstGeneralItemViewBinding: a RelativeLayout root plus an avatar and its container found
 * by id. inflate builds the tree and delegates to bind, which can also be called directly on an
 * existing root.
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
import com.caldebex.fotor.widget.UserRoleView;

public final class CommentSecondItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserRoleView userAvatar;

  @NonNull
  public final FrameLayout userAvatarContainer;

  private CommentSecondItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull UserRoleView userAvatar, @NonNull FrameLayout userAvatarContainer) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userAvatarContainer = userAvatarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentSecondItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentSecondItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params. The root is attached by addView below when
    // attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.comment_second_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentSecondItemViewBinding bind(@NonNull View rootView) {
    // Stores the id of the first missing view and breaks out to report it.
    int id;
    missingId: {
      UserRoleView userAvatar = rootView.findViewById(R.id.user_avatar);
      if (userAvatar == null) {
        id = R.id.user_avatar;
        break missingId;
      }
      FrameLayout userAvatarContainer = rootView.findViewById(R.id.user_avatar_container);
      if (userAvatarContainer == null) {
        id = R.id.user_avatar_container;
        break missingId;
      }
      return new CommentSecondItemViewBinding((RelativeLayout) rootView, userAvatar,
          userAvatarContainer);
    }
    // This is reached only through a break, so id is always assigned here. The message names the
    // avatar if it is missing, and otherwise the container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
