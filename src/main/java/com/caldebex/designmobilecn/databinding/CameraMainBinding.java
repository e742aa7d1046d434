/*
 * Binds the camera_main layout, the largest of these bindings, holding seventeen child views that
 * range from the preview surface and its overlays to the bottom buttons and a vertical zoom bar.
 * The views come from the platform, the app's own widgets and a vertical seek bar library. As in
 * the other bindings, inflate builds the tree and delegates to bind, which checks each ID in a
 * fixed order and stops at the first one that is missing. No binding is created unless all
 * seventeen views are found.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.camera.CameraFrameMaskView;
import com.caldebex.fotor.camera.CameraMenu;
import com.caldebex.fotor.camera.CameraTimer;
import com.caldebex.fotor.camera.GridView;
import com.caldebex.fotor.camera.PreviewFrameLayout;
import com.caldebex.fotor.widget.CameraContainer;
import com.caldebex.fotor.widget.LockEventView;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

public final class CameraMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView anim;

  @NonNull
  public final FrameLayout albumLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView albumButton;

  @NonNull
  public final FotorImageButton captureButton;

  @NonNull
  public final FotorImageButton homeButton;

  @NonNull
  public final FotorImageButton settingButton;

  @NonNull
  public final CameraContainer container;

  @NonNull
  public final ImageView focusIndicator;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final CameraMenu menu;

  @NonNull
  public final CameraTimer timer;

  @NonNull
  public final VerticalSeekBar zoomTool;

  @NonNull
  public final CameraFrameMaskView frameMask;

  @NonNull
  public final LockEventView lockView;

  @NonNull
  public final PreviewFrameLayout previewFrame;

  @NonNull
  public final SurfaceView surface;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. Several neighbouring parameters share a type, such as the ImageViews and
   * the four FotorImageButtons, so an argument swapped in the call in bind would still compile;
   * keep the two lists in the same order.
   */
  private CameraMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView anim,
      @NonNull FrameLayout albumLayout, @NonNull RelativeLayout bottomLayout,
      @NonNull ImageView albumButton, @NonNull FotorImageButton captureButton,
      @NonNull FotorImageButton homeButton, @NonNull FotorImageButton settingButton,
      @NonNull CameraContainer container, @NonNull ImageView focusIndicator,
      @NonNull GridView gridView, @NonNull CameraMenu menu, @NonNull CameraTimer timer,
      @NonNull VerticalSeekBar zoomTool, @NonNull CameraFrameMaskView frameMask,
      @NonNull LockEventView lockView, @NonNull PreviewFrameLayout previewFrame,
      @NonNull SurfaceView surface) {
    this.rootView = rootView;
    this.anim = anim;
    this.albumLayout = albumLayout;
    this.bottomLayout = bottomLayout;
    this.albumButton = albumButton;
    this.captureButton = captureButton;
    this.homeButton = homeButton;
    this.settingButton = settingButton;
    this.container = container;
    this.focusIndicator = focusIndicator;
    this.gridView = gridView;
    this.menu = menu;
    this.timer = timer;
    this.zoomTool = zoomTool;
    this.frameMask = frameMask;
    this.lockView = lockView;
    this.previewFrame = previewFrame;
    this.surface = surface;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the inflated root rather than the parent and
    // uses the parent only to build LayoutParams.
    View root = inflater.inflate(R.layout.camera_main, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails here; the one-argument overload always
      // passes null and false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.anim;
      ImageView anim = rootView.findViewById(id);
      if (anim == null) {
        break missingId;
      }

      id = R.id.camera_album_layout;
      FrameLayout albumLayout = rootView.findViewById(id);
      if (albumLayout == null) {
        break missingId;
      }

      id = R.id.camera_bottom_layout;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.camera_btn_album;
      ImageView albumButton = rootView.findViewById(id);
      if (albumButton == null) {
        break missingId;
      }

      id = R.id.camera_btn_capture;
      FotorImageButton captureButton = rootView.findViewById(id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.camera_btn_home;
      FotorImageButton homeButton = rootView.findViewById(id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.camera_btn_setting;
      FotorImageButton settingButton = rootView.findViewById(id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.camera_container;
      CameraContainer container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.camera_focus_indicator;
      ImageView focusIndicator = rootView.findViewById(id);
      if (focusIndicator == null) {
        break missingId;
      }

      id = R.id.camera_grid_view;
      GridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.camera_menu;
      CameraMenu menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.camera_timer;
      CameraTimer timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.camera_zoom_tool;
      VerticalSeekBar zoomTool = rootView.findViewById(id);
      if (zoomTool == null) {
        break missingId;
      }

      // The frame mask is looked up under the frame_layout ID; if the view carrying that ID is not
      // a CameraFrameMaskView, the generic assignment throws ClassCastException instead of
      // breaking out.
      id = R.id.frame_layout;
      CameraFrameMaskView frameMask = rootView.findViewById(id);
      if (frameMask == null) {
        break missingId;
      }

      id = R.id.lock_view;
      LockEventView lockView = rootView.findViewById(id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.preview_frame;
      PreviewFrameLayout previewFrame = rootView.findViewById(id);
      if (previewFrame == null) {
        break missingId;
      }

      // This is the last of the seventeen checks; reaching the return below means every lookup
      // succeeded.
      id = R.id.surface;
      SurfaceView surface = rootView.findViewById(id);
      if (surface == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a root that is not a FrameLayout, for example
      // the root of a different layout.
      return new CameraMainBinding((FrameLayout) rootView, anim, albumLayout, bottomLayout,
          albumButton, captureButton, homeButton, settingButton, container, focusIndicator,
          gridView, menu, timer, zoomTool, frameMask, lockView, previewFrame, surface);
    }
    // Reached only through a break, so id is the first missing ID and getResourceName yields a
    // readable name such as package:id/camera_btn_home.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
