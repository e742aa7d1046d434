/*
 * Gives typed access to the nine required descendant views of the account_sign_up_page layout,
 * whose root is a NestedScrollView. Both inflate overloads funnel into bind, which looks up each
 * child by ID and builds the binding only when every lookup succeeds, so a returned instance never
 * holds a null view. A missing child stops with an exception rather than yielding a partly filled
 * object.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AccountSignUpPageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout accountLoginBtn;

  @NonNull
  public final LinearLayout accountLoginContainer;

  @NonNull
  public final FotorAnimHintEditTextView accountLoginEmail;

  @NonNull
  public final FotorAnimHintEditTextView accountLoginPassword;

  @NonNull
  public final FotorTextView accountSignupBtn;

  @NonNull
  public final FotorTextView accountText1;

  @NonNull
  public final FotorTextView accountText2;

  @NonNull
  public final FotorTextButton btnLoginSignUp;

  @NonNull
  public final FotorTextView tvForgetPassword;

  /**
   * Private so that instances come only from bind, after all lookups have passed.
   */
  private AccountSignUpPageBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout accountLoginBtn, @NonNull LinearLayout accountLoginContainer,
      @NonNull FotorAnimHintEditTextView accountLoginEmail,
      @NonNull FotorAnimHintEditTextView accountLoginPassword,
      @NonNull FotorTextView accountSignupBtn, @NonNull FotorTextView accountText1,
      @NonNull FotorTextView accountText2, @NonNull FotorTextButton btnLoginSignUp,
      @NonNull FotorTextView tvForgetPassword) {
    this.rootView = rootView;
    this.accountLoginBtn = accountLoginBtn;
    this.accountLoginContainer = accountLoginContainer;
    this.accountLoginEmail = accountLoginEmail;
    this.accountLoginPassword = accountLoginPassword;
    this.accountSignupBtn = accountSignupBtn;
    this.accountText1 = accountText1;
    this.accountText2 = accountText2;
    this.btnLoginSignUp = btnLoginSignUp;
    this.tvForgetPassword = tvForgetPassword;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSignUpPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSignUpPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so inflate returns the layout's own root, not the parent. The
    // parent still supplies layout params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.account_sign_up_page, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSignUpPageBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so after a break it still names the first view that was not
    // found.
    int id;
    // The block can only be left by break, since it ends in a return. Example: if
    // account_login_email is absent, the first two lookups pass, id is then
    // R.id.account_login_email, and the message names that resource.
    missingId: {
      id = R.id.account_login_btn;
      LinearLayout accountLoginBtn = rootView.findViewById(id);
      if (accountLoginBtn == null) {
        break missingId;
      }

      id = R.id.account_login_container;
      LinearLayout accountLoginContainer = rootView.findViewById(id);
      if (accountLoginContainer == null) {
        break missingId;
      }

      id = R.id.account_login_email;
      FotorAnimHintEditTextView accountLoginEmail = rootView.findViewById(id);
      if (accountLoginEmail == null) {
        break missingId;
      }

      id = R.id.account_login_password;
      FotorAnimHintEditTextView accountLoginPassword = rootView.findViewById(id);
      if (accountLoginPassword == null) {
        break missingId;
      }

      id = R.id.account_signup__btn;
      FotorTextView accountSignupBtn = rootView.findViewById(id);
      if (accountSignupBtn == null) {
        break missingId;
      }

      id = R.id.account_text_1;
      FotorTextView accountText1 = rootView.findViewById(id);
      if (accountText1 == null) {
        break missingId;
      }

      id = R.id.account_text_2;
      FotorTextView accountText2 = rootView.findViewById(id);
      if (accountText2 == null) {
        break missingId;
      }

      id = R.id.btnLoginSignUp;
      FotorTextButton btnLoginSignUp = rootView.findViewById(id);
      if (btnLoginSignUp == null) {
        break missingId;
      }

      id = R.id.tvForgetPassword;
      FotorTextView tvForgetPassword = rootView.findViewById(id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      // The cast requires the passed root to be a NestedScrollView; otherwise it throws
      // ClassCastException.
      return new AccountSignUpPageBinding((NestedScrollView) rootView, accountLoginBtn,
          accountLoginContainer, accountLoginEmail, accountLoginPassword, accountSignupBtn,
          accountText1, accountText2, btnLoginSignUp, tvForgetPassword);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
