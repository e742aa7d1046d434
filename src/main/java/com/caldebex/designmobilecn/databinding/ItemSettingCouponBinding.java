/*
 * Binds the item_setting_coupon layout, whose top view is a FrameLayout. It exposes two plain
 * Views and four FotorTextView children as final fields. inflate builds the tree and passes it to
 * bind. bind finds all six views in a fixed order and calls the private constructor only once
 * every one is present, so all fields are non-null. The first view that is absent ends the lookup
 * with a NullPointerException naming its ID.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ItemSettingCouponBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blueView;

  @NonNull
  public final View helperView;

  @NonNull
  public final FotorTextView time;

  @NonNull
  public final FotorTextView title;

  @NonNull
  public final FotorTextView tvOne;

  @NonNull
  public final FotorTextView discount;

  private ItemSettingCouponBinding(@NonNull FrameLayout rootView, @NonNull View blueView,
      @NonNull View helperView, @NonNull FotorTextView time, @NonNull FotorTextView title,
      @NonNull FotorTextView tvOne, @NonNull FotorTextView discount) {
    this.rootView = rootView;
    this.blueView = blueView;
    this.helperView = helperView;
    this.time = time;
    this.title = title;
    this.tvOne = tvOne;
    this.discount = discount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the FrameLayout root itself, which bind needs,
    // while parent, if any, still supplies LayoutParams. Attaching happens only through the
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_setting_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingCouponBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The six lookups run in a fixed order: blue view, helper view, time, title, tv_1, then
    // discount. Only the first absent ID is reported. For example, if the title and discount views
    // are both missing, the break fires at the title lookup, and the message names
    // lansheji_item_setting_coupon_title.
    missingId: {
      id = R.id.lansheji_item_setting_coupon_helper_blue_view;
      // No cast is applied to the first two lookups, so a view of any type with these IDs is
      // accepted.
      View blueView = rootView.findViewById(id);
      if (blueView == null) {
        break missingId;
      }

      id = R.id.lansheji_item_setting_coupon_helper_view;
      View helperView = rootView.findViewById(id);
      if (helperView == null) {
        break missingId;
      }

      id = R.id.lansheji_item_setting_coupon_time;
      // The four text lookups cast to FotorTextView; a different view type under one of these IDs
      // throws ClassCastException instead of reaching the null check.
      FotorTextView time = (FotorTextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.lansheji_item_setting_coupon_title;
      FotorTextView title = (FotorTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.lansheji_item_setting_coupon_tv_1;
      FotorTextView tvOne = (FotorTextView) rootView.findViewById(id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.lansheji_item_setting_coupon_tv_discount;
      FotorTextView discount = (FotorTextView) rootView.findViewById(id);
      if (discount == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The top view passed to bind must be a
      // FrameLayout, or this cast throws.
      return new ItemSettingCouponBinding((FrameLayout) rootView, blueView, helperView, time, title,
          tvOne, discount);
    }
    // getResourceName turns the failed integer ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
