/*
 * Binds the dialog_subscribe_state layout: a FrameLayout root with a close image, a time text view
 * and a content LinearLayout. bind resolves each child and stores it in a final field. inflate
 * only creates the views and leaves all lookups to bind.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class DialogSubscribeStateBinding implements ViewBinding {
  /**
   * Held as a FrameLayout so getRoot can return that type directly.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout contentLayout;

  private DialogSubscribeStateBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeImage,
      @NonNull TextView timeText, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.timeText = timeText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscribeStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscribeStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root and a supplied parent
    // only contributes layout params.
    View root = inflater.inflate(R.layout.dialog_subscribe_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscribeStateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close image, then time text, then content layout, and only the first failure is
    // reported.
    missingId: {
      id = R.id.dialog_subscribe_state_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.dialog_subscribe_state_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // ll_content is checked last, so a missing content layout is reported only after the close
      // image and time text were found.
      id = R.id.ll_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. It runs after all three children
      // are found.
      return new DialogSubscribeStateBinding((FrameLayout) rootView, closeImage, timeText,
          contentLayout);
    }
    // Example: for a tree without dialog_subscribe_state_time, id still holds that value when the
    // block is left, so the exception message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
