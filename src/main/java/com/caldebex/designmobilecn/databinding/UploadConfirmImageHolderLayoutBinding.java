/*
 * Binds the upload confirmation image holder: a frame-layout root with an incorrect-state layout
 * and its text, a loading indicator wrapped in its own nested binding, and a preview image. bind
 * resolves the four children in a fixed order, stops at the first one that is missing and throws
 * with that id's resource name. inflate builds the tree and always routes through bind, so both
 * entry points enforce the same requirements.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class UploadConfirmImageHolderLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout incorrectLayout;

  @NonNull
  public final FotorTextView incorrectText;

  @NonNull
  public final LoadingProgressMediumBinding loadingProgress;

  @NonNull
  public final FotorImageView previewImage;

  private UploadConfirmImageHolderLayoutBinding(@NonNull FrameLayout root,
      @NonNull LinearLayout incorrectLayout, @NonNull FotorTextView incorrectText,
      @NonNull LoadingProgressMediumBinding loadingProgress,
      @NonNull FotorImageView previewImage) {
    this.root = root;
    this.incorrectLayout = incorrectLayout;
    this.incorrectText = incorrectText;
    this.loadingProgress = loadingProgress;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static UploadConfirmImageHolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadConfirmImageHolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView means that attachToParent true demands
    // a non-null parent.
    View root = inflater.inflate(R.layout.upload_confirm_image_holder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadConfirmImageHolderLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    // Lookups run in the order listed, so if both the incorrect layout and the preview image are
    // missing, only contest_photo_confirm_incorrect_layout is reported.
    missingId: {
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

      id = R.id.loading_view;
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      // The loading indicator is exposed as a nested binding rather than a bare view, so callers
      // reach its parts through loadingProgress.
      LoadingProgressMediumBinding binding_loadingProgress = LoadingProgressMediumBinding.bind(loadingView);

      id = R.id.preview_iv;
      FotorImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so changing the layout's top-level view type without
      // updating this class throws ClassCastException here.
      return new UploadConfirmImageHolderLayoutBinding((FrameLayout) rootView, incorrectLayout,
          incorrectText, binding_loadingProgress, previewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
