/*
 * Binds the account_profile_row_logout layout, a LinearLayout root whose one required child is the
 * FotorTextButton kept in accountProfileLogout. Both inflate overloads hand the inflated root to
 * bind, which throws a NullPointerException naming account_profile_logout if the button is
 * missing.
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

public final class AccountProfileRowLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextButton accountProfileLogout;

  private AccountProfileRowLogoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextButton accountProfileLogout) {
    this.rootView = rootView;
    this.accountProfileLogout = accountProfileLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountProfileRowLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountProfileRowLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, not by the inflater; a true flag with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.account_profile_row_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountProfileRowLogoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.account_profile_logout;
      FotorTextButton accountProfileLogout = rootView.findViewById(id);
      if (accountProfileLogout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise it throws ClassCastException.
      return new AccountProfileRowLogoutBinding((LinearLayout) rootView, accountProfileLogout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
