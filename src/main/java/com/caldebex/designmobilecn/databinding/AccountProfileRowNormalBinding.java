/*
 * Binds the account_profile_row_normal layout: a LinearLayout root with an ImageView icon and a
 * FotorTextView label. bind looks up the icon and then the text, and builds the binding only when
 * both exist. The inflate overloads do nothing beyond inflating and optionally attaching before
 * calling it.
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

public final class AccountProfileRowNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountProfileItemIcon;

  @NonNull
  public final FotorTextView accountProfileItemText;

  private AccountProfileRowNormalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountProfileItemIcon, @NonNull FotorTextView accountProfileItemText) {
    this.rootView = rootView;
    this.accountProfileItemIcon = accountProfileItemIcon;
    this.accountProfileItemText = accountProfileItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountProfileRowNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountProfileRowNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach fixed at false lets the root's layout params come from parent,
    // while attaching stays under the control of attachToParent. parent must be non-null when that
    // flag is true.
    View root = inflater.inflate(R.layout.account_profile_row_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountProfileRowNormalBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.account_profile_item_icon;
      ImageView accountProfileItemIcon = rootView.findViewById(id);
      if (accountProfileItemIcon == null) {
        break missingId;
      }

      id = R.id.account_profile_item_text;
      FotorTextView accountProfileItemText = rootView.findViewById(id);
      if (accountProfileItemText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException.
      return new AccountProfileRowNormalBinding((LinearLayout) rootView, accountProfileItemIcon,
          accountProfileItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
