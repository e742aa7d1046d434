/*
 * Binds the edit_picture_footer_sell_failure_layout layout: a sale switch, a status text view, a
 * LinearLayout named statusReviewFailure and a text view named viewStatusRuleBtn, all under a
 * LinearLayout root. Inflating goes through bind. bind looks the four up in order and throws,
 * naming the first missing id, so the public fields are filled only when all are present.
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
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class EditPictureFooterSellFailureLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat picSaleSwitch;

  @NonNull
  public final FotorTextView sellStatusCloseDesView;

  @NonNull
  public final LinearLayout statusReviewFailure;

  @NonNull
  public final FotorTextView viewStatusRuleBtn;

  /**
   * Private, so only bind creates instances, after all four lookups have succeeded.
   */
  private EditPictureFooterSellFailureLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat picSaleSwitch, @NonNull FotorTextView sellStatusCloseDesView,
      @NonNull LinearLayout statusReviewFailure, @NonNull FotorTextView viewStatusRuleBtn) {
    this.rootView = rootView;
    this.picSaleSwitch = picSaleSwitch;
    this.sellStatusCloseDesView = sellStatusCloseDesView;
    this.statusReviewFailure = statusReviewFailure;
    this.viewStatusRuleBtn = viewStatusRuleBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPictureFooterSellFailureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPictureFooterSellFailureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; the root is added below only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_picture_footer_sell_failure_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPictureFooterSellFailureLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    // The order is pic_sale_switch, sell_status_close_des_view, status_review_failure,
    // view_status_rule_btn. If the last two are both absent, the message names
    // status_review_failure, since the checks stop at the first miss.
    missingId: {
      id = R.id.pic_sale_switch;
      SwitchCompat picSaleSwitch = rootView.findViewById(id);
      if (picSaleSwitch == null) {
        break missingId;
      }

      id = R.id.sell_status_close_des_view;
      FotorTextView sellStatusCloseDesView = rootView.findViewById(id);
      if (sellStatusCloseDesView == null) {
        break missingId;
      }

      id = R.id.status_review_failure;
      LinearLayout statusReviewFailure = rootView.findViewById(id);
      if (statusReviewFailure == null) {
        break missingId;
      }

      id = R.id.view_status_rule_btn;
      FotorTextView viewStatusRuleBtn = rootView.findViewById(id);
      if (viewStatusRuleBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new EditPictureFooterSellFailureLayoutBinding((LinearLayout) rootView, picSaleSwitch,
          sellStatusCloseDesView, statusReviewFailure, viewStatusRuleBtn);
    }
    // Resolves the failing int id to its name, in package:type/entry form, before building the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
