/*
 * Binds the upload progress overlay: a frame-layout root with a circular progress bar and a text
 * view for the progress value. inflate creates the tree and hands it to bind. bind finds both
 * children by id and returns the binding when both exist, and otherwise throws naming the first
 * missing id.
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
import com.caldebex.fotorsdk.widget.CircleProgressBar;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class UploadPhotoProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Final and set once in the constructor, so it always refers to the view found during bind.
   */
  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final FotorTextView progressText;

  private UploadPhotoProgressLayoutBinding(@NonNull FrameLayout root,
      @NonNull CircleProgressBar progressBar, @NonNull FotorTextView progressText) {
    this.root = root;
    this.progressBar = progressBar;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static UploadPhotoProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadPhotoProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate addView call that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.upload_photo_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadPhotoProgressLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      // The progress bar is checked before its text, so if both are absent the message names
      // upload_local_photo_progress.
      id = R.id.upload_local_photo_progress;
      CircleProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.upload_local_photo_progress_text;
      FotorTextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      return new UploadPhotoProgressLayoutBinding((FrameLayout) rootView, progressBar,
          progressText);
    }
    // The resource name has the package:type/name form, which identifies the failed id without
    // looking up numbers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
