/*
 * Binds camera_flash, a LinearLayout holding four FotorButton children with auto, flash, off and
 * on ids. Callers reach bind through the inflate overloads or with a view they inflated elsewhere.
 * bind looks the buttons up in that order and throws a NullPointerException naming the first one
 * not found. Only when all four exist does it build the binding, whose final fields then point at
 * the same buttons for its lifetime.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorButton;

public final class CameraFlashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorButton autoButton;

  @NonNull
  public final FotorButton flashButton;

  @NonNull
  public final FotorButton offButton;

  @NonNull
  public final FotorButton onButton;

  private CameraFlashBinding(@NonNull LinearLayout rootView, @NonNull FotorButton autoButton,
      @NonNull FotorButton flashButton, @NonNull FotorButton offButton,
      @NonNull FotorButton onButton) {
    this.rootView = rootView;
    this.autoButton = autoButton;
    this.flashButton = flashButton;
    this.offButton = offButton;
    this.onButton = onButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFlashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters at this step. The attach is done by addView below,
    // so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.camera_flash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFlashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if the auto and flash buttons resolve but camera_flash_button_off is missing,
    // the block exits with that id and camera_flash_button_on is never looked up.
    missingId: {
      id = R.id.camera_flash_button_auto;
      FotorButton autoButton = rootView.findViewById(id);
      if (autoButton == null) {
        break missingId;
      }

      id = R.id.camera_flash_button_flash;
      FotorButton flashButton = rootView.findViewById(id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.camera_flash_button_off;
      FotorButton offButton = rootView.findViewById(id);
      if (offButton == null) {
        break missingId;
      }

      id = R.id.camera_flash_button_on;
      FotorButton onButton = rootView.findViewById(id);
      if (onButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new CameraFlashBinding((LinearLayout) rootView, autoButton, flashButton, offButton,
          onButton);
    }
    // The stored id is turned into its resource name so the exception shows which button the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
