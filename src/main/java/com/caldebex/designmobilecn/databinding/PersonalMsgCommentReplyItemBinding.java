/*
 * Binds one row of personal_msg_comment_reply_item: a FrameLayout root with an avatar group
 * (container, mask view, UserRoleView), three FotorTextView lines for description, sub-description
 * and time, and a photo group (container, mask view, ImageView). inflate creates the tree and
 * hands it to bind. bind resolves the nine views by id in field order and builds the holder only
 * if all are found; otherwise it throws naming the first missing id. Because every field is final
 * and set from a checked non-null lookup, code holding this object needs no null checks on these
 * views.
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

public final class PersonalMsgCommentReplyItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  /**
   * avatarMaskView and photoImageMask are typed only as View, so the layout may use any view class
   * for them without breaking lookup or assignment.
   */
  @NonNull
  public final View avatarMaskView;

  @NonNull
  public final UserRoleView avatarView;

  @NonNull
  public final FotorTextView msgDesView;

  @NonNull
  public final FotorTextView msgSubDesView;

  @NonNull
  public final FotorTextView msgTimeView;

  @NonNull
  public final FrameLayout photoContainer;

  @NonNull
  public final View photoImageMask;

  @NonNull
  public final ImageView photoImageView;

  /**
   * Private, so the only way to get an instance is through bind, after all nine lookups have
   * succeeded.
   */
  private PersonalMsgCommentReplyItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatarContainer, @NonNull View avatarMaskView,
      @NonNull UserRoleView avatarView, @NonNull FotorTextView msgDesView,
      @NonNull FotorTextView msgSubDesView, @NonNull FotorTextView msgTimeView,
      @NonNull FrameLayout photoContainer, @NonNull View photoImageMask,
      @NonNull ImageView photoImageView) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.avatarMaskView = avatarMaskView;
    this.avatarView = avatarView;
    this.msgDesView = msgDesView;
    this.msgSubDesView = msgSubDesView;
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
  public static PersonalMsgCommentReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalMsgCommentReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; with attachToParent true it must be non-null and
    // receives the root explicitly.
    View root = inflater.inflate(R.layout.personal_msg_comment_reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and id always holds the one being tried. With msg_des_view and
   * photo_image_view both absent, the block breaks at msg_des_view, so only that name reaches the
   * exception.
   */
  @NonNull
  public static PersonalMsgCommentReplyItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      id = R.id.msg_sub_des_view;
      FotorTextView msgSubDesView = rootView.findViewById(id);
      if (msgSubDesView == null) {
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

      // The cast requires the row's top element to be a FrameLayout; another root type throws
      // ClassCastException here.
      return new PersonalMsgCommentReplyItemBinding((FrameLayout) rootView, avatarContainer,
          avatarMaskView, avatarView, msgDesView, msgSubDesView, msgTimeView, photoContainer,
          photoImageMask, photoImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
