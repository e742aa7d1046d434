/*
 * Binds the act_account_management layout: a LinearLayout root and one required FotorTextView,
 * setting_account_manage_delete. bind either returns a binding with that view set or throws,
 * naming its ID.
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
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ActAccountManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView settingAccountManageDelete;

  private ActAccountManagementBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView settingAccountManageDelete) {
    this.rootView = rootView;
    this.settingAccountManageDelete = settingAccountManageDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller places getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the inflated root, not the parent.
    View root = inflater.inflate(R.layout.act_account_management, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAccountManagementBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means setting_account_manage_delete was not found,
    // and the message below names it.
    missingId: {
      id = R.id.setting_account_manage_delete;
      FotorTextView settingAccountManageDelete = rootView.findViewById(id);
      if (settingAccountManageDelete == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a LinearLayout.
      return new ActAccountManagementBinding((LinearLayout) rootView, settingAccountManageDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
