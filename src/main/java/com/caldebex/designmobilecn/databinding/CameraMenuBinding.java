/*
 * Binds the camera_menu layout, a horizontally scrolling root holding eight LinearLayout entries
 * for the burst, frame, grid, normal, stabilizer, timer, touch and zoom functions. The inflate
 * overloads delegate to bind, which resolves the eight IDs in turn and returns a binding only when
 * all are present. Otherwise it throws a NullPointerException with the resource name of the first
 * absent ID.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class CameraMenuBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout burstButton;

  @NonNull
  public final LinearLayout frameButton;

  @NonNull
  public final LinearLayout gridButton;

  @NonNull
  public final LinearLayout normalButton;

  @NonNull
  public final LinearLayout stabilizerButton;

  @NonNull
  public final LinearLayout timerButton;

  @NonNull
  public final LinearLayout touchButton;

  @NonNull
  public final LinearLayout zoomButton;

  /**
   * All eight entries share the LinearLayout type, so the compiler cannot catch a swapped
   * argument; the parameter order must match the call in bind exactly.
   */
  private CameraMenuBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout burstButton, @NonNull LinearLayout frameButton,
      @NonNull LinearLayout gridButton, @NonNull LinearLayout normalButton,
      @NonNull LinearLayout stabilizerButton, @NonNull LinearLayout timerButton,
      @NonNull LinearLayout touchButton, @NonNull LinearLayout zoomButton) {
    this.rootView = rootView;
    this.burstButton = burstButton;
    this.frameButton = frameButton;
    this.gridButton = gridButton;
    this.normalButton = normalButton;
    this.stabilizerButton = stabilizerButton;
    this.timerButton = timerButton;
    this.touchButton = touchButton;
    this.zoomButton = zoomButton;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the scroll view itself; the parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.camera_menu, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMenuBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The IDs are checked alphabetically, burst first and zoom last. If only the timer and zoom
    // entries are missing, the loop stops at camera_function_timer and never looks at zoom.
    missingId: {
      id = R.id.camera_function_burst;
      LinearLayout burstButton = rootView.findViewById(id);
      if (burstButton == null) {
        break missingId;
      }

      id = R.id.camera_function_frame;
      LinearLayout frameButton = rootView.findViewById(id);
      if (frameButton == null) {
        break missingId;
      }

      id = R.id.camera_function_grid;
      LinearLayout gridButton = rootView.findViewById(id);
      if (gridButton == null) {
        break missingId;
      }

      id = R.id.camera_function_normal;
      LinearLayout normalButton = rootView.findViewById(id);
      if (normalButton == null) {
        break missingId;
      }

      id = R.id.camera_function_stabilizer;
      LinearLayout stabilizerButton = rootView.findViewById(id);
      if (stabilizerButton == null) {
        break missingId;
      }

      id = R.id.camera_function_timer;
      LinearLayout timerButton = rootView.findViewById(id);
      if (timerButton == null) {
        break missingId;
      }

      id = R.id.camera_function_touch;
      LinearLayout touchButton = rootView.findViewById(id);
      if (touchButton == null) {
        break missingId;
      }

      id = R.id.camera_function_zoom;
      LinearLayout zoomButton = rootView.findViewById(id);
      if (zoomButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a HorizontalScrollView.
      return new CameraMenuBinding((HorizontalScrollView) rootView, burstButton, frameButton,
          gridButton, normalButton, stabilizerButton, timerButton, touchButton, zoomButton);
    }
    // id is the ID whose lookup returned null, so the message names it in the form
    // package:id/camera_function_timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
