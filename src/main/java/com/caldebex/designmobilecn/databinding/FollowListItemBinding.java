/*
 * Binds the follow_list_item layout for one entry in a follow list, a LinearLayout root holding a
 * follow button, an avatar, a name text and a divider. inflate builds the row and bind fetches the
 * four views in a fixed order, returning a holder or throwing for the first one absent.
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
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class FollowListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the layout id cbFollow, not from an id matching the field name.
   */
  @NonNull
  public final FotorImageButton followButton;

  @NonNull
  public final UserRoleView avatar;

  /**
   * Kept as a plain View because only its presence and generic properties are used through this
   * field.
   */
  @NonNull
  public final View lineDivider;

  @NonNull
  public final FotorTextView nickName;

  private FollowListItemBinding(@NonNull LinearLayout rootView,
      @NonNull FotorImageButton followButton, @NonNull UserRoleView avatar,
      @NonNull View lineDivider, @NonNull FotorTextView nickName) {
    this.rootView = rootView;
    this.followButton = followButton;
    this.avatar = avatar;
    this.lineDivider = lineDivider;
    this.nickName = nickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is separate and needs a non-null parent.
    View root = inflater.inflate(R.layout.follow_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go cbFollow, ivAvatar, line_divider, tvNickName, and the first one missing ends the
    // block with id set to it.
    missingId: {
      id = R.id.cbFollow;
      FotorImageButton followButton = rootView.findViewById(id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      UserRoleView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.line_divider;
      View lineDivider = rootView.findViewById(id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      FotorTextView nickName = rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout.
      return new FollowListItemBinding((LinearLayout) rootView, followButton, avatar, lineDivider,
          nickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
