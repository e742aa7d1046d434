/*
 * Binds the accounts_sign_up_guide_activity layout, a LinearLayout root holding a
 * DynamicHeightImageView and a FotorTextButton, both required. inflate creates the view tree and
 * passes its root to bind. bind checks both lookups before building the binding, whose fields are
 * final.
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
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;

public final class AccountsSignUpGuideActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicHeightImageView accountsSignUpGuideBanner;

  @NonNull
  public final FotorTextButton accountsSignUpGuideCheckBtn;

  private AccountsSignUpGuideActivityBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicHeightImageView accountsSignUpGuideBanner,
      @NonNull FotorTextButton accountsSignUpGuideCheckBtn) {
    this.rootView = rootView;
    this.accountsSignUpGuideBanner = accountsSignUpGuideBanner;
    this.accountsSignUpGuideCheckBtn = accountsSignUpGuideCheckBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsSignUpGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsSignUpGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by inflate itself, so root is the layout's own root view for bind;
    // the parent is only used for layout params.
    View root = inflater.inflate(R.layout.accounts_sign_up_guide_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsSignUpGuideActivityBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups run in order, and the first null breaks out with id still set to that ID.
    // Example: if only the check button is missing, id is R.id.accounts_sign_up_guide_check_btn
    // when the exception is built.
    missingId: {
      id = R.id.accounts_sign_up_guide_banner;
      DynamicHeightImageView accountsSignUpGuideBanner = rootView.findViewById(id);
      if (accountsSignUpGuideBanner == null) {
        break missingId;
      }

      id = R.id.accounts_sign_up_guide_check_btn;
      FotorTextButton accountsSignUpGuideCheckBtn = rootView.findViewById(id);
      if (accountsSignUpGuideCheckBtn == null) {
        break missingId;
      }

      return new AccountsSignUpGuideActivityBinding((LinearLayout) rootView,
          accountsSignUpGuideBanner, accountsSignUpGuideCheckBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
