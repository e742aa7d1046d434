/*
 * Binds the comment_likes_item layout. inflate builds it, and bind resolves the avatar, the name
 * label and the divider by id under a LinearLayout root. A binding is returned only when all three
 * are found, so its fields are never null.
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
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class CommentLikesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserRoleView userAvatar;

  @NonNull
  public final FotorTextView userName;

  /**
   * Typed as plain View, so without a cast callers can only use generic View operations on it,
   * such as visibility.
   */
  @NonNull
  public final View lineDivider;

  private CommentLikesItemBinding(@NonNull LinearLayout rootView,
      @NonNull UserRoleView userAvatar, @NonNull FotorTextView userName,
      @NonNull View lineDivider) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.lineDivider = lineDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentLikesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentLikesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only shapes the root's layout params. Attaching is done by addView below, and
    // with attachToParent true a null parent fails there.
    View root = inflater.inflate(R.layout.comment_likes_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentLikesItemBinding bind(@NonNull View rootView) {
    // Stores the id of the first missing view and breaks out to report it.
    int id;
    missingId: {
      UserRoleView userAvatar = rootView.findViewById(R.id.comment_user_avatar);
      if (userAvatar == null) {
        id = R.id.comment_user_avatar;
        break missingId;
      }
      FotorTextView userName = rootView.findViewById(R.id.comment_user_name);
      if (userName == null) {
        id = R.id.comment_user_name;
        break missingId;
      }
      View lineDivider = rootView.findViewById(R.id.line_divider);
      if (lineDivider == null) {
        id = R.id.line_divider;
        break missingId;
      }
      // Throws ClassCastException if the root is not a LinearLayout, since none of the lookups
      // above check the root's type.
      return new CommentLikesItemBinding((LinearLayout) rootView, userAvatar, userName,
          lineDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
