/*
 * Gives typed access to the activity_login_by_pass layout: twelve views looked up by id under the
 * LinearLayout root. Two included layouts, other_login and toolBar, are stored as nested bindings
 * instead of views. bind walks the ids in a fixed order, writing each into id before its lookup,
 * and breaks out of the labeled block at the first one that is absent so that it can report that
 * id by name. The private constructor is called only when all twelve are present, and getRoot then
 * returns the root cast from rootView.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ActivityLoginByPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView areaCode;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView codeLogin;

  @NonNull
  public final LinearLayoutCompat constraintLayout;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView forgetPass;

  @NonNull
  public final TextView hintUnregister;

  /**
   * Binding made from the view under R.id.other_login, not the view itself.
   */
  @NonNull
  public final LayoutOtherLoginBinding otherLogin;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextView title;

  @NonNull
  public final CommonTitleLayoutBinding toolBar;

  private ActivityLoginByPassBinding(@NonNull LinearLayout root, @NonNull TextView areaCode,
      @NonNull Button btnNext, @NonNull CheckBox checkbox, @NonNull TextView codeLogin,
      @NonNull LinearLayoutCompat constraintLayout, @NonNull EditText etPhone,
      @NonNull TextView forgetPass, @NonNull TextView hintUnregister,
      @NonNull LayoutOtherLoginBinding otherLogin, @NonNull TextView terms,
      @NonNull TextView title, @NonNull CommonTitleLayoutBinding toolBar) {
    this.root = root;
    this.areaCode = areaCode;
    this.btnNext = btnNext;
    this.checkbox = checkbox;
    this.codeLogin = codeLogin;
    this.constraintLayout = constraintLayout;
    this.etPhone = etPhone;
    this.forgetPass = forgetPass;
    this.hintUnregister = hintUnregister;
    this.otherLogin = otherLogin;
    this.terms = terms;
    this.title = title;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLoginByPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginByPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows layout params from parent; the addView below attaches the view and
    // fails on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login_by_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginByPassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A null rootView has no explicit check and fails on this first findViewById with
      // NullPointerException.
      id = R.id.area_code;
      TextView areaCode = rootView.findViewById(id);
      if (areaCode == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.code_login;
      TextView codeLogin = rootView.findViewById(id);
      if (codeLogin == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      LinearLayoutCompat constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.forget_pass;
      TextView forgetPass = rootView.findViewById(id);
      if (forgetPass == null) {
        break missingId;
      }

      id = R.id.hint_unregister;
      TextView hintUnregister = rootView.findViewById(id);
      if (hintUnregister == null) {
        break missingId;
      }

      id = R.id.other_login;
      View otherLogin = rootView.findViewById(id);
      if (otherLogin == null) {
        break missingId;
      }
      // Bound as soon as its view is found, before the later lookups run; if terms or title is
      // then missing, this nested binding is dropped and the method still throws the missing-id
      // exception.
      LayoutOtherLoginBinding binding_otherLogin = LayoutOtherLoginBinding.bind(otherLogin);

      id = R.id.terms;
      TextView terms = rootView.findViewById(id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolBar binding is made last, after its null check; an exception from either nested
      // bind leaves this method directly, not by the missing-id path.
      CommonTitleLayoutBinding binding_toolBar = CommonTitleLayoutBinding.bind(toolBar);

      // The root cast is unchecked, so a root that is not a LinearLayout throws ClassCastException
      // only after all twelve lookups succeed.
      return new ActivityLoginByPassBinding((LinearLayout) rootView, areaCode, btnNext, checkbox,
          codeLogin, constraintLayout, etPhone, forgetPass, hintUnregister, binding_otherLogin,
          terms, title, binding_toolBar);
    }
    // Example: with area_code through other_login present but terms absent, id equals R.id.terms
    // and the message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
