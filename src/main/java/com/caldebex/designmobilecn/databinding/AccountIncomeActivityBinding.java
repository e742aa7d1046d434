/*
 * Gives typed access to an income screen under a FrameLayout root: total and latest amount texts,
 * an income container, an income detail button, and three FrameLayouts for binding an account, the
 * revenue record and withdrawing. inflate builds the tree and passes it to bind, which resolves
 * the seven IDs in a fixed order. Only if all are found does it return the holder; otherwise it
 * throws NullPointerException naming the first missing ID.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorLineZoomTextView;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public final class AccountIncomeActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FotorLineZoomTextView allMoneyText;

  @NonNull
  public final FrameLayout bindAccountButton;

  @NonNull
  public final RelativeLayout incomeContainer;

  @NonNull
  public final FotorTextButton incomeDetailButton;

  @NonNull
  public final FotorLineZoomTextView lastMoneyText;

  @NonNull
  public final FrameLayout revenueRecordButton;

  @NonNull
  public final FrameLayout withdrawButton;

  /**
   * Private: bind is the only path in, and it passes only checked, non-null views.
   */
  private AccountIncomeActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FotorLineZoomTextView allMoneyText, @NonNull FrameLayout bindAccountButton,
      @NonNull RelativeLayout incomeContainer, @NonNull FotorTextButton incomeDetailButton,
      @NonNull FotorLineZoomTextView lastMoneyText, @NonNull FrameLayout revenueRecordButton,
      @NonNull FrameLayout withdrawButton) {
    this.rootView = rootView;
    this.allMoneyText = allMoneyText;
    this.bindAccountButton = bindAccountButton;
    this.incomeContainer = incomeContainer;
    this.incomeDetailButton = incomeDetailButton;
    this.lastMoneyText = lastMoneyText;
    this.revenueRecordButton = revenueRecordButton;
    this.withdrawButton = withdrawButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountIncomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountIncomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only provides layout params here.
    View root = inflater.inflate(R.layout.account_income_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountIncomeActivityBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order listed and stop at the first null. For example, if
    // bind_account_btn and withdraw_btn are both absent, the block breaks at bind_account_btn and
    // withdraw_btn is never searched, so only the former is reported.
    missingId: {
      id = R.id.all_money_text;
      FotorLineZoomTextView allMoneyText = rootView.findViewById(id);
      if (allMoneyText == null) {
        break missingId;
      }

      id = R.id.bind_account_btn;
      FrameLayout bindAccountButton = rootView.findViewById(id);
      if (bindAccountButton == null) {
        break missingId;
      }

      id = R.id.income_container;
      RelativeLayout incomeContainer = rootView.findViewById(id);
      if (incomeContainer == null) {
        break missingId;
      }

      id = R.id.income_detail_des_btn;
      FotorTextButton incomeDetailButton = rootView.findViewById(id);
      if (incomeDetailButton == null) {
        break missingId;
      }

      id = R.id.last_money_text;
      FotorLineZoomTextView lastMoneyText = rootView.findViewById(id);
      if (lastMoneyText == null) {
        break missingId;
      }

      id = R.id.revenue_record_btn;
      FrameLayout revenueRecordButton = rootView.findViewById(id);
      if (revenueRecordButton == null) {
        break missingId;
      }

      id = R.id.withdraw_btn;
      FrameLayout withdrawButton = rootView.findViewById(id);
      if (withdrawButton == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; the cast requires the layout root to be a
      // FrameLayout.
      return new AccountIncomeActivityBinding((FrameLayout) rootView, allMoneyText,
          bindAccountButton, incomeContainer, incomeDetailButton, lastMoneyText, revenueRecordButton,
          withdrawButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name comes from the root's Resources, so the message shows a readable name
    // rather than the raw int ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
