/*
 * Holder for async_batch_upload_add_item, whose layout root is itself the image widget and has no
 * child ids to look up. inflate builds the tree and calls bind. bind checks for null, casts the
 * root and stores the same object as both the root and image.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorSquareImageView;

import java.util.Objects;

public final class AsyncBatchUploadAddItemBinding implements ViewBinding {
  @NonNull
  private final FotorSquareImageView rootView;

  @NonNull
  public final FotorSquareImageView image;

  private AsyncBatchUploadAddItemBinding(@NonNull FotorSquareImageView rootView,
      @NonNull FotorSquareImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FotorSquareImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AsyncBatchUploadAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsyncBatchUploadAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.async_batch_upload_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsyncBatchUploadAddItemBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message rootView before the cast is
    // reached. A root of another type makes the cast below throw ClassCastException instead.
    Objects.requireNonNull(rootView, "rootView");

    // The root view itself is the only bound view
    FotorSquareImageView image = (FotorSquareImageView) rootView;

    // rootView and image refer to one object, so any change made through either field affects the
    // same view.
    return new AsyncBatchUploadAddItemBinding(image, image);
  }
}
