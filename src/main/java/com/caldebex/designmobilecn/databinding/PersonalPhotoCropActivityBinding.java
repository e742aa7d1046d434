/*
 * Gives typed access to the apply and back buttons and the crop view of the
 * personal_photo_crop_activity layout. Inflating goes through bind, which looks up apply_btn,
 * back_btn and crop_imageview in that order and builds the holder only when all three exist.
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
import com.caldebex.fotorsdk.widget.FotorCropImageView;
import com.caldebex.fotorsdk.widget.FotorImageButton;

public final class PersonalPhotoCropActivityBinding implements ViewBinding {
  /**
   * Top-level view; bind fills it by casting the given root to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FotorImageButton applyBtn;

  @NonNull
  public final FotorImageButton backBtn;

  @NonNull
  public final FotorCropImageView cropImageView;

  private PersonalPhotoCropActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FotorImageButton applyBtn, @NonNull FotorImageButton backBtn,
      @NonNull FotorCropImageView cropImageView) {
    this.rootView = rootView;
    this.applyBtn = applyBtn;
    this.backBtn = backBtn;
    this.cropImageView = cropImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalPhotoCropActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalPhotoCropActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching is done separately so bind gets the root itself and
    // not the parent.
    View root = inflater.inflate(R.layout.personal_photo_crop_activity, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails at this addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalPhotoCropActivityBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // First miss wins: a layout with neither apply_btn nor crop_imageview reports apply_btn.
      id = R.id.apply_btn;
      FotorImageButton applyBtn = rootView.findViewById(id);
      if (applyBtn == null) {
        break missingId;
      }

      id = R.id.back_btn;
      FotorImageButton backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      // The id name crop_imageview differs from the field name cropImageView; the lookup uses the
      // id.
      id = R.id.crop_imageview;
      FotorCropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a FrameLayout.
      return new PersonalPhotoCropActivityBinding((FrameLayout) rootView, applyBtn, backBtn,
          cropImageView);
    }
    // id still holds the id that was not found; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
