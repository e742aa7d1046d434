/*
 * Binds the account_profile_row_cover layout: a RelativeLayout root with a cover ImageView, an
 * icon ImageView and a FotorTextView. bind checks the three children in that order and throws on
 * the first missing one. Both inflate overloads end there, so every instance has all three views
 * set.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AccountProfileRowCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accountProfileItemCover;

  /**
   * The icon and text IDs, account_profile_item_icon and account_profile_item_text, are the same
   * ones AccountProfileRowNormalBinding looks up, so both row layouts must keep them.
   */
  @NonNull
  public final ImageView accountProfileItemIcon;

  @NonNull
  public final FotorTextView accountProfileItemText;

  private AccountProfileRowCoverBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView accountProfileItemCover, @NonNull ImageView accountProfileItemIcon,
      @NonNull FotorTextView accountProfileItemText) {
    this.rootView = rootView;
    this.accountProfileItemCover = accountProfileItemCover;
    this.accountProfileItemIcon = accountProfileItemIcon;
    this.accountProfileItemText = accountProfileItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountProfileRowCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountProfileRowCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added below, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.account_profile_row_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountProfileRowCoverBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // Example: if only the text view were missing, the first two lookups pass, id ends as
    // account_profile_item_text, and the break sends that ID to the exception.
    missingId: {
      id = R.id.account_profile_item_cover;
      ImageView accountProfileItemCover = rootView.findViewById(id);
      if (accountProfileItemCover == null) {
        break missingId;
      }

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

      // The cast requires a RelativeLayout root; another root type throws ClassCastException.
      return new AccountProfileRowCoverBinding((RelativeLayout) rootView, accountProfileItemCover,
          accountProfileItemIcon, accountProfileItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
