/*
 * Binds login_fb_wx_piece, exposing a CheckBox, two ImageViews and the login_terms_of_service_link
 * view beneath a LinearLayout root. Whether built by inflate or bind, the views are resolved in
 * the order accounts_agree_policy, accounts_sign_up_with_facebook, accounts_sign_up_with_google,
 * login_terms_of_service_link. The first missing one is named in a NullPointerException. The
 * binding only hands out references and attaches no listeners.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class LoginFbWxPieceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required by bind like every other field; its checked state is neither read nor set here.
   */
  @NonNull
  public final CheckBox accountsAgreePolicy;

  @NonNull
  public final ImageView accountsSignUpWithFacebook;

  @NonNull
  public final ImageView accountsSignUpWithGoogle;

  @NonNull
  public final FotorTextView loginTermsOfServiceLink;

  private LoginFbWxPieceBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox accountsAgreePolicy, @NonNull ImageView accountsSignUpWithFacebook,
      @NonNull ImageView accountsSignUpWithGoogle,
      @NonNull FotorTextView loginTermsOfServiceLink) {
    this.rootView = rootView;
    this.accountsAgreePolicy = accountsAgreePolicy;
    this.accountsSignUpWithFacebook = accountsSignUpWithFacebook;
    this.accountsSignUpWithGoogle = accountsSignUpWithGoogle;
    this.loginTermsOfServiceLink = loginTermsOfServiceLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFbWxPieceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFbWxPieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and calling addView afterwards attaches the root at most
    // once; a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.login_fb_wx_piece, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFbWxPieceBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress. For example, with
    // accounts_sign_up_with_google absent, the first two lookups succeed, the break leaves id on
    // that view, and the message ends with its resource name.
    missingId: {
      id = R.id.accounts_agree_policy;
      CheckBox accountsAgreePolicy = (CheckBox) rootView.findViewById(id);
      if (accountsAgreePolicy == null) {
        break missingId;
      }

      id = R.id.accounts_sign_up_with_facebook;
      ImageView accountsSignUpWithFacebook = (ImageView) rootView.findViewById(id);
      if (accountsSignUpWithFacebook == null) {
        break missingId;
      }

      id = R.id.accounts_sign_up_with_google;
      ImageView accountsSignUpWithGoogle = (ImageView) rootView.findViewById(id);
      if (accountsSignUpWithGoogle == null) {
        break missingId;
      }

      id = R.id.login_terms_of_service_link;
      FotorTextView loginTermsOfServiceLink = (FotorTextView) rootView.findViewById(id);
      if (loginTermsOfServiceLink == null) {
        break missingId;
      }

      return new LoginFbWxPieceBinding((LinearLayout) rootView, accountsAgreePolicy,
          accountsSignUpWithFacebook, accountsSignUpWithGoogle, loginTermsOfServiceLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
