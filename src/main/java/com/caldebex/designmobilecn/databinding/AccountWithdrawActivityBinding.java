/*
 * Binds the account_withdraw_activity layout: its NestedScrollView root plus six required
 * descendant views. Inflation ends in bind, which resolves every child by ID in field order. It
 * either returns a fully populated binding or throws, naming the first missing ID. Instances
 * cannot change once built, since every field is final.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorEditText;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AccountWithdrawActivityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FotorTextView accountBankAccount;

  @NonNull
  public final FotorTextButton withDrawApplyBtn;

  @NonNull
  public final FotorEditText withdrawAmount;

  @NonNull
  public final FotorTextView withdrawAmountDes;

  @NonNull
  public final FotorTextView withdrawAmountError;

  @NonNull
  public final LinearLayout withdrawContent;

  /**
   * Only reachable from bind, which ensures every argument is a found, non-null view.
   */
  private AccountWithdrawActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull FotorTextView accountBankAccount, @NonNull FotorTextButton withDrawApplyBtn,
      @NonNull FotorEditText withdrawAmount, @NonNull FotorTextView withdrawAmountDes,
      @NonNull FotorTextView withdrawAmountError, @NonNull LinearLayout withdrawContent) {
    this.rootView = rootView;
    this.accountBankAccount = accountBankAccount;
    this.withDrawApplyBtn = withDrawApplyBtn;
    this.withdrawAmount = withdrawAmount;
    this.withdrawAmountDes = withdrawAmountDes;
    this.withdrawAmountError = withdrawAmountError;
    this.withdrawContent = withdrawContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountWithdrawActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for a detached root, equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountWithdrawActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root, which bind
    // needs; with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.account_withdraw_activity, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountWithdrawActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out with id still set to the failing ID, so control reaches the
    // exception below only on a miss. Example: if withdraw_amount is absent, id equals
    // R.id.withdraw_amount at the break, and later children are never searched.
    missingId: {
      id = R.id.account_bank_account;
      FotorTextView accountBankAccount = rootView.findViewById(id);
      if (accountBankAccount == null) {
        break missingId;
      }

      id = R.id.with_draw_apply_btn;
      FotorTextButton withDrawApplyBtn = rootView.findViewById(id);
      if (withDrawApplyBtn == null) {
        break missingId;
      }

      id = R.id.withdraw_amount;
      FotorEditText withdrawAmount = rootView.findViewById(id);
      if (withdrawAmount == null) {
        break missingId;
      }

      id = R.id.withdraw_amount_des;
      FotorTextView withdrawAmountDes = rootView.findViewById(id);
      if (withdrawAmountDes == null) {
        break missingId;
      }

      id = R.id.withdraw_amount_error;
      FotorTextView withdrawAmountError = rootView.findViewById(id);
      if (withdrawAmountError == null) {
        break missingId;
      }

      id = R.id.withdraw_content;
      LinearLayout withdrawContent = rootView.findViewById(id);
      if (withdrawContent == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a NestedScrollView.
      return new AccountWithdrawActivityBinding((NestedScrollView) rootView, accountBankAccount,
          withDrawApplyBtn, withdrawAmount, withdrawAmountDes, withdrawAmountError, withdrawContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
