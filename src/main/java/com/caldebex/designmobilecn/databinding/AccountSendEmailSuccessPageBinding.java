/*
 * Gives typed access to account_send_email_success_page, whose only looked-up child is the btn_ok
 * FotorButton. bind finds that button and throws a NullPointerException naming btn_ok if it is
 * absent; otherwise it wraps the root LinearLayout.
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
import com.caldebex.fotorsdk.widget.FotorButton;

public final class AccountSendEmailSuccessPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorButton btnOk;

  @NonNull
  public final LinearLayout container;

  private AccountSendEmailSuccessPageBinding(@NonNull LinearLayout rootView,
      @NonNull FotorButton btnOk, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSendEmailSuccessPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSendEmailSuccessPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given; attaching happens only through the addView
    // below.
    View root = inflater.inflate(R.layout.account_send_email_success_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSendEmailSuccessPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ok;
      FotorButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      // container is the root itself, not a looked-up child, so container and getRoot() return the
      // same object and no id check can fail for it.
      LinearLayout container = (LinearLayout) rootView;

      return new AccountSendEmailSuccessPageBinding((LinearLayout) rootView, btnOk, container);
    }
    // Only btn_ok can be reported here, since it is the one id assigned in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
