/*
 * Binds the item_setting_order layout, whose top view is a LinearLayoutCompat holding five
 * TextViews, and exposes them as final fields. inflate builds the view tree and passes it to bind.
 * bind looks the views up in a fixed order and calls the private constructor only after all five
 * are found, so no field is ever null. The first missing view makes bind throw a
 * NullPointerException that names its resource ID.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ItemSettingOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final TextView time;

  private ItemSettingOrderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView orderId, @NonNull TextView orderStatus, @NonNull TextView content,
      @NonNull TextView contentTitle, @NonNull TextView time) {
    this.rootView = rootView;
    this.orderId = orderId;
    this.orderStatus = orderStatus;
    this.content = content;
    this.contentTitle = contentTitle;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the returned view is its own LinearLayoutCompat
    // root; parent gives LayoutParams, and addView attaches on request, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_setting_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingOrderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookups run order_id, order_status, tv_content, tv_order_content_title, then tv_time.
    // For example, if the first two are found but tv_content is not, id is R.id.tv_content at the
    // break. The two found views are then discarded, and tv_content is named in the message.
    missingId: {
      id = R.id.order_id;
      TextView orderId = (TextView) rootView.findViewById(id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = (TextView) rootView.findViewById(id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_order_content_title;
      TextView contentTitle = (TextView) rootView.findViewById(id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The top view passed to bind must be a LinearLayoutCompat; any other root type makes this
      // cast throw ClassCastException.
      return new ItemSettingOrderBinding((LinearLayoutCompat) rootView, orderId, orderStatus,
          content, contentTitle, time);
    }
    // The ID is turned into its full resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
