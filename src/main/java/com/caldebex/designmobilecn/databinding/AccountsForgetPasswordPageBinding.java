/*
 * Binds the accounts_forget_password_page layout: a LinearLayout root with four required
 * descendants, namely two FotorTextViews, a FotorAnimHintEditTextView and a FotorTextButton.
 * Callers obtain it from inflate or bind. Both paths end in bind, which fails fast on the first
 * missing ID, so code using the fields never has to null-check them.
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
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AccountsForgetPasswordPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView accountsForgetPwdContent;

  @NonNull
  public final FotorAnimHintEditTextView accountsForgetPwdEmail;

  @NonNull
  public final FotorTextButton accountsForgetPwdResetBtn;

  @NonNull
  public final FotorTextView accountsForgetPwdTitle;

  /**
   * Stores the references unchanged. It is private, so no binding exists without a complete set of
   * views.
   */
  private AccountsForgetPasswordPageBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView accountsForgetPwdContent,
      @NonNull FotorAnimHintEditTextView accountsForgetPwdEmail,
      @NonNull FotorTextButton accountsForgetPwdResetBtn,
      @NonNull FotorTextView accountsForgetPwdTitle) {
    this.rootView = rootView;
    this.accountsForgetPwdContent = accountsForgetPwdContent;
    this.accountsForgetPwdEmail = accountsForgetPwdEmail;
    this.accountsForgetPwdResetBtn = accountsForgetPwdResetBtn;
    this.accountsForgetPwdTitle = accountsForgetPwdTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsForgetPasswordPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, so attaching is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsForgetPasswordPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which is what bind must receive.
    View root = inflater.inflate(R.layout.accounts_forget_password_page, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException when parent is null but attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsForgetPasswordPageBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out with id naming the missing view. Example: with
    // accounts_forget_pwd_reset_btn missing, the content and email views are found first, and the
    // exception message names the reset button's resource.
    missingId: {
      id = R.id.accounts_forget_pwd_content;
      FotorTextView accountsForgetPwdContent = rootView.findViewById(id);
      if (accountsForgetPwdContent == null) {
        break missingId;
      }

      id = R.id.accounts_forget_pwd_email;
      FotorAnimHintEditTextView accountsForgetPwdEmail = rootView.findViewById(id);
      if (accountsForgetPwdEmail == null) {
        break missingId;
      }

      id = R.id.accounts_forget_pwd_reset_btn;
      FotorTextButton accountsForgetPwdResetBtn = rootView.findViewById(id);
      if (accountsForgetPwdResetBtn == null) {
        break missingId;
      }

      id = R.id.accounts_forget_pwd_title;
      FotorTextView accountsForgetPwdTitle = rootView.findViewById(id);
      if (accountsForgetPwdTitle == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; another root type throws ClassCastException.
      return new AccountsForgetPasswordPageBinding((LinearLayout) rootView,
          accountsForgetPwdContent, accountsForgetPwdEmail, accountsForgetPwdResetBtn,
          accountsForgetPwdTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
