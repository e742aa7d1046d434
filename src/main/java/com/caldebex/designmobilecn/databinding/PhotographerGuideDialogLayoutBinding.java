/*
 * Gives typed access to the views of the photographer_guide_dialog_layout layout: a close icon, a
 * panel, a DynamicHeightCardImageView and two FotorTextView actions. Both inflate overloads end in
 * bind, which resolves five ids in a fixed order and builds the holder only when every one is
 * found. The root must be a FrameLayout.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PhotographerGuideDialogLayoutBinding implements ViewBinding {
  /**
   * Top-level view; bind casts the given root to FrameLayout to fill it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeGuideBtn;

  /**
   * Declared as a FotorTextView; laterBtn and rightNowBtn are typed as text views, not as button
   * classes.
   */
  @NonNull
  public final FotorTextView laterBtn;

  @NonNull
  public final LinearLayout photographerGuidePanel;

  @NonNull
  public final DynamicHeightCardImageView promptBg;

  @NonNull
  public final FotorTextView rightNowBtn;

  private PhotographerGuideDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeGuideBtn, @NonNull FotorTextView laterBtn,
      @NonNull LinearLayout photographerGuidePanel, @NonNull DynamicHeightCardImageView promptBg,
      @NonNull FotorTextView rightNowBtn) {
    this.rootView = rootView;
    this.closeGuideBtn = closeGuideBtn;
    this.laterBtn = laterBtn;
    this.photographerGuidePanel = photographerGuidePanel;
    this.promptBg = promptBg;
    this.rightNowBtn = rightNowBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotographerGuideDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotographerGuideDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only supplies layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.photographer_guide_dialog_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotographerGuideDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Order decides the error: close_guide_btn is checked first and right_now_btn last, so when
      // both are missing close_guide_btn is reported.
      id = R.id.close_guide_btn;
      ImageView closeGuideBtn = rootView.findViewById(id);
      if (closeGuideBtn == null) {
        break missingId;
      }

      id = R.id.later_btn;
      FotorTextView laterBtn = rootView.findViewById(id);
      if (laterBtn == null) {
        break missingId;
      }

      id = R.id.photographer_guide_panel;
      LinearLayout photographerGuidePanel = rootView.findViewById(id);
      if (photographerGuidePanel == null) {
        break missingId;
      }

      // prompt_bg must resolve to a DynamicHeightCardImageView; the assignment casts whatever
      // findViewById returns to that type.
      id = R.id.prompt_bg;
      DynamicHeightCardImageView promptBg = rootView.findViewById(id);
      if (promptBg == null) {
        break missingId;
      }

      id = R.id.right_now_btn;
      FotorTextView rightNowBtn = rootView.findViewById(id);
      if (rightNowBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a FrameLayout.
      return new PhotographerGuideDialogLayoutBinding((FrameLayout) rootView, closeGuideBtn,
          laterBtn, photographerGuidePanel, promptBg, rightNowBtn);
    }
    // id is the first id that was not found; its resource name goes into the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
