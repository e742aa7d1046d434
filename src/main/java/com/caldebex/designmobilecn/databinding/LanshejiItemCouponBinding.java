/*
 * Binds the lansheji_item_coupon layout, a FrameLayout root holding one ImageView, two plain Views
 * and four text views, to typed fields. The inflate overloads create the view tree and hand it to
 * bind. Bind looks up the seven children in a fixed order and stops at the first one that is
 * absent. A binding object is created only once every lookup has returned a view, so all of its
 * fields are non-null.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class LanshejiItemCouponBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView checkedIcon;

  @NonNull
  public final View helperBlueView;

  @NonNull
  public final View helperView;

  @NonNull
  public final FotorTextView timeText;

  @NonNull
  public final FotorTextView titleText;

  @NonNull
  public final FotorTextView text1;

  @NonNull
  public final FotorTextView discountText;

  private LanshejiItemCouponBinding(@NonNull FrameLayout rootView, @NonNull ImageView checkedIcon,
      @NonNull View helperBlueView, @NonNull View helperView, @NonNull FotorTextView timeText,
      @NonNull FotorTextView titleText, @NonNull FotorTextView text1,
      @NonNull FotorTextView discountText) {
    this.root = rootView;
    this.checkedIcon = checkedIcon;
    this.helperBlueView = helperBlueView;
    this.helperView = helperView;
    this.timeText = timeText;
    this.titleText = titleText;
    this.text1 = text1;
    this.discountText = discountText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent and leaves the new view unattached.
   */
  @NonNull
  public static LanshejiItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanshejiItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by the check below, so the
    // inflater returns the layout's own root rather than parent, and bind always receives that
    // root.
    View root = inflater.inflate(R.layout.lansheji_item_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanshejiItemCouponBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before calling findViewById, so after any break id is the id of the view
    // that was not found. For example, if the checked icon and the blue helper view are found but
    // the helper view is not, the break at the third check leaves id at
    // lansheji_item_vip_coupon_helper_view, and the later lookups never run.
    missingId: {
      id = R.id.lansheji_item_vip_coupon_checked;
      ImageView checkedIcon = rootView.findViewById(id);
      if (checkedIcon == null) {
        break missingId;
      }

      id = R.id.lansheji_item_vip_coupon_helper_blue_view;
      View helperBlueView = rootView.findViewById(id);
      if (helperBlueView == null) {
        break missingId;
      }

      id = R.id.lansheji_item_vip_coupon_helper_view;
      View helperView = rootView.findViewById(id);
      if (helperView == null) {
        break missingId;
      }

      id = R.id.lansheji_item_vip_coupon_time;
      FotorTextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.lansheji_item_vip_coupon_title;
      FotorTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.lansheji_item_vip_coupon_tv_1;
      FotorTextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.lansheji_item_vip_coupon_tv_discount;
      FotorTextView discountText = rootView.findViewById(id);
      if (discountText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type fails here with a
      // ClassCastException.
      return new LanshejiItemCouponBinding((FrameLayout) rootView, checkedIcon, helperBlueView,
          helperView, timeText, titleText, text1, discountText);
    }
    // Turns the numeric id into its resource name so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
