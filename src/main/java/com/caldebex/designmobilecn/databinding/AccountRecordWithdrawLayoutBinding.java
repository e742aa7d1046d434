/*
 * Gives typed access to the ten required children of account_record_withdraw_layout under a
 * NestedScrollView root. The inflate overloads create the tree and delegate to bind. bind searches
 * the ids in declaration order and stops at the first absent one, throwing a NullPointerException
 * that carries its resource name. Otherwise it passes all ten views to the private constructor.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorLineZoomTextView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AccountRecordWithdrawLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot with its NestedScrollView type, so callers can use scroll-specific methods
   * directly.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FotorTextView moneyTitleView;

  @NonNull
  public final ImageView withdrawAccountIcon;

  @NonNull
  public final FotorTextView withdrawAccountView;

  @NonNull
  public final FotorTextView withdrawCreateTimeView;

  /**
   * bind requires both this view and withdrawFailureContainer; removing either id from the layout
   * makes bind throw.
   */
  @NonNull
  public final FotorTextView withdrawFailure;

  @NonNull
  public final RelativeLayout withdrawFailureContainer;

  @NonNull
  public final FotorTextView withdrawMoneyStatus;

  @NonNull
  public final FotorLineZoomTextView withdrawMoneyView;

  @NonNull
  public final FotorTextView withdrawOrderIdView;

  @NonNull
  public final FotorTextView withdrawPlatformView;

  /**
   * Only bind calls this, after all ten lookups succeeded, which is what makes every public field
   * non-null.
   */
  private AccountRecordWithdrawLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull FotorTextView moneyTitleView, @NonNull ImageView withdrawAccountIcon,
      @NonNull FotorTextView withdrawAccountView, @NonNull FotorTextView withdrawCreateTimeView,
      @NonNull FotorTextView withdrawFailure, @NonNull RelativeLayout withdrawFailureContainer,
      @NonNull FotorTextView withdrawMoneyStatus, @NonNull FotorLineZoomTextView withdrawMoneyView,
      @NonNull FotorTextView withdrawOrderIdView, @NonNull FotorTextView withdrawPlatformView) {
    this.rootView = rootView;
    this.moneyTitleView = moneyTitleView;
    this.withdrawAccountIcon = withdrawAccountIcon;
    this.withdrawAccountView = withdrawAccountView;
    this.withdrawCreateTimeView = withdrawCreateTimeView;
    this.withdrawFailure = withdrawFailure;
    this.withdrawFailureContainer = withdrawFailureContainer;
    this.withdrawMoneyStatus = withdrawMoneyStatus;
    this.withdrawMoneyView = withdrawMoneyView;
    this.withdrawOrderIdView = withdrawOrderIdView;
    this.withdrawPlatformView = withdrawPlatformView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecordWithdrawLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecordWithdrawLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.account_record_withdraw_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecordWithdrawLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Storing id before every lookup keeps it pointing at the view being searched, so a break
    // reports that view; e.g. if only withdraw_money_status is absent, the first six checks pass,
    // the seventh breaks, and the last three ids are never looked up.
    missingId: {
      id = R.id.money_title_view;
      FotorTextView moneyTitleView = rootView.findViewById(id);
      if (moneyTitleView == null) {
        break missingId;
      }

      id = R.id.withdraw_account_icon;
      ImageView withdrawAccountIcon = rootView.findViewById(id);
      if (withdrawAccountIcon == null) {
        break missingId;
      }

      id = R.id.withdraw_account_view;
      FotorTextView withdrawAccountView = rootView.findViewById(id);
      if (withdrawAccountView == null) {
        break missingId;
      }

      id = R.id.withdraw_create_time_view;
      FotorTextView withdrawCreateTimeView = rootView.findViewById(id);
      if (withdrawCreateTimeView == null) {
        break missingId;
      }

      id = R.id.withdraw_failure;
      FotorTextView withdrawFailure = rootView.findViewById(id);
      if (withdrawFailure == null) {
        break missingId;
      }

      id = R.id.withdraw_failure_container;
      RelativeLayout withdrawFailureContainer = rootView.findViewById(id);
      if (withdrawFailureContainer == null) {
        break missingId;
      }

      id = R.id.withdraw_money_status;
      FotorTextView withdrawMoneyStatus = rootView.findViewById(id);
      if (withdrawMoneyStatus == null) {
        break missingId;
      }

      id = R.id.withdraw_money_view;
      // The generic findViewById casts to FotorLineZoomTextView at this assignment, so a view of
      // another class under this id fails with a ClassCastException instead of taking the
      // missing-view path.
      FotorLineZoomTextView withdrawMoneyView = rootView.findViewById(id);
      if (withdrawMoneyView == null) {
        break missingId;
      }

      id = R.id.withdraw_order_id_view;
      FotorTextView withdrawOrderIdView = rootView.findViewById(id);
      if (withdrawOrderIdView == null) {
        break missingId;
      }

      id = R.id.withdraw_platform_view;
      FotorTextView withdrawPlatformView = rootView.findViewById(id);
      if (withdrawPlatformView == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found.
      return new AccountRecordWithdrawLayoutBinding((NestedScrollView) rootView, moneyTitleView,
          withdrawAccountIcon, withdrawAccountView, withdrawCreateTimeView, withdrawFailure,
          withdrawFailureContainer, withdrawMoneyStatus, withdrawMoneyView, withdrawOrderIdView,
          withdrawPlatformView);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
