/*
 * Wraps the camera_header layout, holding its back, flash and toggle controls as typed fields. The
 * inflate overloads create the view tree and delegate to bind, which checks the three IDs in order
 * and either returns the binding or throws a NullPointerException carrying the resource name of
 * the first ID that was not found.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.camera.CameraFlashView;
import com.caldebex.fotorsdk.widget.FotorImageButton;

public final class CameraHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FotorImageButton backButton;

  @NonNull
  public final CameraFlashView flashView;

  @NonNull
  public final FotorImageButton toggleButton;

  private CameraHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull FotorImageButton backButton, @NonNull CameraFlashView flashView,
      @NonNull FotorImageButton toggleButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.flashView = flashView;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_header, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true; inflation itself never
      // attaches, so the root is added exactly once here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraHeaderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.camera_back_to_ms_btn;
      // findViewById is generic, so if a view with this ID exists but is not a FotorImageButton,
      // the implicit cast fails with ClassCastException rather than yielding null.
      FotorImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.camera_flash_button;
      CameraFlashView flashView = rootView.findViewById(id);
      if (flashView == null) {
        break missingId;
      }

      id = R.id.camera_toggle_button;
      FotorImageButton toggleButton = rootView.findViewById(id);
      if (toggleButton == null) {
        break missingId;
      }

      return new CameraHeaderBinding((RelativeLayout) rootView, backButton, flashView,
          toggleButton);
    }
    // getResourceName turns the integer back into its readable form, for example
    // package:id/camera_flash_button when the flash view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
