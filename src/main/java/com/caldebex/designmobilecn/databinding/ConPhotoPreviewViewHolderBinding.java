/*
 * Binds the preview view-holder layout: a frame root holding an image view and a loading progress
 * bar. inflate builds the layout detached, attaches it by hand when asked, and passes the root to
 * bind. bind finds both children by id and fails fast, naming the resource of the first child it
 * cannot find.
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
import com.caldebex.fotorsdk.app.FotorProgressBar;
import com.caldebex.fotorsdk.widget.AutoFitImageView;

public final class ConPhotoPreviewViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoFitImageView previewImage;

  @NonNull
  public final FotorProgressBar previewLoading;

  private ConPhotoPreviewViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull AutoFitImageView previewImage, @NonNull FotorProgressBar previewLoading) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.previewLoading = previewLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConPhotoPreviewViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConPhotoPreviewViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root rather than the parent, so bind
    // receives the layout's own root while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.con_photo_preview_view_holder, parent, false);
    // parent must be non-null whenever attachToParent is true; the one-argument inflate passes
    // false and never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConPhotoPreviewViewHolderBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // break missingId leaves the block with id still holding the id whose lookup returned null, so
    // the code below can name it; reaching the return means both views were found.
    missingId: {
      id = R.id.preview_image_view;
      AutoFitImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.preview_loading;
      FotorProgressBar previewLoading = rootView.findViewById(id);
      if (previewLoading == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ConPhotoPreviewViewHolderBinding((FrameLayout) rootView, previewImage,
          previewLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
