/*
 * Binds setting_personal_info_activity, a LinearLayout root with an avatar role view, a user name
 * text view and a personal URL text view. inflate delegates to inflateWithParent, which inflates
 * unattached, optionally adds the root to parent and passes it to bind. bind resolves the three
 * children in order and builds the holder only when all are present; otherwise it throws
 * NullPointerException naming the first missing id.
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

/**
 * A view binding class for the layout <code>setting_personal_info_activity</code>.
 */
public final class SettingPersonalInfoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id avatar_view. findViewById's generic result is assigned to this type, so the layout
   * view must be a UserRoleView or the assignment throws ClassCastException.
   */
  @NonNull
  public final UserRoleView avatarView;

  @NonNull
  public final FotorTextView userNameView;

  @NonNull
  public final FotorTextView personalUrlView;

  private SettingPersonalInfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull UserRoleView avatarView, @NonNull FotorTextView userNameView,
      @NonNull FotorTextView personalUrlView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.userNameView = userNameView;
    this.personalUrlView = personalUrlView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPersonalInfoActivityBinding inflateWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_personal_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPersonalInfoActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.avatar_view;
      UserRoleView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.user_name_view;
      FotorTextView userNameView = rootView.findViewById(id);
      if (userNameView == null) {
        break missingId;
      }

      id = R.id.user_personal_url;
      FotorTextView personalUrlView = rootView.findViewById(id);
      if (personalUrlView == null) {
        break missingId;
      }

      // All three lookups succeeded. The root cast requires a LinearLayout.
      return new SettingPersonalInfoActivityBinding((LinearLayout) rootView, avatarView,
          userNameView, personalUrlView);
    }
    // id is the one whose lookup failed. For example, a missing user_personal_url puts that
    // entry's full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SettingPersonalInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }
}
