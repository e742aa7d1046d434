/*
 * Binds the account_profile_row_name layout: a LinearLayout root holding an AvatarImageView, a
 * FotorMaterialStyleEditText and an ImageView. Both inflate overloads pass the new root to bind.
 * bind finds the three children in a fixed order and stops at the first missing one with an
 * exception naming its ID. The fields are final, so a binding keeps pointing at the view tree it
 * was built from.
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
import com.caldebex.fotor.widget.AvatarImageView;
import com.caldebex.fotorsdk.widget.FotorMaterialStyleEditText;

public final class AccountProfileRowNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarImageView accountProfileAvatar;

  @NonNull
  public final FotorMaterialStyleEditText accountProfileNameField;

  @NonNull
  public final ImageView accountProfilePickAvatar;

  private AccountProfileRowNameBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarImageView accountProfileAvatar,
      @NonNull FotorMaterialStyleEditText accountProfileNameField,
      @NonNull ImageView accountProfilePickAvatar) {
    this.rootView = rootView;
    this.accountProfileAvatar = accountProfileAvatar;
    this.accountProfileNameField = accountProfileNameField;
    this.accountProfilePickAvatar = accountProfilePickAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountProfileRowNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountProfileRowNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.account_profile_row_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountProfileRowNameBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // Order matters only for errors: the avatar is checked first, then the name field, then the
    // pick-avatar image, and the first null one is reported.
    missingId: {
      id = R.id.account_profile_avatar;
      AvatarImageView accountProfileAvatar = rootView.findViewById(id);
      if (accountProfileAvatar == null) {
        break missingId;
      }

      id = R.id.account_profile_name_field;
      FotorMaterialStyleEditText accountProfileNameField = rootView.findViewById(id);
      if (accountProfileNameField == null) {
        break missingId;
      }

      id = R.id.account_profile_pick_avatar;
      ImageView accountProfilePickAvatar = rootView.findViewById(id);
      if (accountProfilePickAvatar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException instead
      // of the named-ID exception.
      return new AccountProfileRowNameBinding((LinearLayout) rootView, accountProfileAvatar,
          accountProfileNameField, accountProfilePickAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
