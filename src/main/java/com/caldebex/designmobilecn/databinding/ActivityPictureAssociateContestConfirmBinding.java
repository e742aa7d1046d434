/*
 * Holds final references to the five views that the activity_picture_associate_contest_confirm
 * layout must contain, plus its FrameLayout root. inflate builds the tree and calls bind. bind
 * checks the ids in a fixed order; it returns a new instance when all are present and otherwise
 * throws NullPointerException with the first missing id's resource name.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ActivityPictureAssociateContestConfirmBinding implements ViewBinding {
  /**
   * The only reference to the root; no field aliases it, and bind sets it by cast instead of
   * lookup.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FotorTextButton btnConfirm;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FotorTextView protocolView;

  @NonNull
  public final LinearLayout uploadPhotoProtocolContainer;

  @NonNull
  public final FotorTextView uploadPhotoProtocolTitle;

  /**
   * Reached only from bind, once every argument is known to be non-null.
   */
  private ActivityPictureAssociateContestConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull FotorTextButton btnConfirm, @NonNull LinearLayout contentLayout,
      @NonNull FotorTextView protocolView,
      @NonNull LinearLayout uploadPhotoProtocolContainer,
      @NonNull FotorTextView uploadPhotoProtocolTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.contentLayout = contentLayout;
    this.protocolView = protocolView;
    this.uploadPhotoProtocolContainer = uploadPhotoProtocolContainer;
    this.uploadPhotoProtocolTitle = uploadPhotoProtocolTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureAssociateContestConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureAssociateContestConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; attachment is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_picture_associate_contest_confirm, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attaching to a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureAssociateContestConfirmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Checks start with btn_confirm; the order fixes which id is reported if several are
      // missing.
      id = R.id.btn_confirm;
      FotorTextButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.protocol_view;
      FotorTextView protocolView = rootView.findViewById(id);
      if (protocolView == null) {
        break missingId;
      }

      id = R.id.upload_photo_protocol_container;
      LinearLayout uploadPhotoProtocolContainer = rootView.findViewById(id);
      if (uploadPhotoProtocolContainer == null) {
        break missingId;
      }

      id = R.id.upload_photo_protocol_title;
      FotorTextView uploadPhotoProtocolTitle = rootView.findViewById(id);
      if (uploadPhotoProtocolTitle == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after all five lookups, so a root of another type
      // fails with ClassCastException.
      return new ActivityPictureAssociateContestConfirmBinding((FrameLayout) rootView, btnConfirm,
          contentLayout, protocolView, uploadPhotoProtocolContainer, uploadPhotoProtocolTitle);
    }
    // Example: if protocol_view is absent, btn_confirm and content_layout have passed and id
    // equals R.id.protocol_view, so that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
