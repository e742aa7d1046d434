/*
 * Binds the edit_bank_info_activity layout. inflate creates the tree, and bind pulls out the
 * account text view and the bank type image by id, keeping them with the LinearLayout root in
 * final fields. bind refuses any tree missing either view.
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
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class EditBankInfoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView bankAccountView;

  @NonNull
  public final ImageView bankTypeView;

  private EditBankInfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView bankAccountView, @NonNull ImageView bankTypeView) {
    this.rootView = rootView;
    this.bankAccountView = bankAccountView;
    this.bankTypeView = bankTypeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBankInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBankInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only shapes the layout params; attaching is done explicitly
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_bank_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBankInfoActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    missingId: {
      // The account view is checked first; if both ids are absent, the message names
      // bank_account_view.
      id = R.id.bank_account_view;
      FotorTextView bankAccountView = rootView.findViewById(id);
      if (bankAccountView == null) {
        break missingId;
      }

      id = R.id.bank_type_view;
      ImageView bankTypeView = rootView.findViewById(id);
      if (bankTypeView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new EditBankInfoActivityBinding((LinearLayout) rootView, bankAccountView,
          bankTypeView);
    }
    // id still holds whichever lookup failed when the block was left by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
