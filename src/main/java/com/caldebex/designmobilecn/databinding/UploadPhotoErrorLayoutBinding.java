/*
 * Binds the upload photo error overlay: a frame-layout root with an action button, a delete
 * button, an error icon, a local-error layout and a server-error text. bind resolves the five
 * children in a fixed order and stops at the first missing one, reporting it by resource name.
 * inflate builds the tree and always ends in bind, so an incomplete layout fails as soon as the
 * binding is created rather than on later use.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class UploadPhotoErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * actionButton and deleteButton are different widget types, so a mismatch between an XML element
   * and its field type fails with ClassCastException during bind.
   */
  @NonNull
  public final FotorTextButton actionButton;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageView errorIcon;

  /**
   * localError is a layout while serverError is a single text view, so code that shows one or the
   * other works with different view types.
   */
  @NonNull
  public final LinearLayout localError;

  @NonNull
  public final FotorTextView serverError;

  private UploadPhotoErrorLayoutBinding(@NonNull FrameLayout root,
      @NonNull FotorTextButton actionButton, @NonNull ImageButton deleteButton,
      @NonNull ImageView errorIcon, @NonNull LinearLayout localError,
      @NonNull FotorTextView serverError) {
    this.root = root;
    this.actionButton = actionButton;
    this.deleteButton = deleteButton;
    this.errorIcon = errorIcon;
    this.localError = localError;
    this.serverError = serverError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static UploadPhotoErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadPhotoErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand after inflation, so attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.upload_photo_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadPhotoErrorLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    // Because ids are checked in this order, a layout missing both the delete button and the
    // server-error text reports only upload_photo_delete.
    missingId: {
      id = R.id.upload_photo_action_button;
      FotorTextButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.upload_photo_delete;
      ImageButton deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.upload_photo_error_icon;
      ImageView errorIcon = rootView.findViewById(id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.upload_photo_local_error;
      LinearLayout localError = rootView.findViewById(id);
      if (localError == null) {
        break missingId;
      }

      id = R.id.upload_photo_server_error;
      FotorTextView serverError = rootView.findViewById(id);
      if (serverError == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new UploadPhotoErrorLayoutBinding((FrameLayout) rootView, actionButton, deleteButton,
          errorIcon, localError, serverError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
