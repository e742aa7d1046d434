/*
 * Gives typed access to the two FotorTextButton children of account_sheet_switch_account under a
 * root LinearLayout. The inflate overloads create the tree and hand it to bind. bind requires both
 * buttons and either returns the holder or throws a NullPointerException naming the first missing
 * id.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public final class AccountSheetSwitchAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextButton dialogSwitchAccountClose;

  @NonNull
  public final FotorTextButton dialogSwitchAccountTv;

  private AccountSheetSwitchAccountBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextButton dialogSwitchAccountClose,
      @NonNull FotorTextButton dialogSwitchAccountTv) {
    this.rootView = rootView;
    this.dialogSwitchAccountClose = dialogSwitchAccountClose;
    this.dialogSwitchAccountTv = dialogSwitchAccountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSheetSwitchAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither a parent nor attachment: the root comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSheetSwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent contributes layout params only; with attachToParent true the addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.account_sheet_switch_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSheetSwitchAccountBinding bind(@NonNull View rootView) {
    int id;
    // The close button is checked first, so if both ids are absent the message names
    // dialog_switch_account_close and the second lookup never runs.
    missingId: {
      id = R.id.dialog_switch_account_close;
      FotorTextButton dialogSwitchAccountClose = rootView.findViewById(id);
      if (dialogSwitchAccountClose == null) {
        break missingId;
      }

      id = R.id.dialog_switch_account_tv;
      FotorTextButton dialogSwitchAccountTv = rootView.findViewById(id);
      if (dialogSwitchAccountTv == null) {
        break missingId;
      }

      // The cast runs after both lookups, so a non-LinearLayout root surfaces as a
      // ClassCastException rather than the missing-view message.
      return new AccountSheetSwitchAccountBinding((LinearLayout) rootView, dialogSwitchAccountClose,
          dialogSwitchAccountTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
