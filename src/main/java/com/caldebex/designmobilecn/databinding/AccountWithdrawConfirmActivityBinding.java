/*
 * Binds the account_withdraw_confirm_activity layout, whose root is a FrameLayout. Among its six
 * required descendants are a NestedScrollView and three FotorLineZoomTextView views. bind performs
 * the lookups and is the single place where a binding is created; the inflate overloads only
 * produce the root view and hand it over. A successful bind leaves every public field non-null,
 * and any miss throws before construction.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorLineZoomTextView;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AccountWithdrawConfirmActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FotorTextView accountWithdrawDes;

  @NonNull
  public final FotorLineZoomTextView currentMoneyView;

  @NonNull
  public final FotorLineZoomTextView settledMoneyView;

  @NonNull
  public final FotorLineZoomTextView toBeSettledView;

  @NonNull
  public final FotorTextButton withDrawBtn;

  @NonNull
  public final NestedScrollView withdrawConfirmContainer;

  private AccountWithdrawConfirmActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FotorTextView accountWithdrawDes, @NonNull FotorLineZoomTextView currentMoneyView,
      @NonNull FotorLineZoomTextView settledMoneyView,
      @NonNull FotorLineZoomTextView toBeSettledView, @NonNull FotorTextButton withDrawBtn,
      @NonNull NestedScrollView withdrawConfirmContainer) {
    this.rootView = rootView;
    this.accountWithdrawDes = accountWithdrawDes;
    this.currentMoneyView = currentMoneyView;
    this.settledMoneyView = settledMoneyView;
    this.toBeSettledView = toBeSettledView;
    this.withDrawBtn = withDrawBtn;
    this.withdrawConfirmContainer = withdrawConfirmContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountWithdrawConfirmActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root; the caller decides where getRoot() is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountWithdrawConfirmActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is deferred so the
    // returned view is the inflated root that bind expects.
    View root = inflater.inflate(R.layout.account_withdraw_confirm_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null if attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountWithdrawConfirmActivityBinding bind(@NonNull View rootView) {
    // Last ID tried; it is read after a break to build the error message.
    int id;
    // Lookups run in a fixed order and stop at the first miss. Example: if settled_money_view is
    // absent, the earlier two views are found, id becomes R.id.settled_money_view, and the
    // remaining three are not searched.
    missingId: {
      id = R.id.account_withdraw_des;
      FotorTextView accountWithdrawDes = rootView.findViewById(id);
      if (accountWithdrawDes == null) {
        break missingId;
      }

      id = R.id.current_money_view;
      FotorLineZoomTextView currentMoneyView = rootView.findViewById(id);
      if (currentMoneyView == null) {
        break missingId;
      }

      id = R.id.settled_money_view;
      FotorLineZoomTextView settledMoneyView = rootView.findViewById(id);
      if (settledMoneyView == null) {
        break missingId;
      }

      id = R.id.to_be_settled_view;
      FotorLineZoomTextView toBeSettledView = rootView.findViewById(id);
      if (toBeSettledView == null) {
        break missingId;
      }

      id = R.id.with_draw_btn;
      FotorTextButton withDrawBtn = rootView.findViewById(id);
      if (withDrawBtn == null) {
        break missingId;
      }

      id = R.id.withdraw_confirm_container;
      NestedScrollView withdrawConfirmContainer = rootView.findViewById(id);
      if (withdrawConfirmContainer == null) {
        break missingId;
      }

      // Requires the passed view to be a FrameLayout; otherwise this cast throws
      // ClassCastException.
      return new AccountWithdrawConfirmActivityBinding((FrameLayout) rootView, accountWithdrawDes,
          currentMoneyView, settledMoneyView, toBeSettledView, withDrawBtn,
          withdrawConfirmContainer);
    }
    // Resolving the name makes the NullPointerException message show the resource name rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
