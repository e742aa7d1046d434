/*
 * Inflates a layout whose root is a RatioFrameLayout and exposes three image views from it as
 * final fields. Both inflate overloads end in bind, which looks up each image view by id and
 * either builds the binding or throws, so a returned binding never holds a null view.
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
import com.caldebex.fotorsdk.widget.RatioFrameLayout;

public final class AsyncBatchUploadNormalItemBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; bind casts the passed view to this type before storing it.
   */
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final ImageView normalImageState;

  @NonNull
  public final ImageView normalImageView;

  @NonNull
  public final ImageView removeItemBtn;

  private AsyncBatchUploadNormalItemBinding(@NonNull RatioFrameLayout rootView,
      @NonNull ImageView normalImageState, @NonNull ImageView normalImageView,
      @NonNull ImageView removeItemBtn) {
    this.rootView = rootView;
    this.normalImageState = normalImageState;
    this.normalImageView = normalImageView;
    this.removeItemBtn = removeItemBtn;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AsyncBatchUploadNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsyncBatchUploadNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call; when attachToParent is true the root is added to parent
    // afterwards, which needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.async_batch_upload_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsyncBatchUploadNormalItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in the order normal_image_state, normal_image_view, remove_item_btn; the first
    // one that returns null is left in id, and its resource name goes into the exception message.
    missingId: {
      id = R.id.normal_image_state;
      ImageView normalImageState = rootView.findViewById(id);
      if (normalImageState == null) {
        break missingId;
      }

      id = R.id.normal_image_view;
      ImageView normalImageView = rootView.findViewById(id);
      if (normalImageView == null) {
        break missingId;
      }

      id = R.id.remove_item_btn;
      ImageView removeItemBtn = rootView.findViewById(id);
      if (removeItemBtn == null) {
        break missingId;
      }

      // A root that is not a RatioFrameLayout makes this cast throw ClassCastException even when
      // all three views were found.
      return new AsyncBatchUploadNormalItemBinding((RatioFrameLayout) rootView, normalImageState,
          normalImageView, removeItemBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
