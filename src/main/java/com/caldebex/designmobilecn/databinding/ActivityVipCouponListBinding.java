/*
 * Gives typed access to the activity_vip_coupon_list layout: a ConstraintLayout root holding a
 * Button, a RecyclerView and a Toolbar. inflate builds the tree and passes it to bind, which
 * fetches each child by id in a fixed order and stops at the first one that is absent. A returned
 * holder therefore has all three views set.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ActivityVipCouponListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button couponButton;

  @NonNull
  public final RecyclerView couponList;

  @NonNull
  public final Toolbar toolbar;

  private ActivityVipCouponListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button couponButton, @NonNull RecyclerView couponList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.couponButton = couponButton;
    this.couponList = couponList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the tree is attached only by the addView call below, and that call
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip_coupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCouponListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id keeps the last
    // id tried, so the message names the first missing view in the order button, list, toolbar.
    missingId: {
      id = R.id.vip_coupon_button;
      Button couponButton = rootView.findViewById(id);
      if (couponButton == null) {
        break missingId;
      }

      id = R.id.vip_coupon_list;
      RecyclerView couponList = rootView.findViewById(id);
      if (couponList == null) {
        break missingId;
      }

      id = R.id.vip_coupon_toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityVipCouponListBinding((ConstraintLayout) rootView, couponButton,
          couponList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
