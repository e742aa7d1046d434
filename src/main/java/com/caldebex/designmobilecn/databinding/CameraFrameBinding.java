/*
 * Wraps the camera_frame layout so its two required child views are held as typed fields instead
 * of being looked up again later. Both inflate overloads build the view tree and hand it to bind,
 * which either returns a complete binding or throws naming the absent view.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.camera.CameraFrameLayout;

public final class CameraFrameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView frame;

  @NonNull
  public final CameraFrameLayout frameLayout;

  private CameraFrameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView frame,
      @NonNull CameraFrameLayout frameLayout) {
    this.rootView = rootView;
    this.frame = frame;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create LayoutParams suited to it; with
    // attachToRoot false the call returns the inflated root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.camera_frame, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; the one-argument overload
      // passes false and never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFrameBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.frame;
      ImageView frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      CameraFrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view handed to bind is not a RelativeLayout.
      return new CameraFrameBinding((RelativeLayout) rootView, frame, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
