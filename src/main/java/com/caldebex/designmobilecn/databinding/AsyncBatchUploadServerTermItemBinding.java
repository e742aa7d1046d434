/*
 * Inflates a layout and exposes three of its views, two text views and a LinearLayout container,
 * as final fields. The flow matches the other bindings here: inflate builds the tree with attach
 * set to false, optionally adds it to the parent, and calls bind. bind looks each view up by id
 * and throws a NullPointerException naming the first id it cannot find, so callers can read the
 * fields without null checks.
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
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AsyncBatchUploadServerTermItemBinding implements ViewBinding {
  /**
   * The same object that bind received, stored after a cast to LinearLayout and returned by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView protocolView;

  @NonNull
  public final LinearLayout uploadPhotoProtocolContainer;

  @NonNull
  public final FotorTextView uploadPhotoProtocolTitle;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private AsyncBatchUploadServerTermItemBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView protocolView, @NonNull LinearLayout uploadPhotoProtocolContainer,
      @NonNull FotorTextView uploadPhotoProtocolTitle) {
    this.rootView = rootView;
    this.protocolView = protocolView;
    this.uploadPhotoProtocolContainer = uploadPhotoProtocolContainer;
    this.uploadPhotoProtocolTitle = uploadPhotoProtocolTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AsyncBatchUploadServerTermItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsyncBatchUploadServerTermItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout parameters while
    // leaving the choice to add the view to attachToParent; with attachToParent true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.async_batch_upload_server_term_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsyncBatchUploadServerTermItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // findViewById searches the root and its descendants; protocol_view,
    // upload_photo_protocol_container and upload_photo_protocol_title are checked in that order,
    // so a layout missing two of them reports only the earlier one.
    missingId: {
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

      return new AsyncBatchUploadServerTermItemBinding((LinearLayout) rootView, protocolView,
          uploadPhotoProtocolContainer, uploadPhotoProtocolTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
