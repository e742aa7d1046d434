/*
 * Wraps a FrameLayout root that contains a UserRoleView found by the photoImageView id and exposed
 * as avatarView. inflate creates the tree and calls bind, and bind returns a binding only if that
 * view exists. Otherwise it throws an exception naming the id.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.UserRoleView;

public final class PreferenceAvatarWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UserRoleView avatarView;

  private PreferenceAvatarWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull UserRoleView avatarView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceAvatarWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceAvatarWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. A given parent only contributes layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.preference_avatar_widget, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceAvatarWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field name and the id differ. The view must carry photoImageView, and when it is
      // missing the message names photoImageView, not avatarView.
      id = R.id.photoImageView;
      // findViewById casts to the declared type, so a view with this id that is not a UserRoleView
      // throws ClassCastException rather than breaking out.
      UserRoleView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new PreferenceAvatarWidgetBinding((FrameLayout) rootView, avatarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
