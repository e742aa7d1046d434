/*
 * Binds one item of the "my photos" contest grid: a RelativeLayout root holding a square photo
 * image plus two frame layouts, one for an upload error state and one for upload progress. inflate
 * builds the item and hands it to bind. bind requires all three children and throws naming the
 * first one missing.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorSquareImageView;

public final class ContestDetailMyphotosItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FotorSquareImageView photoImage;

  @NonNull
  public final FrameLayout uploadErrorLayout;

  @NonNull
  public final FrameLayout uploadProgressLayout;

  private ContestDetailMyphotosItemBinding(@NonNull RelativeLayout root,
      @NonNull FotorSquareImageView photoImage, @NonNull FrameLayout uploadErrorLayout,
      @NonNull FrameLayout uploadProgressLayout) {
    this.root = root;
    this.photoImage = photoImage;
    this.uploadErrorLayout = uploadErrorLayout;
    this.uploadProgressLayout = uploadProgressLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContestDetailMyphotosItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestDetailMyphotosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value as the item root, so bind receives the right
    // view. A true attachToParent then adds it manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.contest_detail_myphotos_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestDetailMyphotosItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is image, error layout, progress layout. If only the progress layout is missing,
    // the first two lookups succeed and id ends as
    // R.id.contest_detail_photo_upload_progress_layout when the block exits.
    missingId: {
      id = R.id.contest_detail_photo_imageview;
      FotorSquareImageView photoImage = rootView.findViewById(id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.contest_detail_photo_upload_error_layout;
      FrameLayout uploadErrorLayout = rootView.findViewById(id);
      if (uploadErrorLayout == null) {
        break missingId;
      }

      id = R.id.contest_detail_photo_upload_progress_layout;
      FrameLayout uploadProgressLayout = rootView.findViewById(id);
      if (uploadProgressLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root type throws
      // ClassCastException here.
      return new ContestDetailMyphotosItemBinding((RelativeLayout) rootView, photoImage,
          uploadErrorLayout, uploadProgressLayout);
    }
    // The resource name makes the error readable instead of showing a bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
