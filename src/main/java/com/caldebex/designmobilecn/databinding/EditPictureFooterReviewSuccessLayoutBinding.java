/*
 * Binds the edit_picture_footer_review_success_layout layout, exposing only its sale switch next
 * to the LinearLayout root, and throws from bind when the switch id is absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class EditPictureFooterReviewSuccessLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat picSaleSwitch;

  private EditPictureFooterReviewSuccessLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat picSaleSwitch) {
    this.rootView = rootView;
    this.picSaleSwitch = picSaleSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPictureFooterReviewSuccessLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is neither given parent layout
    // params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPictureFooterReviewSuccessLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; the explicit add below happens
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_picture_footer_review_success_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPictureFooterReviewSuccessLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.pic_sale_switch;
      // The same switch id appears in the other footer bindings, but each lookup searches only
      // this root's tree, so they do not clash.
      SwitchCompat picSaleSwitch = rootView.findViewById(id);
      if (picSaleSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new EditPictureFooterReviewSuccessLayoutBinding((LinearLayout) rootView, picSaleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
