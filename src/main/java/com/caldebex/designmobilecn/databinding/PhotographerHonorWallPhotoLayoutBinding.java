/*
 * Wraps the photographer_honor_wall_photo_layout layout, whose whole content is one ImageView that
 * is also its root. bind does no child lookup; it casts the given root, so imageView and the root
 * refer to the same view.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class PhotographerHonorWallPhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * The same object as rootView; setting an image through either reference changes the one view.
   */
  @NonNull
  public final ImageView imageView;

  private PhotographerHonorWallPhotoLayoutBinding(@NonNull ImageView rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotographerHonorWallPhotoLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotographerHonorWallPhotoLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false; the optional attach below keeps the returned root the ImageView
    // itself.
    View root = inflater.inflate(R.layout.photographer_honor_wall_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotographerHonorWallPhotoLayoutBinding bind(@NonNull View rootView) {
    // Checked explicitly here because there is no findViewById call that would otherwise fail on a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here, so any other root element
    // makes this binding fail.
    ImageView imageView = (ImageView) rootView;

    return new PhotographerHonorWallPhotoLayoutBinding((ImageView) rootView, imageView);
  }
}
