/*
 * Holds typed references to the eight views of the save picture layout so callers can reach them
 * without their own id lookups. Callers either inflate the layout, which hands the new root to
 * bind, or pass an already inflated root straight to bind. bind resolves every id before it builds
 * the object, so a returned binding never holds a null view, and a missing id ends the call with
 * an exception naming it.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class SavePictureLayoutBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot; the public fields below are all found by
   * searching down from it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton homeButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout savedLayout;

  @NonNull
  public final LinearLayout savingLayout;

  @NonNull
  public final TextSwitcher tipsSwitcher;

  @NonNull
  public final FotorTextView titleView;

  private SavePictureLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageButton homeButton,
      @NonNull ImageButton shareButton, @NonNull ImageView imageView,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout savedLayout,
      @NonNull LinearLayout savingLayout, @NonNull TextSwitcher tipsSwitcher,
      @NonNull FotorTextView titleView) {
    this.rootView = rootView;
    this.homeButton = homeButton;
    this.shareButton = shareButton;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.savedLayout = savedLayout;
    this.savingLayout = savingLayout;
    this.tipsSwitcher = tipsSwitcher;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavePictureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and stays detached,
    // so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavePictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater build layout params for that parent
    // type without adding the view, and the add is done below. A true attachToParent with a null
    // parent fails at addView, so a parent is required in that case.
    View root = inflater.inflate(R.layout.save_picture_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavePictureLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.save_picture_btn_home;
      ImageButton homeButton = rootView.findViewById(id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.save_picture_btn_share;
      ImageButton shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.save_picture_imageview;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.save_picture_progress;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.save_picture_saved_layout;
      LinearLayout savedLayout = rootView.findViewById(id);
      if (savedLayout == null) {
        break missingId;
      }

      id = R.id.save_picture_saving_layout;
      LinearLayout savingLayout = rootView.findViewById(id);
      if (savingLayout == null) {
        break missingId;
      }

      id = R.id.save_picture_tips_switcher;
      TextSwitcher tipsSwitcher = rootView.findViewById(id);
      if (tipsSwitcher == null) {
        break missingId;
      }

      id = R.id.save_picture_title;
      FotorTextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, but only after all eight lookups have passed.
      return new SavePictureLayoutBinding((LinearLayout) rootView, homeButton, shareButton,
          imageView, progressBar, savedLayout, savingLayout, tipsSwitcher, titleView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. If the home
    // button is found but the share button is not, id still holds the share id, the six later
    // lookups never run, and the message names the share button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
