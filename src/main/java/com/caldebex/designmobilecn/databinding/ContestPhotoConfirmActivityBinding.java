/*
 * Holds typed references to the twelve child views of the contest_photo_confirm_activity layout
 * under its FrameLayout root: agreement panels, content frame, photo, incorrect-photo notice,
 * loading view, size and read-full texts, and the upload button. The inflate overloads inflate the
 * layout and pass its root to bind. bind resolves the twelve ids in a fixed order and either
 * returns a fully filled binding or throws at the first id it cannot find. Nothing is looked up
 * later, so every public field is non-null from construction on.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ContestPhotoConfirmActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout agreementContentLayout;

  @NonNull
  public final LinearLayout agreementItemContainer;

  @NonNull
  public final FrameLayout agreementLayout;

  @NonNull
  public final FotorTextView agreementTitle;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final LinearLayout incorrectLayout;

  @NonNull
  public final FotorTextView incorrectText;

  @NonNull
  public final View loadingView;

  @NonNull
  public final FotorTextView photoSizeText;

  @NonNull
  public final FotorTextView readFullText;

  @NonNull
  public final FotorTextButton uploadButton;

  /**
   * The constructor is private, so instances come only from bind, which has checked every argument
   * for null.
   */
  private ContestPhotoConfirmActivityBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout agreementContentLayout, @NonNull LinearLayout agreementItemContainer,
      @NonNull FrameLayout agreementLayout, @NonNull FotorTextView agreementTitle,
      @NonNull FrameLayout contentLayout, @NonNull ImageView photoImageView,
      @NonNull LinearLayout incorrectLayout, @NonNull FotorTextView incorrectText,
      @NonNull View loadingView, @NonNull FotorTextView photoSizeText,
      @NonNull FotorTextView readFullText, @NonNull FotorTextButton uploadButton) {
    this.rootView = rootView;
    this.agreementContentLayout = agreementContentLayout;
    this.agreementItemContainer = agreementItemContainer;
    this.agreementLayout = agreementLayout;
    this.agreementTitle = agreementTitle;
    this.contentLayout = contentLayout;
    this.photoImageView = photoImageView;
    this.incorrectLayout = incorrectLayout;
    this.incorrectText = incorrectText;
    this.loadingView = loadingView;
    this.photoSizeText = photoSizeText;
    this.readFullText = readFullText;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestPhotoConfirmActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestPhotoConfirmActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params without attaching the view,
    // so the root handed to bind is the layout's own root. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.contest_photo_confirm_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestPhotoConfirmActivityBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id that was looked up last as missing.
    int id;
    // Lookups run in declaration order and stop at the first miss. If both the title and the
    // upload button were absent, only the title's id is reported, and the upload button shows up
    // on a later run once the title exists.
    missingId: {
      id = R.id.contest_photo_confirm_agreement_content_layout;
      LinearLayout agreementContentLayout = rootView.findViewById(id);
      if (agreementContentLayout == null) {
        break missingId;
      }

      id = R.id.contest_photo_confirm_agreement_item_container;
      LinearLayout agreementItemContainer = rootView.findViewById(id);
      if (agreementItemContainer == null) {
        break missingId;
      }

      id = R.id.contest_photo_confirm_agreement_layout;
      FrameLayout agreementLayout = rootView.findViewById(id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.contest_photo_confirm_agreement_title;
      FotorTextView agreementTitle = rootView.findViewById(id);
      if (agreementTitle == null) {
        break missingId;
      }

      id = R.id.contest_photo_confirm_content_layout;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contest_photo_confirm_imageview;
      // findViewById is generic, so the cast to each field's type happens at assignment. A view of
      // the wrong class under an id throws ClassCastException rather than reaching the missing-id
      // path.
      ImageView photoImageView = rootView.findViewById(id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.contest_photo_confirm_incorrect_layout;
      LinearLayout incorrectLayout = rootView.findViewById(id);
      if (incorrectLayout == null) {
        break missingId;
      }

      id = R.id.contest_photo_confirm_incorrect_text;
      FotorTextView incorrectText = rootView.findViewById(id);
      if (incorrectText == null) {
        break missingId;
      }

      id = R.id.contest_photo_confirm_loading;
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.contest_photo_confirm_photo_size;
      FotorTextView photoSizeText = rootView.findViewById(id);
      if (photoSizeText == null) {
        break missingId;
      }

      id = R.id.contest_photo_confirm_read_full_ts;
      FotorTextView readFullText = rootView.findViewById(id);
      if (readFullText == null) {
        break missingId;
      }

      id = R.id.contest_photo_confirm_upload_button;
      FotorTextButton uploadButton = rootView.findViewById(id);
      if (uploadButton == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all twelve lookups succeed, so a wrongly typed root
      // is found only when every child exists.
      return new ContestPhotoConfirmActivityBinding((FrameLayout) rootView,
          agreementContentLayout, agreementItemContainer, agreementLayout, agreementTitle,
          contentLayout, photoImageView, incorrectLayout, incorrectText, loadingView, photoSizeText,
          readFullText, uploadButton);
    }
    // For example, a missing agreement title gives the message "Missing required view with ID:
    // <package>:id/contest_photo_confirm_agreement_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
