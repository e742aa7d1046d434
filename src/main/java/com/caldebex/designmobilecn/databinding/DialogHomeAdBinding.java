/*
 * Binds the dialog_home_ad layout, a LinearLayout root holding a RatioFrameLayout and a close
 * ImageView, into typed fields. inflate creates the views and bind checks both ids, throwing with
 * the resource name of whichever is missing first.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.RatioFrameLayout;

public final class DialogHomeAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RatioFrameLayout rather than a plain FrameLayout, so dialog_home_ad_parent must be
   * declared with that class or the lookup throws ClassCastException.
   */
  @NonNull
  public final RatioFrameLayout parentLayout;

  @NonNull
  public final ImageView closeImage;

  private DialogHomeAdBinding(@NonNull LinearLayout rootView,
      @NonNull RatioFrameLayout parentLayout, @NonNull ImageView closeImage) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.closeImage = closeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_home_ad, parent, false);
    // The view is attached here, after inflating with attachToRoot false, so bind gets the
    // inflated root and not the parent. parent must be non-null when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // parentLayout is checked before closeImage, so if both are absent the message names
      // dialog_home_ad_parent.
      id = R.id.dialog_home_ad_parent;
      RatioFrameLayout parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.home_ad_dialog_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, and it runs only after both
      // children are found.
      return new DialogHomeAdBinding((LinearLayout) rootView, parentLayout, closeImage);
    }
    // The numeric id is turned into its full resource name so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
