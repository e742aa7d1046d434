/*
 * Gives typed access to the views of the personal_msg_general_image_item layout, either by
 * inflating that layout or by wrapping a root that already exists. Both inflate overloads end in
 * bind, which looks up eight child ids in a fixed order and builds the holder only when every one
 * of them is found. After construction the holder only stores references and does no further
 * lookup, so callers read the public fields directly once bind has returned.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PersonalMsgGeneralImageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final View avatarMaskView;

  @NonNull
  public final UserRoleView avatarView;

  @NonNull
  public final FotorTextView msgDesView;

  @NonNull
  public final FotorTextView msgTimeView;

  @NonNull
  public final FrameLayout photoContainer;

  @NonNull
  public final View photoImageMask;

  @NonNull
  public final ImageView photoImageView;

  private PersonalMsgGeneralImageItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatarContainer, @NonNull View avatarMaskView,
      @NonNull UserRoleView avatarView, @NonNull FotorTextView msgDesView,
      @NonNull FotorTextView msgTimeView, @NonNull FrameLayout photoContainer,
      @NonNull View photoImageMask, @NonNull ImageView photoImageView) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.avatarMaskView = avatarMaskView;
    this.avatarView = avatarView;
    this.msgDesView = msgDesView;
    this.msgTimeView = msgTimeView;
    this.photoContainer = photoContainer;
    this.photoImageMask = photoImageMask;
    this.photoImageView = photoImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalMsgGeneralImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalMsgGeneralImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; attaching is always deferred to
    // the step below, so bind sees the same detached root in both cases.
    View root = inflater.inflate(R.layout.personal_msg_general_image_item, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalMsgGeneralImageItemBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, a layout lacking both
      // avatar_container and photo_image_view reports avatar_container.
      id = R.id.avatar_container;
      FrameLayout avatarContainer = rootView.findViewById(id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.avatarMaskView;
      View avatarMaskView = rootView.findViewById(id);
      if (avatarMaskView == null) {
        break missingId;
      }

      id = R.id.avatarView;
      UserRoleView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.msg_des_view;
      FotorTextView msgDesView = rootView.findViewById(id);
      if (msgDesView == null) {
        break missingId;
      }

      id = R.id.msg_time_view;
      FotorTextView msgTimeView = rootView.findViewById(id);
      if (msgTimeView == null) {
        break missingId;
      }

      id = R.id.photo_container;
      FrameLayout photoContainer = rootView.findViewById(id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.photo_image_mask;
      View photoImageMask = rootView.findViewById(id);
      if (photoImageMask == null) {
        break missingId;
      }

      id = R.id.photo_image_view;
      ImageView photoImageView = rootView.findViewById(id);
      if (photoImageView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // layout's root element is not a FrameLayout.
      return new PersonalMsgGeneralImageItemBinding((FrameLayout) rootView, avatarContainer,
          avatarMaskView, avatarView, msgDesView, msgTimeView, photoContainer, photoImageMask,
          photoImageView);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null;
    // getResourceName turns it into the package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
