/*
 * Wraps the contest_image_preview_item layout, a FrameLayout holding a progress bar and an image
 * view, in two final fields. Both inflate overloads inflate without attaching, add the root to the
 * parent only when asked, and then hand it to bind. bind finds the progress bar first, then the
 * image view, and throws an exception naming whichever one is missing first.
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
import com.caldebex.fotorsdk.widget.FotorImageView;

public final class ContestImagePreviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up before imageView, so if both are missing the exception names the loading bar's id.
   */
  @NonNull
  public final FotorProgressBar loadingBar;

  @NonNull
  public final FotorImageView imageView;

  private ContestImagePreviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull FotorProgressBar loadingBar, @NonNull FotorImageView imageView) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the next step, so the item root
    // is what comes back.
    View root = inflater.inflate(R.layout.contest_image_preview_item, parent, false);
    if (attachToParent) {
      // addView with no index appends the item as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestImagePreviewItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in 'id'.
    int id;
    // With two lookups, id holds contest_imagepreview_imageview on a break only when the loading
    // bar was already found.
    missingId: {
      id = R.id.contest_imagepreview_imageloadingbar;
      FotorProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.contest_imagepreview_imageview;
      FotorImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The FrameLayout cast throws a ClassCastException if the layout root is not a FrameLayout.
      return new ContestImagePreviewItemBinding((FrameLayout) rootView, loadingBar, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
