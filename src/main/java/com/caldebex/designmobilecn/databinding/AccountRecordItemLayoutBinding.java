/*
 * Gives typed field access to the five required children of the account_record_item_layout
 * resource. Either inflate overload builds the view tree and hands it to bind. bind looks each
 * child up by id and builds the holder around the root LinearLayout only when all of them exist;
 * otherwise it throws a NullPointerException naming the missing id.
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
import com.caldebex.fotorsdk.widget.FotorLineZoomTextView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AccountRecordItemLayoutBinding implements ViewBinding {
  /**
   * Private and handed out through getRoot with its concrete LinearLayout type, so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView createTimeView;

  @NonNull
  public final FotorTextView recordDesView;

  @NonNull
  public final ImageView recordItemIcon;

  @NonNull
  public final FotorLineZoomTextView recordMoneyView;

  @NonNull
  public final FotorTextView recordStatus;

  private AccountRecordItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView createTimeView, @NonNull FotorTextView recordDesView,
      @NonNull ImageView recordItemIcon, @NonNull FotorLineZoomTextView recordMoneyView,
      @NonNull FotorTextView recordStatus) {
    this.rootView = rootView;
    this.createTimeView = createTimeView;
    this.recordDesView = recordDesView;
    this.recordItemIcon = recordItemIcon;
    this.recordMoneyView = recordMoneyView;
    this.recordStatus = recordStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecordItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecordItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater derive layout params from the
    // parent's type but leaves attaching to the addView below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.account_record_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecordItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break out of this labeled block leaves id
    // naming the absent view; e.g. with record_des_view missing, create_time_view passes, the
    // break skips the last three lookups and the message reports record_des_view.
    missingId: {
      id = R.id.create_time_view;
      FotorTextView createTimeView = rootView.findViewById(id);
      if (createTimeView == null) {
        break missingId;
      }

      id = R.id.record_des_view;
      FotorTextView recordDesView = rootView.findViewById(id);
      if (recordDesView == null) {
        break missingId;
      }

      id = R.id.record_item_icon;
      ImageView recordItemIcon = rootView.findViewById(id);
      if (recordItemIcon == null) {
        break missingId;
      }

      id = R.id.record_money_view;
      FotorLineZoomTextView recordMoneyView = rootView.findViewById(id);
      if (recordMoneyView == null) {
        break missingId;
      }

      id = R.id.record_status;
      FotorTextView recordStatus = rootView.findViewById(id);
      if (recordStatus == null) {
        break missingId;
      }

      return new AccountRecordItemLayoutBinding((LinearLayout) rootView, createTimeView,
          recordDesView, recordItemIcon, recordMoneyView, recordStatus);
    }
    // The numeric id is turned into its resource name so the message names the layout entry rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
